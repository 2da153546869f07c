package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.data.PushData;

/**
 * Stand-in for the JPush SDK's download handler: shows the download's progress, end and failure
 * on the main thread (messages posted by LaunchCallback).
 */
public class HandlerCallback extends Handler {

    static final int PROGRESS = 1;
    static final int FINISHED = 2;
    static final int FAILED = 3;

    private final DownloadService service;

    public HandlerCallback(DownloadService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PROGRESS: {
                Object[] args = (Object[]) msg.obj;
                DownloadService.updateProgress(service, (PushData) args[0], msg.arg1, (Long) args[1], (Long) args[2]);
                break;
            }
            case FINISHED:
                DownloadService.getNotificationManager(service).cancel(msg.arg1);
                DownloadService.onDownloadFinished(service, (PushData) msg.obj);
                break;
            case FAILED:
                DownloadService.showDownloadStateNotification(service, msg.arg1, (PushData) msg.obj, msg.arg2);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
