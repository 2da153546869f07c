/*
 * Builds a voice message from a raw message by reading voiceUrl and voiceSize out of the JSON body
 * that follows a CustomJsonStr: prefix.
 */
package com.brarilin.iolht.bean;

import com.test.IolMessage;
import com.test.RawMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMessage extends IolMessage {
    public String voiceUrl;
    public String voiceSize;
    public VoiceMessage(RawMessage rawMessage) {
        super(rawMessage);
        // replace removes every occurrence of the prefix; if parsing or either getString fails,
        // the error is only printed, so a field read before the failure keeps its value and the
        // rest stay null.
        String jsonStr = getBodyContent().replace("CustomJsonStr:","");
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            voiceUrl = jsonObject.getString("voiceUrl");
            voiceSize = jsonObject.getString("voiceSize");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getVoiceSize() {
        return voiceSize;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceSize(String voiceSize) {
        this.voiceSize = voiceSize;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
