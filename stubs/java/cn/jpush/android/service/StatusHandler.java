package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Stand-in for the JPush SDK's download status handler: message 0 tells the user that there is
 * no external storage to download to.
 */
public class StatusHandler extends Handler {

    private final DownloadService service;
    private final Context context;

    public StatusHandler(DownloadService service, Context context) {
        super(Looper.getMainLooper());
        this.service = service;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Toast.makeText(context, "No storage available for the download", Toast.LENGTH_SHORT).show();
        } else {
            super.handleMessage(msg);
        }
    }
}
