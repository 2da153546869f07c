package com.brarilin.tourism.business.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.im.ImTestSupport;
import com.brarilin.tourism.business.im.bean.CallBillingResultBean;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.model.iml.ImModelIml;
import com.brarilin.tourism.business.im.presenter.ImPresenterCallTest;
import com.brarilin.tourism.business.main.Steps;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.AppContextHolder2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import standin.xmpp.Translator;

/** Messages to and from the stand-in translator on the order screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IMActivityMessagesTest.Microphone.class)
public class IMActivityMessagesTest {

    /** The device's microphone: the recorder's file holds what it heard once the recording stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /** The next start fails, as when another app holds the microphone. */
        static boolean busy;

        @Implementation
        @Override
        protected void start() {
            if (busy) {
                busy = false;
                throw new IllegalStateException("microphone busy");
            }
            super.start();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                Files.write(Paths.get(getOutputPath()), "#!AMR\n hello".getBytes(StandardCharsets.US_ASCII));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @After
    public void logOut() throws Exception {
        Translator.answerDelay = 1000;
        ImTestSupport.logOut();
    }

    private static void send(IMActivity im, String text) {
        im.mImEtBottomSengText.setText(text);
        im.findViewById(R.id.im_bt_bottom_send).performClick();
    }

    /** The translation of the text, once it is on the screen. */
    private static IMMessage translationOf(IMActivity im, String text) throws Exception {
        final IMMessage[] found = new IMMessage[1];
        ImTestSupport.waitFor(() -> {
            for (IMMessage m : im.getIMMessages()) {
                found[0] = m.getMessageType() == 4 && text.equals(m.getSrcMeesageContent()) ? m : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * J2, J3: text typed while the order waits is kept, then sent when the translator answers;
     * each message, the kept one and those sent at once after the answer, goes (and is billed) once.
     */
    @Test
    public void contentLeftBeforeTheAnswerIsSentOnConnection() throws Exception {
        ImTestSupport.logIn("im-first-" + System.nanoTime());
        ImTestSupport.buyPackage();
        ActivityController<IMActivity> order = ImTestSupport.createOrder(OrderType.Text);
        final IMActivity im = order.get();

        send(im, "thank you");
        IMMessage kept = ImTestSupport.newest(im, 10);
        assertNull(kept.getChatId());
        order.start().postCreate(null).resume().visible();
        ImTestSupport.waitFor(() -> im.mImPresenter.mTranslatorInfoBean != null);
        send(im, "hello"); // before the kept content goes

        assertEquals("[zh] 谢谢", translationOf(im, "thank you").getTextContent());
        assertNotNull(kept.getChatId());
        translationOf(im, "hello");
        send(im, "good morning");
        translationOf(im, "good morning");
        String log = IMActivityReceivedTypesTest.transcript(im.mImPresenter.mTranslatorInfoBean.getFlowId());
        assertEquals(log, 2, log.split("user: thank you\n").length);
        assertEquals(log, 2, log.split("user: hello\n").length);
    }

    /**
     * J2: the user leaves before an answer and keeps the content; it is saved for the order. The
     * translator's later answer is a call-back offer on the main screen, whose call button opens the
     * chat with the kept message and calls that translator again.
     */
    @Test
    public void contentKeptOnLeavingIsSavedForTheOrder() throws Exception {
        ImTestSupport.logIn("im-leave-" + System.nanoTime());
        ImTestSupport.buyPackage();
        TeApplication app = ImTestSupport.app();
        Steps.boot(app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().mRbassistant.performClick();
        main.pause().stop(); // the user goes to the order
        Translator.answerDelay = 3000; // the message is kept before the translator answers
        ActivityController<IMActivity> order = ImTestSupport.createOrder(OrderType.Text);
        final IMActivity im = order.get();
        ImTestSupport.waitFor(() -> im.mImPresenter.mStartCallCountDown);
        String flowId = AppContextHolder2.getInstance().callInfo.getFlowId();
        im.mImEtBottomSengText.setText("thank you");
        im.findViewById(R.id.im_bt_bottom_send).performClick();

        im.findViewById(R.id.im_tv_top_proir_content_cancle).performClick();
        im.mCommonCancleFirstContentDialog.mCommonTvDialogRight.performClick();

        ImTestSupport.waitFor(im::isFinishing);
        order.destroy();
        HashMap<String, String> query = RetrofitUtlis.getDefaultParam(im);
        query.put("flowId", flowId);
        String content = RetrofitUtlis.getInstance().getTeServceRetrofit().questFirstContent(query).blockingFirst().getData().getContent();
        assertTrue(content, content.contains("\"messageContent\":\"thank you\""));

        ImTestSupport.waitFor(() -> app.getTranslatorInfo() != null);
        assertEquals(flowId, app.getTranslatorInfo().getFlowId());
        String translatorId = app.getTranslatorInfo().getUserid();
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ShadowDialog.getLatestDialog().findViewById(R.id.im_translator_recall_ll_recall).performClick();
        IMActivity back = Robolectric.buildActivity(IMActivity.class, IMActivityExtrasTest.next(IMActivity.class)).setup().get();
        ImTestSupport.ORDERS.add(back);
        assertEquals("thank you", ImTestSupport.newest(back, 10).getTextContent());
        assertEquals("[zh] 谢谢", translationOf(back, "thank you").getTextContent());
        assertEquals(translatorId, back.mImPresenter.mTranslatorInfoBean.getUserid());
    }

    /** J4: a photo from the camera goes up through the upload stand-in and comes back translated. */
    @Test
    public void aPhotoIsUploadedAndTranslated() throws Exception {
        final IMActivity im = ImPresenterCallTest.answeredOrder("im-photo-");
        shadowOf(ImTestSupport.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        im.findViewById(R.id.im_tv_bottom_camare).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(im).getNextStartedActivityForResult();
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            camera = shadowOf(im).getNextStartedActivityForResult();
        }
        // the camera takes the photo into the file it was handed
        try (OutputStream out = new FileOutputStream(new File(im.mCameraFilePath))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        shadowOf(im).receiveResult(camera.intent, Activity.RESULT_OK, null);

        IMMessage sent = ImTestSupport.newest(im, 11);
        ImTestSupport.waitFor(() -> ImTestSupport.newest(im, 6) != null);
        assertEquals(1, sent.getSendState());
        assertEquals(100, sent.getImageSendPercent());
        IMMessage translated = ImTestSupport.newest(im, 6);
        assertTrue(translated.getSrcMeesageContent(), translated.getSrcMeesageContent().startsWith("http://127.0.0.1"));
        assertEquals(translated.getSrcMeesageContent(), sent.getImageSercviceUrl());
        assertTrue(translated.getTextContent(), translated.getTextContent().startsWith("[zh]"));
    }

    /** J5: a held voice message is recorded, sent and translated to text; a press too short sends nothing. */
    @Test
    public void aHeldVoiceMessageIsSentAndTranslated() throws Exception {
        final IMActivity im = ImPresenterCallTest.answeredOrder("im-voice-note-");
        im.findViewById(R.id.im_iv_bottom_voice_or_text_change).performClick();
        hold(im, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(im.getString(R.string.im_recording_time_short), ShadowToast.getTextOfLatestToast());
        assertNull(ImTestSupport.newest(im, 12));

        hold(im, 1100);

        ImTestSupport.waitFor(() -> ImTestSupport.newest(im, 12) != null);
        IMMessage sent = ImTestSupport.newest(im, 12);
        ImTestSupport.waitFor(() -> ImTestSupport.newest(im, 8) != null);
        assertEquals(1, sent.getSendState());
        assertEquals(sent.getVoiceMessageTime(), ImTestSupport.newest(im, 8).getSrcVoiceMessageTime());
        assertTrue(ImTestSupport.newest(im, 8).getTextContent().startsWith("[zh]"));
    }

    /** J5: once the microphone failed to start, the next held voice message is still sent. */
    @Test
    public void aVoiceMessageAfterAMicrophoneFailureIsSent() throws Exception {
        final IMActivity im = ImPresenterCallTest.answeredOrder("im-voice-busy-");
        im.findViewById(R.id.im_iv_bottom_voice_or_text_change).performClick();
        Microphone.busy = true;
        hold(im, 1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("microphone busy", ShadowToast.getTextOfLatestToast());

        hold(im, 1100);

        ImTestSupport.waitFor(() -> ImTestSupport.newest(im, 12) != null);
    }

    /** A finger held on the record button for the time, then lifted. */
    static void hold(IMActivity im, long millis) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        im.mImRecordvBottomSendVoice.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(millis);
        im.mImRecordvBottomSendVoice.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * J6: a translated message is billed to the package. With the package used up the message
     * waits behind the buy prompt; once a package is bought it is billed again and shown.
     */
    @Test
    public void aMessageBilledWithoutTimeLeftWaitsForABoughtPackage() throws Exception {
        final IMActivity im = ImPresenterCallTest.answeredOrder("im-billing-");
        // a long voice translation billed before uses up the package
        final boolean[] billed = new boolean[1];
        new ImModelIml().itemBilling(im, im.mImPresenter.mCallId, "2", "1", OrderType.Text, "VOICE", "TEXT", "", "long",
                "", "", "http://127.0.0.1/long.amr", "", "100000", "", new FlexObserver<CallBillingResultBean>() {
                    @Override
                    public boolean doInBackground(CallBillingResultBean bean) {
                        return false;
                    }

                    @Override
                    public void onNext(CallBillingResultBean bean) {
                        billed[0] = true;
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        ImTestSupport.waitFor(() -> billed[0]);

        im.mImPresenter.sendTextMessage("hello", true);

        ImTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(im.getString(R.string.im_translate_message_package_insufficient_content),
                ((CommonDialog) ShadowDialog.getLatestDialog()).mCommonTvContentBottom.getText().toString());
        assertNull(ImTestSupport.newest(im, 4));

        ImTestSupport.buyPackage();

        ImTestSupport.waitFor(() -> ImTestSupport.newest(im, 4) != null);
        assertEquals("[zh] 你好", ImTestSupport.newest(im, 4).getTextContent());
    }
}
