package cn.jpush.android.data;

import java.io.Serializable;

/**
 * Stand-in for the JPush SDK's local notification: shown by the service once its time is due.
 */
public class JPushLocalNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    public long notificationId;
    public String title;
    public String content;
    /** Wall-clock time in ms at which it is shown. */
    public long broadcastTime;
}
