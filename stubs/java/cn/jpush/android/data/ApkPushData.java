package cn.jpush.android.data;

/**
 * Stand-in for the JPush SDK's app-download message: the app to fetch and install.
 */
public class ApkPushData extends PushData {

    private static final long serialVersionUID = 1L;

    public String filePath;
    public String appName;
    public String appPackage;
    public int appVersion;
    public String packageName;
    public boolean useAppName;
    public boolean showNotification = true;
    public boolean autoInstall;
}
