package cn.jpush.android.service;

import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.jpush.android.data.ApkPushData;
import cn.jpush.android.data.PushData;
import cn.jpush.android.data.SilentPushData;
import cn.jpush.android.util.Logger;

/**
 * Stand-in for the JPush SDK's file download (run on the download service's worker thread):
 * fetches the message's downloadUrl into the app's external files folder, retrying once after
 * the given delay; reports progress, the end (with the file path set on the message) or a failure
 * state to the callback. States: 1 running, 2 network failure (retryable), 3 file failure;
 * the shared extras keep each message's last state under its id while it is not done.
 */
public class ConnectionState2 {

    public static final int STATE_RUNNING = 1;
    public static final int STATE_NETWORK_FAILED = 2;
    public static final int STATE_FILE_FAILED = 3;

    public ConnectionState2(DownloadService service, PushData data, Bundle extras, LaunchCallback callback,
            int retryDelayMs) {
        File dir = service.getExternalFilesDir("jpush");
        if (dir == null || data.downloadUrl == null || (!dir.isDirectory() && !dir.mkdirs())) {
            extras.putInt(data.messageId, STATE_FILE_FAILED);
            callback.onFailed(data, STATE_FILE_FAILED);
            return;
        }
        extras.putInt(data.messageId, STATE_RUNNING);
        File target = new File(dir, data.messageId + (data.isApk() ? ".apk" : ".dat"));
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                download(data, target, callback);
                if (data instanceof ApkPushData) {
                    ((ApkPushData) data).filePath = target.getAbsolutePath();
                } else if (data instanceof SilentPushData) {
                    ((SilentPushData) data).filePath = target.getAbsolutePath();
                }
                data.interrupted = false;
                extras.remove(data.messageId);
                callback.onFinished(data);
                return;
            } catch (IOException e) {
                Logger.warn("JPush", "download of " + data.messageId + " failed: " + e);
                data.interrupted = true;
                try {
                    Thread.sleep(retryDelayMs);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        extras.putInt(data.messageId, STATE_NETWORK_FAILED);
        callback.onFailed(data, STATE_NETWORK_FAILED);
    }

    public static boolean isRetryable(int state) {
        return state == STATE_NETWORK_FAILED;
    }

    private static void download(PushData data, File target, LaunchCallback callback) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(data.downloadUrl).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    callback.onProgress(data, done, total);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
