/*
 * Wraps one OkHttpClient, built with 20-second connect and read timeouts, in an eagerly created
 * shared instance, and builds GET, form POST, raw-text POST, multipart upload and file download
 * requests on it. Most methods enqueue at once with the caller's Callback, and several return the
 * Call for cancelling. The two post overloads taking a header map or SSML text return an unstarted
 * Call instead, which OkHttpClienHelper enqueues itself. Upload and download variants taking an
 * OKFileCallBack turn byte counts into whole-number percentages and report success only for status
 * 200, all on OkHttp's worker threads.
 */
package com.brarilin.framework.netutils;

import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.TLog;
import okio.Buffer;
import okio.BufferedSink;
import okhttp3.FormBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okio.Okio;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Source;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

public class OkHttpUtils {
    /**
     * Shared by every request this instance builds, so they share its connection pool and
     * dispatcher.
     */
    public OkHttpClient okHttpClient;
    /**
     * Created when the class loads; getOkHttp always returns this same instance.
     */
    public static OkHttpUtils okHttp = new OkHttpUtils();

    //自定义上传
    private RequestBody createCustomRequestBody(final MediaType contentType, final File file, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Declared length of the part, and also the total passed to the listener.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    Long remaining = contentLength();
                    // read returns -1 at end of file, which ends the loop; an empty file ends it
                    // at once, so the listener is never called.
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        // Arguments are evaluated left to right, so remaining is decremented
                        // before the remaining == 0 test reads it.
                        listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The file source is closed whether the copy finished or threw.
                    if (source != null) {
                        try {
                            source.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    /**
     * totalBytes is the file length and remainingBytes what is still unwritten after the latest
     * chunk.
     */
    interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }

    public OkHttpUtils() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient
                .Builder();
        okHttpClientBuilder.connectTimeout(20, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
        okHttpClient = okHttpClientBuilder.build();
    }

    public static OkHttpUtils getOkHttp() {
        return okHttp;
    }

    /**
     * Copies each entry into a request header, not a query parameter, so the URL is sent
     * unchanged; params must be non-null because entrySet is called directly.
     */
    private Request.Builder setGetParmas(Request.Builder request, HashMap<String, String> params) {
        Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            request.addHeader(entry.getKey(), entry.getValue());
        }
        return request;
    }

    /**
     * A null map leaves the builder untouched, which yields an empty form body.
     */
    private FormBody.Builder setPostParmas(FormBody.Builder requset, Map<String, String> params) {
        if (params == null) {
            return requset;
        }
        Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            requset.add(entry.getKey(), entry.getValue());
        }
        return requset;
    }

    /**
     * Adds each entry as a plain text part; params must be non-null.
     */
    private MultipartBody.Builder setUpFileParmas(MultipartBody.Builder requset, HashMap<String, String> params) {
        Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            requset.addFormDataPart(entry.getKey(), entry.getValue());
        }
        return requset;
    }

    /* get请求 */
    public Call get(String url, HashMap<String, String> params, Callback callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder = setGetParmas(builder, params);
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * get请求
     */
    public Call get(String url, Callback callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * post 请求
     */
    public Call post(String url, HashMap<String, String> params, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        builder = setPostParmas(builder, params);
        FormBody formBody = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(url);
        builder1.post(formBody);
        Request request = builder1.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends ttsTextContent as a text/plain body with the optional headParmas headers. The body
     * declares no length, so OkHttp sends it chunked.
     */
    public Call postAddHeader(String url, HashMap<String, String> params, HashMap<String, String> headParmas, final String ttsTextContent, Callback callback) {
        RequestBody requestBody = new RequestBody() {

            @Override
            public MediaType contentType() {
                return MediaType.parse("text/plain");
            }

            @Override
            public void writeTo(BufferedSink bufferedSink) throws IOException {
                bufferedSink.write(ttsTextContent.getBytes());
            }
        };

        Request.Builder builder1 = new Request.Builder();
        // A null header map is allowed and adds nothing.
        if (headParmas != null) {
            Iterator<Entry<String, String>> iterator = headParmas.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                builder1.addHeader(entry.getKey(), entry.getValue());
            }
        }
        builder1.url(url);
        builder1.post(requestBody);
        Request request = builder1.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * params, when non-empty, become request headers and headParmas become the form fields. The
     * Call is returned without being enqueued; OkHttpClienHelper passes null and its own map, so
     * its values go out as form fields.
     */
    public Call post(String url, Map<String, String> params, Map<String, String> headParmas) {
        FormBody.Builder builder = new FormBody.Builder();
        builder = setPostParmas(builder, headParmas);
        FormBody formBody = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(url);
        if (params != null && params.size() > 0) {
            Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                builder1.addHeader(entry.getKey(), entry.getValue());
            }
        }
        builder1.post(formBody);
        Request request = builder1.build();
        return okHttpClient.newCall(request);
    }

    /**
     * post 请求
     */
    public Call post(String url, Map<String, String> params, String content) {
        final String ttsTextContent = content;
        RequestBody requestBody = new RequestBody() {

            @Override
            public MediaType contentType() {
                return MediaType.parse("application/ssml+xml; charset=utf-8");
            }

            @Override
            public void writeTo(BufferedSink bufferedSink) throws IOException {
                bufferedSink.write(ttsTextContent.getBytes());
            }
        };
        Request.Builder builder1 = new Request.Builder();
        builder1.url(url);

        if (params != null && params.size() > 0) {
            Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                builder1.addHeader(entry.getKey(), entry.getValue());
            }
        }
        builder1.post(requestBody);
        Request request = builder1.build();
        return okHttpClient.newCall(request);
    }

    /* 上传文件 */
    public void upFile(String url, String fileName, Callback callback) {
        File file = new File(fileName);
        String disposition = FileUtil.getFileNameNoFormat(fileName);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder("xx--------------------------------------------------------------xx");
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("file", disposition, body);
        MultipartBody requestBody = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(url);
        builder1.post(requestBody);
        Request request = builder1.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Same upload, but the body comes from createCustomRequestBody and progress becomes a
     * percentage of bytes sent. success is called only for status 200; any other status or a
     * transport error calls fail.
     */
    public void upFile(String url, String fileName, final OKFileCallBack oKFileCallBack) {
        Callback callback = new Callback() {

            @Override
            public void onFailure(Call call2, IOException e) {
                oKFileCallBack.fail();
            }

            @Override
            public void onResponse(Call call2, Response response) throws IOException {
                if (response.code() == 200) {
                    oKFileCallBack.success();
                } else {
                    oKFileCallBack.fail();
                }
            }
        };
        File file = new File(fileName);
        String disposition = FileUtil.getFileNameNoFormat(fileName);
        RequestBody body = createCustomRequestBody(MediaType.parse("application/octet-stream"), file, new ProgressListener() {
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                // Example: total 5000 with 2952 left gives 2048 / 5000 * 100 = 40.96, truncated to
                // 40; the final chunk gives 100.
                oKFileCallBack.progress((int) ((float) (totalBytes - remainingBytes) / totalBytes * 100));
            }
        });
        MultipartBody.Builder builder = new MultipartBody.Builder("xx--------------------------------------------------------------xx");
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("file", disposition, body);
        MultipartBody requestBody = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(url);
        builder1.post(requestBody);
        Request request = builder1.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Text parts from params are added before the file part, so they precede it in the body.
     */
    public void upFile(String url, HashMap<String, String> params, String fileName, Callback callback) {
        File file = new File(fileName);
        String disposition = FileUtil.getFileNameNoFormat(fileName);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder("xx--------------------------------------------------------------xx");
        builder.setType(MultipartBody.FORM);
        builder = setUpFileParmas(builder, params);
        builder.addFormDataPart("file", disposition, body);
        MultipartBody requestBody = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(url);
        builder1.post(requestBody);
        Request request = builder1.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Combines the extra text parts with the progress-reporting file body of the OKFileCallBack
     * upload.
     */
    public void upFile(String url, HashMap<String, String> params, String fileName, final OKFileCallBack oKFileCallBack) {
        Callback callback = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                oKFileCallBack.fail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    oKFileCallBack.success();
                } else {
                    oKFileCallBack.fail();
                }
            }
        };

        File file = new File(fileName);
        String disposition = FileUtil.getFileNameNoFormat(fileName);
        RequestBody body = createCustomRequestBody(MediaType.parse("application/octet-stream"), file, new ProgressListener() {
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                oKFileCallBack.progress((int) ((float) (totalBytes - remainingBytes) / totalBytes * 100));
            }
        });
        MultipartBody.Builder builder = new MultipartBody.Builder("xx--------------------------------------------------------------xx");
        builder.setType(MultipartBody.FORM);
        builder = setUpFileParmas(builder, params);
        builder.addFormDataPart("file", disposition, body);
        MultipartBody requestBody = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(url);
        builder1.post(requestBody);
        Request request = builder1.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * 保存或下载文件
     */
    public void fileDownGet(String url, HashMap<String, String> params, String filePath) {
        // Chooses the header-less get when params is null because setGetParmas needs a non-null
        // map; both callbacks only log the outcome through TLog.
        if (params == null) {
            get(url, new Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    TLog.d("onResponse");

                }

                @Override
                public void onFailure(Call call, IOException e) {
                    TLog.d(e.toString());
                }
            });
        } else {
            get(url, params, new Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    TLog.d("onResponse");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    TLog.d(e.toString());
                }
            });
        }

    }

    /**
     * 保存或下载文件
     */
    public void fileDownPost(String url, HashMap<String, String> params, String filePath) {
        // Sends params as form fields; the response is only logged.
        post(url, params, new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                TLog.d("onResponse");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                TLog.d(e.toString());
            }
        });
    }

    /**
     * 保存或下载文件
     */
    public void fileDownGet(final String url, HashMap<String, String> params, final String filePath, final Callback oKStringCallBack) {
        // Hands the response to the caller's Callback, which does any saving; null params select
        // the get without headers.
        if (params == null) {
            get(url, oKStringCallBack);
        } else {
            get(url, params, oKStringCallBack);
        }

    }

    /**
     * 保存或下载文件
     */
    public void fileDownPost(final String url, HashMap<String, String> params, final String filePath, final Callback oKStringCallBack) {
        // Sends params as form fields and leaves the response to the caller's Callback.
        post(url, params, oKStringCallBack);
    }

    /**
     * 下载
     */
    public void fileDownPost(final String url, HashMap<String, String> params, final String tarPath, final OKFileCallBack oKFileCallBack) {
        // Form-POSTs params and, on status 200, streams the body into the file at tarPath in
        // chunks of up to 1024 bytes, reporting progress after each chunk. Any other status calls
        // fail without reading the body.
        Callback callback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    long sum = 0;
                    InputStream is = body.byteStream();
                    // Opening the stream creates or truncates the target file before any byte
                    // arrives.
                    FileOutputStream fos = new FileOutputStream(new File(tarPath));
                    byte[] buf = new byte[1024];
                    int len = 0;
                    try {
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Example: with a 4096-byte body the first 1024-byte chunk gives 25
                            // and the last gives 100.
                            int progress = (int) ((float) sum / total * 100);
                            oKFileCallBack.progress(progress);
                        }
                    } catch (IOException e) {
                        // A read or write error reports fail and returns; the finally block still
                        // closes both streams, and success is not called.
                        oKFileCallBack.fail();
                        return;
                    } finally {
                        is.close();
                        fos.close();
                    }
                    // Reached only when the loop ended normally and both streams are closed.
                    oKFileCallBack.success();
                } else {
                    oKFileCallBack.fail();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                oKFileCallBack.fail();
            }
        };
        post(url, params, callback);
    }

    /* 大文件下载 */
    public Call fileDownGet(String url, HashMap<String, String> paramss, final String tarPath, final OKFileCallBack oKFileCallBack) {
        // GET variant of the streaming download, with the same chunk size and percentage rule;
        // params go out as headers, and the enqueued Call is returned so a large transfer can be
        // cancelled.
        Callback callback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    long sum = 0;
                    InputStream is = body.byteStream();
                    FileOutputStream fos = new FileOutputStream(new File(tarPath));
                    byte[] buf = new byte[1024];
                    int len = 0;
                    try {
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            int progress = (int) ((float) sum / total * 100);
                            oKFileCallBack.progress(progress);
                        }
                    } catch (IOException e) {
                        oKFileCallBack.fail();
                        return;
                    } finally {
                        is.close();
                        fos.close();
                    }
                    oKFileCallBack.success();
                } else {
                    oKFileCallBack.fail();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                oKFileCallBack.fail();
            }
        };
        // A null map selects the plain get, since setGetParmas needs a non-null map.
        if (paramss == null) {
            return get(url, callback);
        }
        return get(url, paramss, callback);
    }

}
