package com.brarilin.tourism.business.usercenter.presentation;

import com.brarilin.tourism.common.BasePresenter;
import com.brarilin.tourism.common.BaseView;

/**
 *修改用户信息业务逻辑接口
 */

public interface ModInfoPresenter {
    /**
     * 界面行为控制接口
     */
    interface View extends BaseView<ModInfoPresenter.Presenter> {
        /**
         * 显示信息
         *
         * @param msgId 信息Id
         */
        void showMessage(int msgId);

        /**
         * 获取邮箱和手机验证码后获取图形码，图形码需要弹出框显示
         *
         * @param filePath 图形码路径
         */
        void showPicCode(String filePath);

        /**
         * 修改密码成功
         */
        void modifySuccess();
    }

    /**
     * 界面交互接口
     */
    interface Presenter extends BasePresenter {
        /**
         * 修改头像
         */
        void modHeadPic();

        /**
         * 修改昵称，简介，语言
         * @param key 字段名称
         * @param value 字段值
         */
        void modNick(String key, String value);

        /**
         * 绑定手机号码
         *
         * @param phone 手机号码
         * @param verifyCode  验证码
         * @param type  获取验证码的类型
         */
        void bindPhoneNumber(String phone, String verifyCode, String type);

        /**
         * 修改邮箱
         * @param mail 邮箱
         * @param verifyCode 验证码
         */
        void bindMail(String mail, String verifyCode);

        /**
         * 修改密码
         *
         * @param oldPwd 旧密码
         * @param newPwd 新密码
         * @param cfnPwd 确认密码
         */
        void modPwd(String oldPwd, String newPwd, String cfnPwd);

        /**
         * 获取验证码短信
         * @param phone 手机号码
         * @param mail 邮箱
         * @param msgType 发送短信验证类型
         */
        void getCode(String phone, String mail, String msgType);

        /**
         * 获取验证码短信（第二种）
         * @param phone 手机号码
         * @param mail 邮箱
         * @param msgType 发送短信验证类型
         */
        void getCode2(String phone, String mail, String msgType);

        /**
         * 修改密码
         *
         * @param phone      手机号码
         * @param verifyCode 验证码
         * @param pwd        密码
         */
        void modifyPs(String phone, String verifyCode, String pwd);
    }
}
