package cn.jpush.android.data;

/**
 * Stand-in for the JPush SDK's silent message: a file fetched without showing progress.
 */
public class SilentPushData extends PushData {

    private static final long serialVersionUID = 1L;

    public String filePath;
}
