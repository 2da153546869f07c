/*
 * Wraps one speech-recognition session. The constructor may override the static server settings
 * from app config, loads start, stop and error earcons, and opens the session. recognize starts a
 * transaction whose events reach the AsrSpeechListenter set through setSpeechListenter; that
 * listener must be set first, because the callbacks call it directly. While recording, a handler
 * polls the audio level once a second. The last recognized text is kept and delivered when
 * recognition succeeds. state moves through IDLE, LISTENING and PROCESSING, and it decides what
 * releaseResources does.
 */
package com.brarilin.tourism.business.im.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.ServiceConfigBean.ConfigDataBean;
import com.test.ListenLength;
import com.test.PcmResourceReader;
import com.test.ProgressType;
import com.test.RecognitionApi;
import com.test.RecognitionError;
import com.test.RecognitionLanguage;
import com.test.RecognitionResult;
import com.test.RecognitionType;
import com.test.SpeechSession;

public class AsrUtil {

    public final TeApplication mTeApplicationt;
    public RecognitionApi.RecognitionOptions options;
    public SpeechSession speechSession;
    public RecognitionApi recoTransaction;
    public AsrSpeechListenter mSpeechListenter;

    public PcmResourceReader startEarcon;
    public PcmResourceReader stopEarcon;
    public PcmResourceReader errorEarcon;
    /**
     * Latest audio level from the poller. Partial text is forwarded only while it is non-zero.
     */
    public float level;

    public Context mContext;
    private enum State {
        IDLE,         //空闲状态
        LISTENING,    //录音中
        PROCESSING    //对语音转换和处理中
    }

    public State state = State.IDLE;


    public AsrUtil(TeApplication teApplication, Context context) {
        mContext = context;
        mTeApplicationt = teApplication;
        ConfigDataBean configDataBean = mTeApplicationt.getConfigData();
        // Only a non-empty key from config replaces the static Configuration values and rebuilds
        // the URI. Because these fields are static, the change also applies to every session
        // created later.
        if (!TextUtils.isEmpty(configDataBean.getNU_KEY())) {
            Configuration.APP_KEY = configDataBean.getNU_KEY();
            Configuration.APP_ID = configDataBean.getNU_ID();
            Configuration.SERVER_HOST = configDataBean.getNU_HOST();
            Configuration.SERVER_PORT = configDataBean.getNU_PORT();
            Configuration.SERVER_URI = Uri.parse("nmsps://" + Configuration.APP_ID + "@" + Configuration.SERVER_HOST + ":" + Configuration.SERVER_PORT);
        }
        // Created after any override, so it uses the configured URI and key.
        speechSession = SpeechSession.Builder.create(context, Configuration.SERVER_URI, Configuration.APP_KEY);
        loadEarcons();
        setState(State.IDLE);

        TLog.d("NU_KEY/n"+configDataBean.getNU_HOST()+"NU_HOST/n"+configDataBean.getNU_ID()+"NU_ID/n"+configDataBean.getNU_PORT()+"NU_PORT/n");
    }

    /**
     * Only records the state. None of the switch branches does anything.
     */
    private void setState(State state) {
        this.state = state;
        switch (state) {
            case IDLE:
                break;
            case LISTENING:
                break;
            case PROCESSING:
                break;
        }
    }

    private void loadEarcons() {
        startEarcon = new PcmResourceReader(mContext, R.raw.sk_start, Configuration.PCM_FORMAT);
        stopEarcon = new PcmResourceReader(mContext, R.raw.sk_stop, Configuration.PCM_FORMAT);
        errorEarcon = new PcmResourceReader(mContext, R.raw.sk_error, Configuration.PCM_FORMAT);
    }


    public RecognitionApi.RecognitionListener recoListener = new RecognitionApi.RecognitionListener() {

        @Override
        public void onError(RecognitionApi RecognitionApi, String transactionId, RecognitionError recognitionError) {
            TLog.d("\nonError: " + recognitionError.getMessage() + ". " + transactionId);
            // Polling stops before the listener is told about the error.
            stopAudioLevelPoll();
            mSpeechListenter.onError( transactionId);
            // This check and the next one only log or do nothing.
            if (recognitionError.getMessage().contains("Recorder")) {
                TLog.d("执行onError_Recorder_failed_to_start!");
            }
            if(recognitionError.getMessage().contains("speech not recognized. Please try again")){
            }
            // A network error shows a toast and leaves state unchanged. Every other error returns
            // to IDLE.
            if(recognitionError.getMessage().contains("Verify network connection")){
                ToastUtil.showMessage(R.string.verify_network_connection);
            }else{
                setState(State.IDLE);
            }
        }

        @Override
        public void onFinishedRecording(RecognitionApi RecognitionApi) {
            TLog.d("\nonFinishedRecording");
            // State stays PROCESSING from the end of recording until success or an error arrives.
            setState(State.PROCESSING);
            mSpeechListenter.onFinishedRecording();
            stopAudioLevelPoll();
        }

        @Override
        public void onRecognition(RecognitionApi RecognitionApi, RecognitionResult recognitionResult) {
            TLog.d("\nonRecognition: " + recognitionResult.getText());
            // mFinalText is overwritten on every result, even an empty one, while the listener
            // only sees non-empty text.
            if (level != 0 && !TextUtils.isEmpty(recognitionResult.getText())) {
                mSpeechListenter.onPartialResponseReceived(recognitionResult.getText());
            }
            mFinalText=recognitionResult.getText();
        }

        @Override
        public void onStartedRecording(RecognitionApi RecognitionApi) {
            TLog.d("\nonStartedRecording");
            setState(State.LISTENING);
            startAudioLevelPoll();

        }

        @Override
        public void onSuccess(RecognitionApi RecognitionApi, String s) {
            TLog.d("\nonSuccess" + s );
            setState(State.IDLE);
            // Delivers the last recognized text, or "识别失败" when none was received.
            if(!TextUtils.isEmpty(mFinalText)) {
                mSpeechListenter.onFinal(mFinalText);
            }else{
                mSpeechListenter.onFinal("识别失败");
            }
        }
    };

    public void stopRecording(){
        TLog.d("stopRecording*********");
        // Waits 1000 ms before stopping. recoTransaction is read when the runnable runs, not when
        // it is scheduled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recoTransaction != null) {
                    recoTransaction.stopRecording();
                }
            }
        },1000);
    }

    public void speechRelease() {
        speechSession.release();
    }


    /**
     * LISTENING only stops recording, so recognition still runs on to a result. PROCESSING cancels
     * and returns to IDLE. IDLE does nothing.
     */
    public void releaseResources() {
        switch (state) {
            case IDLE:
                break;
            case LISTENING:
                recoTransaction.stopRecording();
                break;
            case PROCESSING:
                cancel();
                break;
        }
    }
    public String mFinalText;

    /**
     * 语音识别
     */
    public void recognize(String language) {
        // One options object is reused. Each call resets the type, detection, language, earcons
        // and progress mode.
        if (options == null) {
            options = new RecognitionApi.RecognitionOptions();
        }
        options.setRecognitionType(resourceIDToRecoType());
        options.setDetectionType(resourceIDToDetectionType());
        options.setLanguage(new RecognitionLanguage(language));
        options.setEarcons(startEarcon, stopEarcon, errorEarcon, null);
        options.setProgressType(ProgressType.PROGRESSIVE);
        // Cleared so that a result from an earlier request is not delivered for this one.
        mFinalText = null;
        recoTransaction = speechSession.recognize(options, recoListener);

    }

    /**
     * Created at construction, so it posts to the Looper of the thread that builds this object.
     */
    public Handler handler = new Handler();
    /**
     * Reads the level, forwards it, and reschedules itself every 1000 ms until stopAudioLevelPoll
     * removes it.
     */
    public Runnable audioPoller = new Runnable() {
        @Override
        public void run() {
            level = recoTransaction.getAudioLevel();
            mSpeechListenter.onAudioEvent(level);
            handler.postDelayed(audioPoller, 1000);
        }
    };

    private void startAudioLevelPoll() {
        // The first poll runs at once on the calling thread, and later polls come from the
        // handler.
        audioPoller.run();
    }

    private void stopAudioLevelPoll() {
        handler.removeCallbacks(audioPoller);
    }


    /**
     * Always DEFAULT.
     */
    private RecognitionType resourceIDToRecoType() {
        RecognitionType recoType = RecognitionType.DEFAULT;
        return recoType;
    }


    /**
     * Always None.
     */
    private ListenLength resourceIDToDetectionType() {
        ListenLength detection = ListenLength.None;
        return detection;
    }

    /**
     * Cancels the current transaction and returns to IDLE.
     */
    public void cancel() {
        recoTransaction.cancel();
        setState(State.IDLE);
        TLog.d("\ncancel");
    }

    public void setSpeechListenter(AsrSpeechListenter mSpeechListenter) {
        this.mSpeechListenter = mSpeechListenter;
    }

    public interface AsrSpeechListenter {
        //识别出错
        void onError(String transactionId);
        //识别中获取到部分文字
        void onPartialResponseReceived(String s);
        //音频录入结束
        void onFinishedRecording();
        //结果回调
        void onFinal(String s);

        void onIntentReceived(String s);

        void onAudioEvent(float level);

    }


}
