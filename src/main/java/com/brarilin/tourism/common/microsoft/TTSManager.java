/*
 * Turns text into speech audio files through an HTTP speech service. textToVoice checks the
 * language, voice and text size, and wraps the escaped text in SSML with forMatSsml. It then
 * chains getToken, which reuses a token fetched within the last nine minutes or posts for a new
 * one, into a second request whose audio body is written to an .mp3 file. Both requests run on the
 * IO scheduler, and the listener receives the file path or the error on the main thread. The
 * shared instance holds the token cache and the subscription handle that cancleChangVoice
 * disposes.
 */
package com.brarilin.tourism.common.microsoft;

import android.text.TextUtils;

import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.tourism.common.microsoft.inter.OnTextToVoiceListener;
import com.test.ApiUrls;
import com.test.AppInitializer;
import com.test.DisposableHandle;
import com.test.Emitter;
import com.test.MainThreadScheduler;
import io.reactivex.Observable;
import com.test.ObservableMapper;
import okhttp3.ResponseBody;
import com.test.ResultObserver;
import com.test.SchedulerProvider;
import com.test.SubscribeAction;
import com.test.VoiceLookup;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/*文字转语音*/

public class TTSManager {
    /**
     * Cached token; getToken reuses it together with mGetTokenTime, the moment it was received.
     */
    public String mTTSToken;
    public long mGetTokenTime;
    /**
     * Handle of the most recent textToVoice subscription; each new call replaces it, so cancelling
     * reaches only the latest conversion.
     */
    public DisposableHandle mDisposable;
    public static final String TOKEN_URL = ApiUrls.baseUrl + "sts/v1.0/issueToken";
    public static final String TTSKEY = "YOUR_TTS_SUBSCRIPTION_KEY";
    public static final String HTTPURL_TTS = ApiUrls.baseUrl + "cognitiveservices/v1";

    /**
     * Content is inserted unescaped, so callers must escape it, as textToVoice does. For lang
     * "en-US" and voiceName "X", the result is a speak element with xml:lang 'en-US' around a
     * female voice element whose name ends in "(X)", with the content between them.
     */
    public static String forMatSsml(String lang, String voiceName, String content) {

        String gramar1 = "<speak version='1.0' xml:lang='" + lang + "'><voice xml:lang='" + lang + "' xml:gender='Female' name='Microsoft Server Speech Text to Speech Voice (" + voiceName + ")'>";
        String gramar2 = "</voice></speak>";
        StringBuffer sb = new StringBuffer();
        sb.append(gramar1);
        sb.append(content);
        sb.append(gramar2);

        return sb.toString();

    }

    public static TTSManager sTTSManager;

    /**
     * Double-checked locking creates one instance even when several threads ask at once.
     */
    public static TTSManager getInstance() {
        if (sTTSManager == null) {
            synchronized (TTSManager.class) {
                if (sTTSManager == null) {
                    sTTSManager = new TTSManager();
                }
            }
        }
        return sTTSManager;
    }

    /**
     * 取消文字转换语音的操作
     */
    public void cancleChangVoice() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public Observable<String> getToken() {
        // 540000 ms is 9 × 60 × 1000. A token fetched 8 minutes ago is reused without a request,
        // while one fetched 10 minutes ago is fetched again.
        if (!TextUtils.isEmpty(mTTSToken) && System.currentTimeMillis() - mGetTokenTime <=
                540000) {//9分钟
            return Observable.create(new SubscribeAction<String>() {
                @Override
                public void subscribe(Emitter<String> emitter) throws Exception {
                    emitter.onNext(mTTSToken);
                }
            });
        }
        return Observable.create(new SubscribeAction<String>() {
            @Override
            public void subscribe(Emitter<String> emitter) throws Exception {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Ocp-Apim-Subscription-Key", TTSKEY);
                headers.put("Content-type", "application/x-www-form-urlencoded");
                headers.put("Content-Length", "0");
                // execute() blocks, which is why the request sits inside subscribe, where it runs
                // on the IO scheduler that textToVoice assigns. A null body becomes an error.
                ResponseBody responseBody =
                        OkHttpUtils.getOkHttp().post(TOKEN_URL, headers, new HashMap()).execute().body();
                if (responseBody != null) {
                    mGetTokenTime = System.currentTimeMillis();
                    mTTSToken = responseBody.string();
                    emitter.onNext(mTTSToken);
                } else {
                    emitter.onError(new Throwable("网络繁忙请稍后再试"));
                }
            }
        });
    }

    /**
     * 文字转成语音
     *
     * @param lang
     * @param textContext
     * @param onTextToVoiceListener
     */
    public void textToVoice(String lang, final String textContext, final OnTextToVoiceListener onTextToVoiceListener) {
        if (TextUtils.isEmpty(lang)) {
            onTextToVoiceListener.onFail(new Throwable("语种不能为空"));
            return;
        }
        final String locale=VoiceLookup.getLocale(lang);
        if (TextUtils.isEmpty(locale)) {
            onTextToVoiceListener.onFail(new Throwable("暂不支持该语言的朗读"));
            return;
        }
        final String voiceName = VoiceLookup.getVoiceName(lang);
        if (TextUtils.isEmpty(voiceName)) {
            onTextToVoiceListener.onFail(new Throwable("暂不支持该语言的朗读"));
            return;
        }
        try {
            // The limit counts UTF-8 bytes, not characters: 1000 ASCII letters pass, but 334
            // Chinese characters at 3 bytes each make 1002 and are rejected.
            if (textContext.getBytes("UTF-8").length > 1000) {
                onTextToVoiceListener.onFail(new Throwable("文字过多，无法朗读"));
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // the text goes into SSML, so XML special characters are escaped
        final String ssml = forMatSsml(locale, voiceName, TextUtils.htmlEncode(textContext));
        // The token is fetched first; flatMap then turns it into the synthesis request. Results
        // come back on the main thread.
        getToken().subscribeOn(SchedulerProvider.getIoScheduler())
                .flatMap(new ObservableMapper<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String s) throws Exception {
                        final String mTTSToken = s;
                        return Observable.create(new SubscribeAction<String>() {
                            @Override
                            public void subscribe(Emitter<String> emitter) throws Exception {
                                Map<String, String> headers = new HashMap();
                                headers.put("Content-Type", "application/ssml+xml; charset=utf-8");
                                headers.put("X-Microsoft-OutputFormat", "audio-16khz-64kbitrate-mono-mp3");
                                headers.put("User-Agent", "te");
                                headers.put("Authorization", "Bearer " + mTTSToken);//需要token
                                ResponseBody responseBody =
                                        OkHttpUtils.getOkHttp().post(HTTPURL_TTS, headers, ssml).execute().body();
                                if (responseBody != null) {
                                    InputStream in = responseBody.source().inputStream();
                                    // The name is the MD5 of the text, so the same text always
                                    // maps to the same file, and each request rewrites it.
                                    String fileName = AppInitializer.audioDir + Utils.getMD5String(textContext) + ".mp3";
                                    FileUtil.writeToFile(fileName, in);
                                    emitter.onNext(fileName);
                                } else {
                                    emitter.onError(new Throwable("网络繁忙请稍后再试"));
                                }
                            }

                        });
                    }
                }).subscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ResultObserver<String>() {


                    @Override
                    public void onError(Throwable error) {
                        onTextToVoiceListener.onFail(error);
                    }


                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(DisposableHandle d) {
                        // Kept so that cancleChangVoice can stop this conversion.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        // Receives the path of the written .mp3 file.
                        if (onTextToVoiceListener != null) {
                            onTextToVoiceListener.onSuccess(s);
                        }

                    }
                });
    }
}
