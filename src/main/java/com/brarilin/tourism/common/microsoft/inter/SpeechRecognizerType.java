/*
 * Four recognizer stages, declared in the order Starting, Identification, Ending, End, each
 * carrying a display label string that getType returns.
 */
package com.brarilin.tourism.common.microsoft.inter;

public enum SpeechRecognizerType {

    Starting("开始识别中"),Identification("连续识别中"),Ending("结束中"),End("结束识别");

    public String type;

    SpeechRecognizerType(String type){
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
