/*
 * Plain data holders for a list of translator records. Each record carries identifiers, an image
 * and nickname, a source and target language, a tag, a start time, a selection flag and an
 * evaluation status. The outer bean only wraps the list and returns the same list instance it
 * holds. Each TranslatorInfo is Serializable on its own, while the wrapper is not. Every field is
 * public and also has a getter and setter. The constructor sets every field except evaluateStatus,
 * which stays 0 until setEvaluateStatus is called.
 */
package com.brarilin.tourism.business.callrecord.data.model;

import java.io.Serializable;
import java.util.List;

public class TranslatorBean {
    /**
     * Null until set; getList returns this same reference, not a copy.
     */
    public List<TranslatorInfo> list;

    public List<TranslatorInfo> getList() {
        return list;
    }

    public void setList(List<TranslatorInfo> list) {
        this.list = list;
    }

    /**
     * Serializable, unlike the enclosing TranslatorBean, so single records can be serialized
     * without the list wrapper.
     */
    public static class TranslatorInfo implements Serializable{
        public String id;
        public String flowId;
        public String userId;
        public String translatorId;
        public String image;
        public String nickName;
        public String srcLang;
        public String tarLang;
        public String tag;
        public String startTime;
        /**
         * Selection state held next to the record's data, read by isChecked and written by
         * setChecked.
         */
        public boolean isChecked;
        /**
         * The constructor leaves this at the int default of 0.
         */
        public int evaluateStatus;


        /**
         * Takes eleven values in field declaration order, covering every field except
         * evaluateStatus. Declaring it removes the implicit no-argument constructor, so each
         * creation site must supply all eleven.
         */
        public TranslatorInfo(String id, String flowId, String userId, String translatorId, String image, String nickName, String srcLang, String tarLang, String tag, String startTime,boolean isChecked) {
            this.id = id;
            this.flowId = flowId;
            this.userId = userId;
            this.translatorId = translatorId;
            this.image = image;
            this.nickName = nickName;
            this.srcLang = srcLang;
            this.tarLang = tarLang;
            this.tag = tag;
            this.startTime = startTime;
            this.isChecked = isChecked;
        }

        public int getEvaluateStatus() {
            return evaluateStatus;
        }

        public void setEvaluateStatus(int evaluateStatus) {
            this.evaluateStatus = evaluateStatus;
        }



        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setTranslatorId(String translatorId) {
            this.translatorId = translatorId;
        }

        public String getUserId() {
            return userId;
        }

        public String getTranslatorId() {
            return translatorId;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSrcLang() {
            return srcLang;
        }

        public void setSrcLang(String srcLang) {
            this.srcLang = srcLang;
        }

        public String getTarLang() {
            return tarLang;
        }

        public void setTarLang(String tarLang) {
            this.tarLang = tarLang;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
