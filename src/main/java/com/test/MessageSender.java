/*
 * Sends chat messages through RxJava pipelines and keeps shared static state: the emitter feeding
 * a running send pipeline, its disposable, a result callback and an upload progress listener.
 * While CallController refuses a call, sendWhenReady defers the message through a 500 ms timer.
 * Otherwise it marks the message as sending and routes image and voice messages through
 * uploadThenSend, which skips the upload when the content already starts with http. sendMessage
 * then either pushes the message into the live emitter or builds a new pipeline with sendAsync.
 */
package com.test;

import com.brarilin.iolht.bean.VoiceMessage;

import java.util.concurrent.TimeUnit;

public class MessageSender {

    /**
     * 消息发送的rxjava被观察者
     * {@link Emitter#onNext(Object)}}
     */
    public static Emitter<IolMessage> messageSubject;

    /**
     * 消息发送 Disposable
     */
    public static DisposableHandle sendProcessor;

    public static AppConfig config = AppConfig.getInstance();

    public static DisposableHandle getSendProcessor() {
        return sendProcessor;
    }

    /**
     * 消息发送结果回调
     */
    public static SendCallback sendCallback;

    public static SendCallback getSendCallback() {
        return sendCallback;
    }

    public static AppConfig getConfig() {
        return config;
    }

    public static Emitter getMessageSubject() {
        return messageSubject;
    }

    /**
     * 图片消息发送进度回调
     */
    public static ProgressListener progressListener;

    public static ProgressListener getProgressListener() {
        return progressListener;
    }

    public static DisposableHandle setSendProcessor(DisposableHandle sendProcessor) {
        MessageSender.sendProcessor = sendProcessor;
        return sendProcessor;
    }

    public static void sendAsync(final IolMessage iolMessage) {
        // Subscribes on the main thread, filters and maps on the IO scheduler, and switches to
        // TimeoutFallback after 120 seconds. Results come back on the main thread to
        // SendResultObserver, which keeps the original message.
        Observable.create(new SendOnSubscribe(iolMessage))
                .subscribeOn(MainThreadScheduler.mainThread())
                .observeOn(SchedulerProvider.io())
                .filter(new MessageFilter())
                .filter(new SendableFilter())
                .timeout(120, TimeUnit.SECONDS, new TimeoutFallback())
                .map(new SendResultMapper())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new SendResultObserver(iolMessage));
    }

    public synchronized static void sendMessage(IolMessage message) {
        // A null or disposed emitter means no pipeline is running, so a new one is built.
        // Otherwise the message joins the existing stream.
        if (messageSubject == null || messageSubject.isDisposed()) {
            sendAsync(message);
        } else {
            messageSubject.onNext(message);
        }
    }

    public static void uploadThenSend(IolMessage iolMessage) {
        // Voice messages are checked by their voice URL and all other types by body content. A
        // value starting with http counts as already uploaded and is sent as is.
        if (iolMessage.getType() == MessageType.VOICE) {
            VoiceMessage voiceMessage = (VoiceMessage) iolMessage;
            if (voiceMessage.getVoiceUrl().startsWith("http")) {
                sendMessage(voiceMessage);
                return;
            }
        } else {
            if (iolMessage.getBodyContent().startsWith("http")) {
                sendMessage(iolMessage);
                return;
            }
        }

        Uid uid = UserManager.getInstance().getUid();
        // Otherwise a QiNiu token is fetched for the current user's client id on the IO scheduler.
        // UploadFunction uploads with it, and UploadResultObserver gets the outcome on the main
        // thread.
        ApiServices.getHtService().getQiNiuToken(ApiConstants.ApiConstantsHolder.qiNiuTokenType, uid.getClientId())
                .subscribeOn(SchedulerProvider.io())
                .map(new QiNiuTokenMapper())
                .flatMap(new UploadFunction(iolMessage))
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new UploadResultObserver(iolMessage));
    }

    public static void send(IolMessage iolMessage) {
        sendMessage(iolMessage);
    }

    public static void setSendCallback(SendCallback sendCallback) {
        MessageSender.sendCallback = sendCallback;
        if (messageSubject == null || messageSubject.isDisposed()) {
            // A null message is passed here only to get a pipeline running when none is live.
            sendAsync(null);
        }
    }

    public static void setProgressListener(ProgressListener progressListener) {
        MessageSender.progressListener = progressListener;
    }

    /**
     * 清理消息发送相关资源
     *
     * @param sendCallback 用来判断更新消息发送回调队列
     */
    public static void removeSendCallback(SendCallback sendCallback) {
        // Compared by identity, so clearing an older callback does not remove a newer one. The
        // live emitter is completed whether or not the callback matched.
        if (sendCallback == MessageSender.sendCallback) {
            MessageSender.sendCallback = null;
        }
        if (messageSubject != null && !messageSubject.isDisposed()) {
            messageSubject.onComplete();
        }

    }

    public static Emitter setMessageSubject(Emitter messageSubject) {
        MessageSender.messageSubject = messageSubject;
        return messageSubject;
    }

    public interface ProgressListener {
        void onProgress(IolMessage iolMessage, double onProgress);
    }

    public synchronized static void sendWhenReady(final IolMessage iolMessage) {
        // While a call cannot start, the message goes to RetrySendObserver after a 500 ms timer.
        // The null check below runs only in the other branch.
        if (!CallController.getInstance().canStartCall()) {
            // 延迟500毫秒后再处理
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(SchedulerProvider.computation())
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(new RetrySendObserver(iolMessage));
        } else {
            // 空检查
            if (iolMessage == null) throw new IllegalArgumentException("iolMessage is null");

            // 标记为发送中
            if (iolMessage.getSendState() == SendState.SENDING) return;
            // Set before dispatch, so a second call for the same message stops at the check above
            // instead of sending twice.
            iolMessage.setSendState(SendState.SENDING);

            // 只有图片,语音消息需要上传
            if (iolMessage.getType() == MessageType.IMAGE || iolMessage.getType() == MessageType.VOICE) {
                uploadThenSend(iolMessage);
            } else {
                MessageSender.sendMessage(iolMessage);
            }
        }

    }

    public interface SendCallback {
        void onError(Throwable e);

        void onResult(IolMessage iolMessage);
    }

}
