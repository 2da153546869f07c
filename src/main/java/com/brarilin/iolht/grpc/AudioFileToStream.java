package com.brarilin.iolht.grpc;

import android.os.Environment;
import android.text.TextUtils;

import com.test.AmplitudeUtils;
import com.test.AppContextHolder2;
import com.test.AsrRecognizedResponse;
import com.google.protobuf.ByteString;
import com.test.DisposableHandle;
import com.test.Emitter;
import com.test.LogUtils;
import com.google.cloud.speech.v1.RecognitionConfig;
import com.test.SchedulerProvider;
import com.test.ResultObserver;
import com.test.SpeechApi;
import io.grpc.stub.StreamObserver;
import com.google.cloud.speech.v1.StreamingRecognitionConfig;
import com.google.cloud.speech.v1.StreamingRecognitionResult;
import com.google.cloud.speech.v1.StreamingRecognizeRequest;
import com.google.cloud.speech.v1.StreamingRecognizeResponse;
import io.reactivex.Observable;
import com.test.SubscribeAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Splits a WAV file into chunks of speech at quiet gaps and streams each chunk to speech
 * recognition.
 */
public class AudioFileToStream {
    public DisposableHandle subscribe;
    public SpeechApi mApi;
    public StreamObserver<StreamingRecognizeRequest> mRequestObserver;
    public AsrRecognizedResponse asrRecognizedResponse;
    public String filePath;
    public String srcLang;
    public StreamObserver<StreamingRecognizeResponse> responseStreamObserver;
    /**
     * This is set false when a chunk starts streaming and true again on the server's onCompleted.
     */
    public boolean isCompleted = true;
    public static final int BUFFER_SIZE = 1280;
    public static final int AMPLITUDE_THRESHOLD =1300;
    public static final long MIN_WAV_FILE_LENGTH =10*1024;
    /**
     * This value is a static that measureVolume overwrites on every clip, so it is shared by all
     * instances.
     */
    public static int CLIP_WAV_VOLUME =50;
    public static final int CLIP_WAV_MAX_COUNT =5;

    public AudioFileToStream(SpeechApi mApi, String filePath, String srcLang, AsrRecognizedResponse asrRecognizedResponse) {
        this.mApi = mApi;
        this.filePath = filePath;
        this.srcLang = srcLang;
        this.asrRecognizedResponse = asrRecognizedResponse;
        responseStreamObserver = new StreamObserver<StreamingRecognizeResponse>() {

            @Override
            public void onNext(StreamingRecognizeResponse response) {
                // Only the first result and its first alternative are used; any others are
                // ignored.
                String text = null;
                boolean isFinalEnd = false;
                int count = response.getResultsCount();
                if (count > 0) {
                    StreamingRecognitionResult result =
                            response.getResults(0);
                    isFinalEnd = result.getIsFinal();
                    if (result.getAlternativesCount() > 0) {
                        text = result.getAlternatives(0).getTranscript();
                    }
                }
                if (!TextUtils.isEmpty(text)) {
                    if (isFinalEnd) {
                        // A final result closes the request stream before it is reported.
                        end();
                        asrRecognizedResponse.onFinalResult(text);
                    } else {
                        asrRecognizedResponse.onPartialResult(text);
                    }
                    LogUtils.info("text:" + text + "  " + isFinalEnd);
                }
            }

            @Override
            public void onError(Throwable t) {
                asrRecognizedResponse.onError(t);
            }

            @Override
            public void onCompleted() {
                LogUtils.info("识别完成" + Thread.currentThread().getName());
                isCompleted = true;
            }
        };

    }

    /**
     * A chunk is cut after CLIP_WAV_MAX_COUNT consecutive 1280-byte buffers fall below the
     * measured volume threshold, which is five buffers here.
     */
    private void clipWav() {
        Observable.create(new SubscribeAction<String>() {
            @Override
            public void subscribe(Emitter<String> emitter) throws Exception {
                // The threshold is measured over the whole file first, so the file is read twice.
                CLIP_WAV_VOLUME = measureVolume(filePath);
                LogUtils.info("CLIP_WAV_VOLUME:"+CLIP_WAV_VOLUME);
                File file = new File(filePath);
                FileInputStream fis = new FileInputStream(file);
                byte[] buffer = new byte[BUFFER_SIZE];
                // skip the wav header
                fis.skip(44);
                File audioPcmDir = createTempAudioDir();
                int indexItem = 1;
                int noizeCount =0;
                // This assumes the path contains ".wav"; without it, lastIndexOf returns -1 and
                // substring throws.
                String fileSimpleName = filePath.substring(filePath.lastIndexOf("/")+1,filePath.lastIndexOf(".wav"));
                File pcm = new File(audioPcmDir, fileSimpleName + indexItem + ".pcm");
                FileOutputStream fos = new FileOutputStream(pcm);
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    double am = AmplitudeUtils.getAmplitude(buffer, len);
                    LogUtils.info("volume:"+am);
                    if (am < CLIP_WAV_VOLUME) {
                        noizeCount++;
                    } else {
                        noizeCount =0;
                    }
                    // enough quiet chunks in a row: start a new pcm segment
                    if (noizeCount >=CLIP_WAV_MAX_COUNT) {
                        noizeCount =0;
                        // Pieces of 10 KiB or less are dropped and their index is reused, so the
                        // emitted files stay numbered in sequence.
                        if (pcm.length() <= MIN_WAV_FILE_LENGTH) {
                            pcm.delete();
                            indexItem--;
                        }else {
                            emitter.onNext(pcm.getAbsolutePath());
                        }
                        indexItem++;
                        pcm = new File(audioPcmDir, fileSimpleName + indexItem + ".pcm");
                        // The previous stream is not closed before this new FileOutputStream
                        // replaces it.
                        fos = new FileOutputStream(pcm);
                    }
                    // The quiet buffer that triggered the cut is written as the start of the next
                    // segment.
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                fos.close();

                // The trailing segment follows the same minimum-size rule as the middle ones.
                if (pcm.length() <= MIN_WAV_FILE_LENGTH) {
                    pcm.delete();
                }else {
                    emitter.onNext(pcm.getAbsolutePath());
                }
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.io())
                .subscribe(new ResultObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        try {
                            LogUtils.info("去识别："+path);
                            // Each chunk is recognized synchronously on the io thread, so the
                            // chunks are processed in order.
                            recognizeStream(new FileInputStream(path));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            asrRecognizedResponse.onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        asrRecognizedResponse.onError(e);

                    }

                    @Override
                    public void onComplete() {
                        asrRecognizedResponse.onStop();
                    }

                    @Override
                    public void onSubscribe(DisposableHandle d) {
                        subscribe = d;
                    }
                });

    }

    /**
     * Linear membership test.
     */
    private boolean contain(int[] data, int target) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == target)
                return true;
        }
        return false;
    }

    private File createTempAudioDir() {
        File temp = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String sdcardPath = AppContextHolder2.getInstance().context.getExternalCacheDir().getAbsolutePath() + File.separator + "tempAudio";
            temp = new File(sdcardPath);
        } else {
            String path = AppContextHolder2.getInstance().context.getCacheDir().getAbsolutePath() + File.separator + "tempAudio";
            temp = new File(path);
        }

        // delete() on a directory that still holds files fails, so leftover pcm files may remain.
        if (temp.exists()) {
            temp.delete();
        }
        temp.mkdirs();
        return temp;
    }

    /**
     * Finish the stream.
     */
    private synchronized void end() {
        if (mRequestObserver == null) {
            return;
        }
        mRequestObserver.onCompleted();
        mRequestObserver = null;
    }

    /**
     * Estimates a quiet-level threshold from the five lowest amplitudes seen, each starting at 60,
     * and clamps the result to 30..60.
     */
    private int measureVolume(String path) {
        File file = new File(path);
        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            // skip the wav header
            fis.skip(44);
            long count = 0;
            int sum = 0;
            int[] dataSet = {60, 60, 60, 60, 60};
            int len;
            while ((len = fis.read(buffer)) != -1) {
                double am = AmplitudeUtils.getAmplitude(buffer, len);
                // The sum is an int, and the fractional part of each amplitude is truncated.
                sum += am;
                count++;
                if (!contain(dataSet, (int) am)) {
                    // A new amplitude replaces the first slot it is below, rather than keeping the
                    // array sorted.
                    for (int i = 0; i < dataSet.length; i++) {
                        if (am < dataSet[i]) {
                            dataSet[i] = (int) am;
                            break;
                        }
                    }
                }
            }
            int result;
            // If the mean minus the last slot is under 10, the audio is fairly uniform, so the
            // mean of the five slots is used; for example {20,25,30,40,60} gives ceil(175/5)=35.
            int avg = (int) (sum / count) - dataSet[dataSet.length - 1];
            if (avg < 10) {
                int min = 0;
                for (int i = 0; i < dataSet.length; i++) {
                    min += dataSet[i];
                }
                result = (int) Math.ceil((0f + min) / dataSet.length);
            } else {
                result = dataSet[dataSet.length - 1];
            }
            result = result<30 ? 30:result;
            result = result >60 ? 60:result;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 50 is the fallback threshold when measuring fails.
        return 50;
    }

    /**
     * This is synchronized with end() so no audio is pushed into a stream that is being closed.
     */
    private synchronized void pushAudioBytes(byte[] data, int size) {
        if (mRequestObserver == null) {
            return;
        }
        mRequestObserver.onNext(StreamingRecognizeRequest.newBuilder()
                .setAudioContent(ByteString.copyFrom(data, 0, size))
                .build());
    }


    private void recognizeStream(final FileInputStream fileInputStream) {
        LogUtils.info("开始识别" + Thread.currentThread().getName());
        isCompleted = false;
        try {
            startRecognize();
            FileInputStream fis = fileInputStream;
            byte[] buffer = new byte[BUFFER_SIZE];
            // The three skips add up to the 44-byte WAV header, but the pcm chunks written by
            // clipWav have no header, so their first 44 bytes of audio are discarded.
            fis.skip(12);
            fis.skip(32);
            fis.skip(8);
            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                pushAudioBytes(buffer, len);
            }
            end();
        } catch (Exception e) {
            asrRecognizedResponse.onError(e);
        }finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The audio must be 16 kHz LINEAR16 PCM; interim results are off and single-utterance mode is
     * off, so each chunk yields only final text.
     */
    private void startRecognize() {
        mRequestObserver = mApi.streamingRecognize(responseStreamObserver);
        mRequestObserver.onNext(StreamingRecognizeRequest.newBuilder()
                .setStreamingConfig(StreamingRecognitionConfig.newBuilder()
                        .setConfig(RecognitionConfig.newBuilder()
                                .setLanguageCode(srcLang)
                                .setEncoding(RecognitionConfig.AudioEncoding.LINEAR16)
                                .setSampleRateHertz(16000)
                                .build())
                        .setInterimResults(false)
                        .setSingleUtterance(false)
                        .build()).build());
    }

    public void startPush() {
        clipWav();
    }

    /**
     * This reports onStop even if clipping is already complete, so onStop can be delivered twice.
     */
    public void stopPush() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        asrRecognizedResponse.onStop();
    }
}
