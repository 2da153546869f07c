/*
 * Describes one recommended translator: translator and language pair ids plus display fields. It
 * is Serializable so it can be passed between screens, and it has getters only.
 */
package com.brarilin.tourism.common.bean;

import java.io.Serializable;

/**
 * 推荐译员
 */
public class CommenedTranslatorInfo implements Serializable {
    public String trId;//译员id
    public String srcId;//源语言id
    public String tarId;//目标语言id
    public String nickName;
    public String image;
    public String remark;
    /**
     * A free-text field shown with the translator; the code here gives it no further meaning.
     */
    public String words;

    public String getTrId() {
        return trId;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getTarId() {
        return tarId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImage() {
        return image;
    }

    public String getRemark() {
        return remark;
    }

    public String getWords() {
        return words;
    }
}
