package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's record of the signed-in user of a platform.
 */
public class PlatformDb {

    String userId;
    String userName;
    String token;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
