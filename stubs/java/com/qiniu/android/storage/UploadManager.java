package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Stand-in for the Qiniu upload manager. Qiniu's storage can't be reached, so the file goes to
 * the app's backend stand-in: a multipart POST to {tourism.baseUrl}qiniu/upload (base URL from
 * the system property tourism.baseUrl, default http://127.0.0.1:18080/) with the form fields
 * "key", "token", any extra option fields, and the file as part "file". The server answers JSON
 * with the stored "key"; any other status, or a body with "error", fails the upload. Progress and
 * completion are reported on the main thread.
 */
public final class UploadManager {

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080/";

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
        this.client = new OkHttpClient();
    }

    static String uploadUrl() {
        String base = System.getProperty("tourism.baseUrl", DEFAULT_BASE_URL);
        return (base.endsWith("/") ? base : base + "/") + "qiniu/upload";
    }

    public void put(final File file, final String key, String token, final UpCompletionHandler completionHandler,
            final UploadOptions options) {
        if (file == null || !file.isFile()) {
            // Both early failures report NETWORK_ERROR (-1); the SDK reports its invalid-file (-3)
            // or invalid-token (-5) codes instead.
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.NETWORK_ERROR, "file not found: " + file), null);
            return;
        }
        if (token == null || token.length() == 0) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.NETWORK_ERROR, "no upload token"), null);
            return;
        }
        String mime = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        form.addFormDataPart("token", token);
        // Every option entry is sent as a form field; the SDK sends only params whose keys start
        // with "x:".
        if (options != null && options.params != null) {
            for (Map.Entry<String, String> e : options.params.entrySet()) {
                form.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        // The options' checkCrc is never read, so no crc32 field is sent as the SDK would send
        // when it is set.
        RequestBody fileBody = RequestBody.create(MediaType.parse(mime), file);
        form.addFormDataPart("file", file.getName(), new ProgressBody(fileBody, key, options));
        okhttp3.Request request = new okhttp3.Request.Builder().url(uploadUrl()).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(completionHandler, key, new ResponseInfo(ResponseInfo.NETWORK_ERROR, String.valueOf(e.getMessage())), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                JSONObject json = null;
                String error = null;
                try {
                    json = new JSONObject(body);
                    if (json.has("error")) {
                        error = json.getString("error");
                    }
                } catch (JSONException e) {
                    error = "bad answer: " + body;
                }
                if (!response.isSuccessful() && error == null) {
                    error = "HTTP " + response.code();
                }
                String storedKey = json != null ? json.optString("key", key) : key;
                finish(completionHandler, storedKey, new ResponseInfo(response.code(), error), json);
            }
        });
    }

    private void finish(final UpCompletionHandler handler, final String key, final ResponseInfo info,
            final JSONObject response) {
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }

    /** Counts the bytes written and reports the share sent; stops when the upload is cancelled. */
    private final class ProgressBody extends RequestBody {

        private final RequestBody delegate;
        private final String key;
        private final UploadOptions options;

        ProgressBody(RequestBody delegate, String key, UploadOptions options) {
            this.delegate = delegate;
            this.key = key;
            this.options = options;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    if (options != null && options.cancellationSignal != null
                            && options.cancellationSignal.isCancelled()) {
                        // A cancel surfaces through onFailure as NETWORK_ERROR in this stub, where
                        // the SDK reports its cancelled status (-2).
                        throw new IOException("cancelled by user");
                    }
                    super.write(source, byteCount);
                    written += byteCount;
                    if (options != null && options.progressHandler != null && total > 0) {
                        final double percent = (double) written / total;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                options.progressHandler.progress(key, percent);
                            }
                        });
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
