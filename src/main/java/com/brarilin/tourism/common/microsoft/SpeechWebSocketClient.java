/*
 * Runs one spoken-translation round trip over a WebSocket: stopRecord stops the recorder and calls
 * createWebSocket, which fetches an access token and passes it to initWebSocketClient to build
 * headers and connect. When the socket opens, sendData runs on the application's executor. It
 * streams the file at outFileName in 1024-byte chunks every 100 ms, then keeps sending silence
 * frames until something clears isSendSilence. onMessage reports each "final" result as
 * recognition and translation joined by "--". isSendSilence is shared between the sending thread
 * and the socket callbacks, which clear it to stop the stream. setWebSocketCallBack must be called
 * first, because every reporting path calls the callback without a null check.
 */
package com.brarilin.tourism.common.microsoft;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.brarilin.framework.utlis.PermissionUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.ServiceConfigBean.ConfigDataBean;
import com.brarilin.tourism.common.microsoft.bean.MicrosoftTranBean;
import com.test.ApiUrls;
import com.test.HandshakeData;
import com.test.JsonParser;
import com.test.SocketSettings;
import com.test.WebSocketConnection;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/*对话翻译*/
public class SpeechWebSocketClient {

    /**
     * Shared recorder from AudioUtil.getInstance(); startRecord and stopRecord refuse to act until
     * it reports itself initialized.
     */
    public AudioUtil mAudioUtil;
    public WebSocketConnection webSocketClient;


    public final String now;//当前时间
    public String azureToken;
    /**
     * Refilled by initWebSocketClient on every connection attempt; an empty value stops that
     * attempt before any socket is made.
     */
    public String microsoftKey;


    /**
     * Built once at class load; the two %1s slots take the source and target language, so
     * generateWsUrl("en", "zh") ends in
     * "speech/translate?from=en&to=zh&api-version=1.0&features=partial&format=audio/wav".
     */
    public static final String speechTranslateUriTemplate = speechSocketBase() + "speech/translate?from=%1s&to=%2s&api-version=1.0&features=partial&format=audio/wav";

    /**
     * The speech translation socket is served beside the app's backend: the host of the base URL,
     * the port after its port, encrypted (wss) when the base URL is https.
     */
    private static String speechSocketBase() {
        URI base = URI.create(ApiUrls.baseUrl);
        boolean secure = "https".equals(base.getScheme());
        int port = base.getPort() < 0 ? (secure ? 443 : 80) : base.getPort();
        return (secure ? "wss://" : "ws://") + base.getHost() + ":" + (port + 1) + "/";
    }

    public String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/iol/";
    /**
     * The audio file that sendData streams to the socket; nothing in this class writes it.
     */
    public String outFileName = basePath + "/test.wav";

    public TeApplication mTeApplicationt;
    public WebSocketCallBack mWebSocketCallBack;
    public final JsonParser mGson;
    public int sendNumber = 0;
    /**
     * True while sendData is streaming; a final result, a socket error or a close clears it, and
     * sendData checks it after every file chunk and every silence frame.
     */
    public boolean isSendSilence;
    /**
     * 1024 zero bytes, the Java default for a new array, sent as each silence frame.
     */
    public final byte[] silenceBytes = new byte[1024];

    /**
     * The languages are not stored here and must be passed again to stopRecord; the storage
     * permission request is asynchronous, so construction does not wait for the user's answer.
     */
    public SpeechWebSocketClient(TeApplication mTeApplicationt, Activity activity, String from, String to) {
        this.mTeApplicationt = mTeApplicationt;
        mAudioUtil = AudioUtil.getInstance();
        mGson = new JsonParser();
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        if (!PermissionUtil.isHasExternal_storage(activity)) {
            //权限没有，请求SD卡权限
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            PermissionUtil.requestPermission(activity, permissions, 0);
        }


    }


    /**
     * 生成链接url
     *
     * @param from 输入的语言
     * @param to   输出的语言
     * @return speechTranslateUriTemplate filled with the two languages
     */
    public static String generateWsUrl(String from, String to) {
        String s = String.format(speechTranslateUriTemplate, from, to);
        return s;
    }


    /**
     * Reads the subscription key, builds the request headers around the token and trace ID, and
     * opens the socket whose callbacks drive sending and reporting.
     */
    private void initWebSocketClient(final String from, final String to, final String clientTraceID, String azureToken) {
        TLog.e("from**" + from + "to****" + to);
        ConfigDataBean configDataBean = mTeApplicationt.getConfigData();
        if (configDataBean != null) {
            microsoftKey = configDataBean.getMicrosoftKey();
            TLog.e("microsoftKey" + (TextUtils.isEmpty(microsoftKey) ? "" : "***"));
        } else {
            // With no config data loaded in the application, the saved service config JSON is read
            // from preferences and parsed for the key instead.
            String config_result = PreferenceHelper.readString(mTeApplicationt, "service_config", "service_config_zh");
            ConfigDataBean configDataBean3 = new JsonParser().fromJson(config_result, ConfigDataBean.class);
            microsoftKey = configDataBean3.getMicrosoftKey();
            TLog.e("microsoftKey" + (TextUtils.isEmpty(microsoftKey) ? "" : "***"));
        }
        // A missing or empty key reports onFail with an empty message and no connection is made.
        if (TextUtils.isEmpty(microsoftKey)) {
            mWebSocketCallBack.onFail("");
            return;
        }
        URI uri = null;
        String url = generateWsUrl(from, to);
        Map<String, String> httpHeaders = new HashMap<>();
        httpHeaders.put("Ocp-Apim-Subscription-Key", microsoftKey);
        httpHeaders.put("Authorization", "Bearer " + azureToken);
        httpHeaders.put("X-ClientTraceId", clientTraceID);
        httpHeaders.put("X-OsPlatform", SystemUtil.getSystemVersion());
        httpHeaders.put("X-ClientVersion", "1.0.1");
        httpHeaders.put("X-CorrelationId", "100001");
        SocketSettings.socketEnabled = true;
        try {
            uri = new URI(url);
            webSocketClient = new WebSocketConnection(uri, httpHeaders) {
                @Override
                public void onOpen(HandshakeData handshakedata) {
                    TLog.e("onOpen***" + handshakedata.getStatusMessage());
                    // sendData sleeps 100 ms per frame and can run for many seconds, so it goes to
                    // the executor instead of blocking the socket's open callback.
                    mTeApplicationt.getExecutorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            sendData();
                        }
                    });
                    mWebSocketCallBack.onOpen(handshakedata.getStatusMessage());
                }

                @Override
                public void onMessage(String message) {
                    MicrosoftTranBean microsoftTranBean = mGson.fromJson(message, MicrosoftTranBean.class);
                    String recognitionS = microsoftTranBean.getRecognition();
                    String translationS = microsoftTranBean.getTranslation();
                    String type = microsoftTranBean.getType();
                    // Only "final" messages reach the callback; partial results requested by
                    // features=partial are just logged. A final message stops sendData even when
                    // its recognition or translation is empty and nothing is reported.
                    if ("final".equals(type)) {
                        isSendSilence = false;
                        if (TextUtils.isEmpty(recognitionS)) return;
                        if (TextUtils.isEmpty(translationS)) return;
                        mWebSocketCallBack.onMessage(recognitionS + "--" + translationS);
                    }
                    TLog.e(message);
                }

                @Override
                public void onError(Exception e) {
                    // Clearing the flag lets a running sendData loop see the failure and stop.
                    isSendSilence = false;
                    TLog.e("onError*****" + e.getMessage());
                    mWebSocketCallBack.onFail(e.getMessage());
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    TLog.e("onClose***" + code + reason);
                    Log.e("onClose", reason);
                    isSendSilence = false;
                    mWebSocketCallBack.onClose(code, reason);
                }


            };
            webSocketClient.connect();
            TLog.e("打开了");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }


    public void createWebSocket(String from, String to) {
        // Each connection gets a fresh random trace ID for the X-ClientTraceId header.
        String mClientTraceId = UUID.randomUUID().toString();
        // The socket is built only after a token arrives; a token failure goes to onFail and no
        // connection is attempted.
        new AzureAuthToken().getTeAccessToken(mTeApplicationt, new AzureAuthToken.TokenCallBack() {
            @Override
            public void onError(String error) {
                TLog.e("onError****" + error);
                mWebSocketCallBack.onFail(error);
            }

            @Override
            public void onNext(String token) {
                initWebSocketClient(from, to, mClientTraceId, token);
                TLog.e("onNext****");
            }


        });

    }

    public boolean isOpen() {
        // False before the first connection, when no client exists yet.
        return webSocketClient == null ? false : webSocketClient.isOpen();
    }


    public void sendData() {
        isSendSilence = true;
        sendNumber = 0;
        TLog.e("*******sendData");
        try (FileInputStream fileInputStream = new FileInputStream(new File(outFileName))) {
            byte[] b = new byte[1024];
            int n;
            while ((n = fileInputStream.read(b, 0, b.length)) != -1) {
                // Each chunk is followed by a 100 ms pause, so a 10240-byte file takes about one
                // second to send.
                if (n > 0) {
                    System.out.printf(".");
                    if (!webSocketClient.isClosed() && !webSocketClient.isClosing()) {
                        webSocketClient.send(ByteBuffer.wrap(b));
                    }
                    Thread.sleep(100);
                }

                // The flag is checked after each read, so a final result that arrives while the
                // file is still streaming ends sendData without any silence.
                if (isSendSilence) {
                    TLog.e("sendData_one");
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            // a missing or unreadable file still goes on to the silence stream
        }

        // Up to 100 silence frames at 100 ms each, about ten seconds. Whenever the flag is found
        // cleared, including by a final result, the socket is closed, onFail gets "超时发送" and the
        // loop ends. On the last pass the socket is closed and the same message is reported.
        for (int i = 0; i < 100; i++) {
            try {

                if (!isSendSilence) {
                    if (!webSocketClient.isClosed()) {
                        webSocketClient.close();
                    }
                    mWebSocketCallBack.onFail("超时发送");
                    TLog.e("超时发送");
                    break;
                }
                if (i >= 99) {
                    webSocketClient.close();
                    mWebSocketCallBack.onFail("超时发送");
                    TLog.e("超时发送");
                }
                if (!webSocketClient.isClosed() && !webSocketClient.isClosing()) {
                    webSocketClient.send(ByteBuffer.wrap(silenceBytes));
                }
                Thread.sleep(100);
                TLog.e("sendData_two" + isSendSilence + i);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while sending silence, including an interrupted sleep, ends the
                // silence stream.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                break;
            }
        }
    }

    public void setWebSocketCallBack(WebSocketCallBack mWebSocketCallBack) {
        this.mWebSocketCallBack = mWebSocketCallBack;
    }

    /**
     * Needs an initialized recorder; otherwise the caller is told to wait for the connection.
     */
    public void startRecord() {
        if (!mAudioUtil.isInitialized()) {
            mWebSocketCallBack.onFail("请等待连接");
            return;
        }
        mAudioUtil.startRecord();
        mAudioUtil.recordData();

    }


    /**
     * Closes any socket that was created and always releases the recorder.
     */
    public void stopConnect() {
        if (webSocketClient != null) {
            webSocketClient.close();
        }
        mAudioUtil.releaseRecord();
    }

    /**
     * Each stop opens a new connection for the recorded audio, replacing the previous
     * webSocketClient.
     */
    public void stopRecord(String from, String to) {
        if (!mAudioUtil.isInitialized()) {
            mWebSocketCallBack.onFail("请等待连接");
            return;
        }
        mAudioUtil.stopRecord();
        createWebSocket(from, to);

    }

    /**
     * onMessage gets "recognition--translation"; onFail gets token, config, socket and timeout
     * errors; onOpen gets the handshake status message; onClose gets the close code and reason.
     */
    public interface WebSocketCallBack {
        /**
         * @param content 成功
         */
        void onMessage(String content);

        /**
         * 失败
         *
         * @param error
         */
        void onFail(String error);


        void onOpen(String statusMessage);

        void onClose(int code, String reason);
    }

}
