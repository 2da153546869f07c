package cn.jpush.android.data;

import java.io.Serializable;

/**
 * Stand-in for the JPush SDK's pushed-message record as the receiver and the download service
 * use it: id, title, the file to fetch, and the download's state. Kinds: ApkPushData (an app to
 * install), SilentPushData (a file kept quietly); a plain PushData is a notification.
 */
public class PushData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String messageId;
    public String title;
    /** Where the download service fetches the message's file from. */
    public String downloadUrl;
    public boolean background;
    public boolean established;
    public boolean interrupted;
    public boolean shouldReport;
    public boolean skipDownload;
    public int retryState;
    public String statusText;

    public boolean isApk() {
        return this instanceof ApkPushData;
    }

    public boolean isSilentPush() {
        return this instanceof SilentPushData;
    }

    public boolean isBackground() {
        return background;
    }

    public boolean isEstablished() {
        return established;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PushData && messageId != null && messageId.equals(((PushData) o).messageId);
    }

    @Override
    public int hashCode() {
        return messageId == null ? 0 : messageId.hashCode();
    }
}
