package cn.jpush.android.service;

import cn.jpush.android.data.PushData;

/**
 * Stand-in for the JPush SDK's download callback: hands progress (unless hidden), the end and a
 * failure state of ConnectionState2's download to the download service's handler.
 */
public class LaunchCallback {

    private final DownloadService service;
    private final boolean hideProgress;
    private final int notificationId;

    public LaunchCallback(DownloadService service, boolean hideProgress, int notificationId) {
        this.service = service;
        this.hideProgress = hideProgress;
        this.notificationId = notificationId;
    }

    void onProgress(PushData data, long current, long total) {
        if (!hideProgress) {
            DownloadService.getHandler(service).obtainMessage(HandlerCallback.PROGRESS, notificationId, 0,
                    new Object[]{data, current, total}).sendToTarget();
        }
    }

    void onFinished(PushData data) {
        DownloadService.taskQueue.remove(data);
        DownloadService.getHandler(service).obtainMessage(HandlerCallback.FINISHED, notificationId, 0, data)
                .sendToTarget();
    }

    void onFailed(PushData data, int state) {
        DownloadService.getHandler(service).obtainMessage(HandlerCallback.FAILED, notificationId, state, data)
                .sendToTarget();
    }
}
