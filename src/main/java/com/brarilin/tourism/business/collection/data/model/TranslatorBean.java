/*
 * Holds the data payload of a favourite-translators response: a list of TranslatorInfo records,
 * each with ids, a nickname, image, abilities, tag, languages, creation time and a status flag.
 * Unlike the entity classes it does not extend BaseHttpResultBean, and TranslatorEntity wraps it
 * as its data.
 */
package com.brarilin.tourism.business.collection.data.model;

import java.util.List;

public class TranslatorBean {
    /**
     * Null until set, so callers must check it before iterating.
     */
    public List<TranslatorInfo> favorites;

    public List<TranslatorInfo> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<TranslatorInfo> favorites) {
        this.favorites = favorites;
    }


    /**
     * A non-static inner class, so creating one with new needs an enclosing TranslatorBean.
     */
    public class TranslatorInfo {
        /**
         * id and translatorId are both kept as separate fields, and neither accessor falls back to
         * the other.
         */
        public String id;
        public String nickName;
        public String image;
        public String abilities;
        public String tag;
        public String srcLang;
        public String tarLang;
        public String createTime;
        /**
         * trStatus is the only boolean field, so its getter uses the is-prefix convention as
         * isTrStatus, and the field is false when unset.
         */
        public boolean trStatus;
        public String translatorId;

        public String getAbilities() {
            return abilities;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSrcLang() {
            return srcLang;
        }

        public String getTag() {
            return tag;
        }

        public String getTarLang() {
            return tarLang;
        }

        public String getTranslatorId() {
            return translatorId;
        }

        public boolean isTrStatus() {
            return trStatus;
        }

        public void setAbilities(String abilities) {
            this.abilities = abilities;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSrcLang(String srcLang) {
            this.srcLang = srcLang;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTarLang(String tarLang) {
            this.tarLang = tarLang;
        }

        public void setTrStatus(boolean trStatus) {
            this.trStatus = trStatus;
        }

        public void setTranslatorId(String translatorId) {
            this.translatorId = translatorId;
        }
    }
}
