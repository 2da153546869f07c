/*
 * Plain mutable holder for one result, made of an id, a recognized text, its translation and a
 * type string. The fields are public, so the getters and setters are only one way to reach them,
 * and no value is checked or given a default.
 */
package com.brarilin.tourism.common.microsoft.bean;

public class MicrosoftTranBean {

    public String id;
    public String recognition;
    public String translation;
    public String type;

    public String getId() {
        return id;
    }

    public String getRecognition() {
        return recognition;
    }

    public String getTranslation() {
        return translation;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRecognition(String recognition) {
        this.recognition = recognition;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setType(String type) {
        this.type = type;
    }
}
