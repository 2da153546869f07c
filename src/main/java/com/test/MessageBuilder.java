/*
 * Collects fields through chained setters, and build turns them into an IolMessage, or a
 * VoiceMessage for VOICE. The text, image, tip and voice setters all write the same body, so
 * whichever is called last wins.
 */
package com.test;

import com.brarilin.iolht.bean.VoiceMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds an outgoing message for MessageEmitter.send. The body is the text, the image's path, the
 * tip, or for a voice "CustomJsonStr:" + {"voiceUrl", "voiceSize"}; image and voice paths are
 * replaced by their upload URLs when sent.
 */
public class MessageBuilder {
    public String flowId;
    public String msgId;
    public MessageType type;
    public String receiverId;
    public String body;

    public static MessageBuilder create() {
        return new MessageBuilder();
    }

    public MessageBuilder setFlowId(String flowId) {
        this.flowId = flowId;
        return this;
    }

    public MessageBuilder setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    public MessageBuilder setType(MessageType type) {
        this.type = type;
        return this;
    }

    public MessageBuilder setReceiverId(String receiverId) {
        this.receiverId = receiverId;
        return this;
    }

    public MessageBuilder setText(String text) {
        this.body = text;
        return this;
    }

    public MessageBuilder setImagePath(String imagePath) {
        this.body = imagePath;
        return this;
    }

    public MessageBuilder setTipContent(String tipContent) {
        this.body = tipContent;
        return this;
    }

    public MessageBuilder setVoice(String voicePath, String seconds) {
        JSONObject json = new JSONObject();
        try {
            json.put("voiceUrl", voicePath);
            json.put("voiceSize", seconds);
        } catch (JSONException e) {
            // The checked JSONException is wrapped in an unchecked exception so the setter can
            // keep returning this for chaining.
            throw new IllegalArgumentException(e);
        }
        // Example: voicePath "a.amr" and seconds "5" give a body such as
        // CustomJsonStr:{"voiceUrl":"a.amr","voiceSize":"5"}; the seconds stay a string.
        this.body = "CustomJsonStr:" + json.toString();
        return this;
    }

    public IolMessage build() {
        // Without a type there is no value for the raw message or choice of subclass, so build
        // refuses to proceed.
        if (type == null) {
            throw new IllegalStateException("message type not set");
        }
        RawMessage raw = new RawMessage(msgId, flowId, type.getValue(), receiverId, receiverId, body);
        IolMessage message = type == MessageType.VOICE ? new VoiceMessage(raw) : new IolMessage(raw);
        // A null send state is anything but SENDING, so MessageEmitter.send will process the built
        // message rather than skip it.
        message.setSendState(null);
        return message;
    }
}
