package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the WeChat message ShareSDK hands to the app: title, description and the media
 * object it carries.
 */
public class WXMediaMessage {

    public String title;
    public String description;
    public IMediaObject mediaObject;

    /** The content of a WeChat message. */
    public interface IMediaObject {
    }
}
