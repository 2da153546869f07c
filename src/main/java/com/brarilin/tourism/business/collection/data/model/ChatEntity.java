/*
 * Models a server response for favourited chat messages, where data wraps a total count and a list
 * of ChatInfo records. Each record carries translator and message ids, an image and nickname,
 * source and target languages, and the ask and answer, each with a type and a voice time field,
 * plus the favourite time. It extends BaseHttpResultBean, and both nested types are non-static
 * inner classes, so creating one with new needs an enclosing ChatEntity.
 */
package com.brarilin.tourism.business.collection.data.model;

import com.brarilin.tourism.common.BaseHttpResultBean;

import java.io.Serializable;
import java.util.List;

public class ChatEntity extends BaseHttpResultBean{
    /**
     * Stays null until set, so read totalCount and list only after checking it.
     */
    public ChatBean data;

    public ChatBean getData() {
        return data;
    }

    public void setData(ChatBean data) {
        this.data = data;
    }


    public class ChatBean{
        /**
         * totalCount is a String and must be parsed before it is compared with the size of list.
         */
        public String totalCount;
        public List<ChatInfo> list;

        public List<ChatInfo> getList() {
            return list;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setList(List<ChatInfo> list) {
            this.list = list;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }
    }

    /**
     * Marked Serializable so a record can be written with Java serialization, and all of its
     * fields are Strings.
     */
    public class ChatInfo implements Serializable {
        /**
         * id and messageId are separate fields, so the record's own id is not the message id.
         */
        public String id;
        public String translatorId;
        public String messageId;
        public String image;
        public String nickName;
        public String srcLang;
        public String tarLang;
        /**
         * The ask and the answer each come as a type, a content string and a voice time, all
         * Strings. The type codes are opaque here, and nothing in this class checks them against
         * the content.
         */
        public String askType;
        public String ask;
        public String askVoiceTime;
        public String answerType;
        public String answer;
        public String answerVoiceTime;
        public String favoriteTime;

        public String getAnswer() {
            return answer;
        }

        public String getAnswerType() {
            return answerType;
        }

        public String getAnswerVoiceTime() {
            return answerVoiceTime;
        }

        public String getAsk() {
            return ask;
        }

        public String getAskType() {
            return askType;
        }

        public String getAskVoiceTime() {
            return askVoiceTime;
        }

        public String getFavoriteTime() {
            return favoriteTime;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSrcLang() {
            return srcLang;
        }

        public String getTarLang() {
            return tarLang;
        }

        public String getTranslatorId() {
            return translatorId;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setAnswerType(String answerType) {
            this.answerType = answerType;
        }

        public void setAnswerVoiceTime(String answerVoiceTime) {
            this.answerVoiceTime = answerVoiceTime;
        }

        public void setAsk(String ask) {
            this.ask = ask;
        }

        public void setAskType(String askType) {
            this.askType = askType;
        }

        public void setAskVoiceTime(String askVoiceTime) {
            this.askVoiceTime = askVoiceTime;
        }

        public void setFavoriteTime(String favoriteTime) {
            this.favoriteTime = favoriteTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSrcLang(String srcLang) {
            this.srcLang = srcLang;
        }

        public void setTarLang(String tarLang) {
            this.tarLang = tarLang;
        }

        public void setTranslatorId(String translatorId) {
            this.translatorId = translatorId;
        }
    }
}
