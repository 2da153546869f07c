package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the WeChat app-extend message content: the app's own extra info.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
