package com.brarilin.tourism.business.im.bean;

/**
 * 呼叫失败时，返回的数据
 * <p>
 * code 300000  已分配   这个时候，按类型处理
 * 300001   对方忙线   这个时候显示对方忙线
 * 300002   无人在线   这个时候显示无人在线
 * 300003   无翻译人员  这个时候显示无可匹配的翻译
 */
public class CallTranslatorResult {

    /**
     * These codes are compared as strings, not ints, so "300000" must match the server text
     * exactly.
     */
    public static String ALLOCATED = "300000";
    public static String TR_BUSY = "300001";
    public static String NONE_ONLINE = "300002";
    public static String NO_TRANSLATOR = "300003";

    /**
     * data : {"code":"300002","msg":"已分配"}
     */

    public ReturnData data;


    /**
     * The code and msg pair describes why a call failed; linkType and flowId travel alongside
     * them.
     */
    public static class ReturnData {
        public String linkType;
        public String flowId;
        /**
         * code : 300002
         * msg : 已分配
         */

        public String code;
        public String msg;

    }
}
