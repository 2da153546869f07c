/*
 * Hands each send to the worker executor, which marks the message SENDING, saves it and schedules
 * a timeout. It then either delivers directly or first uploads the local file. The upload fetches
 * a token synchronously on the worker, and the Qiniu completion hops back to the worker to rewrite
 * the body and deliver. Finish sets the final state, saves again and notifies the static callbacks
 * on the main thread. Checks against SENDING make a late timeout or a late upload result do
 * nothing once the message has finished.
 */
package com.test;

import com.brarilin.iolht.bean.VoiceMessage;
import com.brarilin.iolht.core.IolMessageDao;
import com.brarilin.iolht.http.BaseResponse;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 消息发送: stores each message in the SDK's store, uploads images and voices first (Qiniu token
 * from the call server, public URL = qiNiuBaseUrl + key), sends it over IM and reports its send
 * state and upload progress on the main looper. A message not sent within 120 s fails.
 */
public class MessageEmitter {

    public interface ResultCallback {
        void onResult(MessageSendResult result);

        void onError(Throwable e);
    }

    public interface ProgressCallback {
        void onProgress(MessageSendResult result, double percentage);
    }

    /**
     * CopyOnWriteArrayList lets finish iterate on the main thread while callbacks are added or
     * removed from other threads; each loop sees a snapshot.
     */
    public static final CopyOnWriteArrayList<ResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Only one progress listener exists; setting a new one replaces the old one for all sends.
     */
    public static ProgressCallback progressCallback;

    public static void addResultCallback(ResultCallback callback) {
        if (callback != null) {
            // addIfAbsent keeps a callback from being registered, and so notified, twice; null is
            // ignored.
            resultCallbacks.addIfAbsent(callback);
        }
    }

    public static void removeResultCallback(ResultCallback callback) {
        resultCallbacks.remove(callback);
    }

    public static void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
    }

    public static void send(final IolMessage message) {
        final AppContextHolder2 core = AppContextHolder2.getInstance();
        core.worker.execute(new Runnable() {
            @Override
            public void run() {
                // A message already in SENDING is ignored, so a second send does not start another
                // upload or timeout.
                if (message.getSendState() == SendState.SENDING) {
                    return;
                }
                message.setSendState(SendState.SENDING);
                // The first save stores the SENDING state before any network work, whenever a
                // message store is available.
                save(core, message);
                // The timeout acts only if the message is still SENDING after 120 s. Each success
                // or failure path cancels it without interrupting before calling finish.
                final ScheduledFuture<?> timeout = core.worker.schedule(new Runnable() {
                    @Override
                    public void run() {
                        if (message.getSendState() == SendState.SENDING) {
                            finish(core, message, new IllegalStateException("send timeout"));
                        }
                    }
                }, 120, TimeUnit.SECONDS);
                // Text, tips, and images or voices whose path already starts with "http" go
                // straight to delivery. Only local files are uploaded, so resending after a
                // successful upload skips the upload.
                String path = localPath(message);
                if (path == null) {
                    deliver(core, message, timeout);
                } else {
                    upload(core, message, path, timeout);
                }
            }
        });
    }

    /**
     * The local file of an image or voice not uploaded yet, else null.
     */
    static String localPath(IolMessage message) {
        String path;
        if (message.getType() == MessageType.VOICE) {
            // For a voice, the path comes from VoiceMessage.getVoiceUrl rather than from the JSON
            // body; the cast relies on VOICE messages being VoiceMessage instances, as
            // MessageBuilder.build creates them.
            path = ((VoiceMessage) message).getVoiceUrl();
        } else if (message.getType() == MessageType.IMAGE) {
            path = message.getBodyContent();
        } else {
            return null;
        }
        // Any value starting with "http", including "https", counts as already uploaded.
        return path == null || path.startsWith("http") ? null : path;
    }

    static void upload(final AppContextHolder2 core, final IolMessage message, String path,
                       final ScheduledFuture<?> timeout) {
        String token;
        try {
            // blockingFirst makes the worker thread wait for the call server. An unsuccessful
            // response is turned into an exception so it goes down the same failure path as a
            // network error.
            BaseResponse<String> response = ApiServices.getHtService()
                .getQiNiuToken(ApiConstants.ApiConstantsHolder.qiNiuTokenType, core.userId).blockingFirst();
            if (!response.isSuccess()) {
                throw new IllegalStateException(response.errorMsg);
            }
            token = response.data;
        } catch (Exception e) {
            // Cancelling first keeps the timeout from firing later for a message that has already
            // failed.
            timeout.cancel(false);
            finish(core, message, e);
            return;
        }
        // Example: path "/sdcard/rec/a.amr" at time 12345 gives the key "12345_a.amr". A path
        // without "/" uses the whole path, because lastIndexOf returns -1 and substring starts at
        // 0.
        final String key = System.currentTimeMillis() + "_" + path.substring(path.lastIndexOf("/") + 1);
        new UploadManager().put(new File(path), key, token, new UpCompletionHandler() {
            @Override
            public void complete(final String upKey, final ResponseInfo info, JSONObject response) {
                // The completion moves back onto the worker, so the state check, the body rewrite
                // and the delivery run there rather than on the uploader's callback thread.
                core.worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        // If the timeout has already failed the message, a late upload result is
                        // dropped.
                        if (message.getSendState() != SendState.SENDING) {
                            return;
                        }
                        if (!info.isOK()) {
                            timeout.cancel(false);
                            finish(core, message, new IllegalStateException(info.error));
                            return;
                        }
                        // The base URL and the returned key are joined with no separator added, so
                        // any separator has to be part of the base URL.
                        String url = core.tokenBean.getQiNiuBaseUrl() + upKey;
                        if (message.getType() == MessageType.VOICE) {
                            VoiceMessage voice = (VoiceMessage) message;
                            voice.setVoiceUrl(url);
                            JSONObject json = new JSONObject();
                            try {
                                json.put("voiceUrl", url);
                                json.put("voiceSize", voice.getVoiceSize());
                            } catch (JSONException e) {
                                throw new IllegalStateException(e);
                            }
                            // The body is rebuilt in the same CustomJsonStr: form as
                            // MessageBuilder.setVoice, now holding the uploaded URL and the
                            // message's stored voice size.
                            voice.setBodyContent("CustomJsonStr:" + json.toString());
                        } else {
                            message.setBodyContent(url);
                        }
                        deliver(core, message, timeout);
                    }
                });
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String upKey, final double percent) {
                // The field is read into a local once, so a concurrent setProgressCallback cannot
                // swap it between the null check and the call.
                final ProgressCallback callback = progressCallback;
                if (callback != null) {
                    // The snapshot is taken on the progress thread before posting, so it records
                    // the message as it was at that moment.
                    final MessageSendResult result = new MessageSendResult(message);
                    core.main(new Runnable() {
                        @Override
                        public void run() {
                            // The fraction is scaled to a percentage: 0.25 is reported as 25.
                            callback.onProgress(result, percent * 100);
                        }
                    });
                }
            }
        }, null));
    }

    static void deliver(AppContextHolder2 core, IolMessage message, ScheduledFuture<?> timeout) {
        try {
            // A normal return from sendStanza counts as sent; any exception fails the message at
            // once.
            core.sendStanza(message);
            timeout.cancel(false);
            finish(core, message, null);
        } catch (Exception e) {
            timeout.cancel(false);
            finish(core, message, e);
        }
    }

    static void finish(AppContextHolder2 core, IolMessage message, final Throwable error) {
        // The state is set before the save and the snapshot, so the stored row and the callbacks
        // both see the final state.
        message.setSendState(error == null ? SendState.SEND_SUC : SendState.SEND_FAIL);
        save(core, message);
        final MessageSendResult result = new MessageSendResult(message);
        core.main(new Runnable() {
            @Override
            public void run() {
                // Each callback gets onResult, and for a failure it then also gets onError with
                // the cause.
                for (ResultCallback callback : resultCallbacks) {
                    callback.onResult(result);
                    if (error != null) {
                        callback.onError(error);
                    }
                }
            }
        });
    }

    /**
     * Keeps one row per message id; a resent message updates its row.
     */
    static void save(AppContextHolder2 core, IolMessage message) {
        IolMessageDao dao = core.getMessageDao();
        // Without a DAO nothing is stored, but the send still goes ahead.
        if (dao == null) {
            return;
        }
        // A message without a row id is matched by msgId to an existing row and takes that row's
        // id, so insertOrReplace overwrites the row instead of adding a second one.
        if (message.getId() == null) {
            IolMessage old = dao.queryBuilder().where(IolMessageDao.Properties.msgIdProperty.eq(message.getMsgId())).unique();
            if (old != null) {
                message.setId(old.getId());
            }
        }
        dao.insertOrReplace(message);
    }
}
