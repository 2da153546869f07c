/*
 * Checks how the order screen shows the message types a translator pushes, as opposed to the
 * user's own messages. Each test answers an order, has Translator.say post into the call's flow
 * (or sends a message that comes back translated), and waits for the newest row of the expected
 * type. Downloaded audio is checked with the speech recognizer in Services. Billing is read from
 * the server's conversation log through transcript(). heard(), row() and translation() are helpers
 * shared across the tests.
 */
package com.brarilin.tourism.business.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.brarilin.tourism.business.im.ImTestSupport;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.imwidget.ImLeftPicture2VoiceItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftText2VoiceItem;
import com.brarilin.tourism.business.im.imwidget.ImLeftVoice2VoiceItem;
import com.brarilin.tourism.business.im.presenter.ImPresenterCallTest;
import com.test.ApiUrls;
import com.test.AppContextHolder2;
import com.test.CallMode;
import com.test.ReceivedMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okio.Okio;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Services;
import standin.xmpp.Translator;

/** J6: the message types the translator sends besides text, picture and voice translated to text. */
@RunWith(RobolectricTestRunner.class)
public class IMActivityReceivedTypesTest {

    /**
     * Logs the user out after every test so the next test's login starts clean.
     */
    @After
    public void logOut() throws Exception {
        ImTestSupport.logOut();
    }

    /** J6: the translator's own text, picture and voice (types 1-3) are shown as they come, unbilled, each message once. */
    @Test
    public void plainMessagesAreShownOnceWithoutBilling() throws Exception {
        final IMActivity im = ImPresenterCallTest.answeredOrder("im-plain-");
        // The flow id ties Translator.say messages and the transcript to this one call.
        String flowId = im.mImPresenter.mTranslatorInfoBean.getFlowId();

        Translator.say(flowId, "Text", "welcome");
        Translator.say(flowId, "Image", "bus stop");
        Translator.say(flowId, "Voice", "see you at nine");

        ImTestSupport.waitFor(() -> ImTestSupport.newest(im, 3) != null);
        IMMessage text = ImTestSupport.newest(im, 1);
        assertEquals("welcome", text.getTextContent());
        // The caption becomes the file name in the URL, with its space encoded as %20.
        assertTrue(ImTestSupport.newest(im, 2).getImageSercviceUrl().endsWith("/static/img/bus%20stop.png"));
        assertEquals("see you at nine", heard(ImTestSupport.newest(im, 3), "see you at nine"));
        // A billed message adds a "translator: " line to the log, so its absence shows none of the
        // three was billed.
        assertFalse(transcript(flowId).contains("translator: "));

        // the same message handed over again is known by its id and not shown twice
        AppContextHolder2.getInstance().messageReceiver.onReceive(
                new ReceivedMessage(text.getMessageID(), text.getMyUserId(), 1, "welcome", null, null, null));
        // Idling runs the posted receive handling before the rows are counted; a count of 1 means
        // the repeated id was dropped.
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (IMMessage m : im.getIMMessages()) {
            shown += text.getMessageID().equals(m.getMessageID()) ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    /** J6: a message that comes while the screen is off is announced in the notification bar. */
    @Test
    public void aMessageWhileTheScreenIsOffIsNotified() throws Exception {
        final IMActivity im = ImPresenterCallTest.answeredOrder("im-notified-");
        // The broadcast is delivered only when the main looper idles, so the screen-off state is
        // set before the translator speaks.
        im.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        Translator.say(im.mImPresenter.mTranslatorInfoBean.getFlowId(), "Text", "welcome");

        ImTestSupport.waitFor(() -> ImTestSupport.newest(im, 1) != null);
        NotificationManager notifications = (NotificationManager) im.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification was posted for the one message.
        assertEquals(1, shadowOf(notifications).size());
    }

    /** J6 in a voice call: text, picture and voice come back spoken (types 5, 7, 9), billed, their audio downloaded, shown as voice rows. */
    @Test
    public void spokenTranslationsAreBilledDownloadedAndShownAsVoice() throws Exception {
        final IMActivity im = ImPresenterCallTest.answeredOrder("im-spoken-");
        String flowId = im.mImPresenter.mTranslatorInfoBean.getFlowId();
        // Switching to voice first makes each later translation come back as speech (types 5, 7
        // and 9).
        im.mImPresenter.serviceChangeToVoice();
        ImTestSupport.waitFor(() -> AppContextHolder2.getInstance().callMode == CallMode.VoiceChat);

        im.mImPresenter.sendTextMessage("hello", true);
        IMMessage text2Voice = translation(im, 5);
        // Both sides go through the same recognizer, so the downloaded audio is compared with how
        // the backend's own speech for the text is heard.
        assertEquals(Services.recognize(Services.wav("[zh] 你好")), heard(text2Voice, "[zh] 你好"));
        // The row's duration label is the message's voice time followed by an apostrophe.
        assertEquals(text2Voice.getVoiceMessageTime() + "'",
                ((ImLeftText2VoiceItem) row(im, text2Voice)).mImLeftTvText2VoiceTime.getText().toString());

        File picture = new File(im.getCacheDir(), "menu.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        im.mImPresenter.sendPictureMessage(picture.getPath(), true);
        IMMessage picture2Voice = translation(im, 7);
        heard(picture2Voice, "[zh]");
        assertEquals(picture2Voice.getVoiceMessageTime() + "'",
                ((ImLeftPicture2VoiceItem) row(im, picture2Voice)).mImLeftIvPicture2VoiceResponseTime.getText().toString());

        File voice = new File(im.getCacheDir(), "said.amr");
        // The content begins with the AMR file header "#!AMR\n".
        Files.write(voice.toPath(), "#!AMR\n hello".getBytes(StandardCharsets.US_ASCII));
        // The 2 passed here is the request duration, which the row later shows as "2'".
        im.mImPresenter.sendVoiceMessage(voice.getPath(), 2, true);
        IMMessage voice2Voice = translation(im, 9);
        heard(voice2Voice, "[zh]");
        ImLeftVoice2VoiceItem row = (ImLeftVoice2VoiceItem) row(im, voice2Voice);
        assertEquals("2'", row.mImLeftIvVoice2VoiceRequestTime.getText().toString());
        assertEquals(voice2Voice.getVoiceMessageTime() + "'", row.mImLeftTvVoice2VoiceResponseTime.getText().toString());

        String billed = transcript(flowId);
        for (IMMessage m : new IMMessage[]{text2Voice, picture2Voice, voice2Voice}) {
            // Each spoken translation's voice URL must appear as a translator line in the log,
            // proving all three were billed.
            assertTrue(billed, billed.contains("translator: " + m.getVoiceSercviceUrl()));
        }
    }

    private static IMMessage translation(IMActivity im, int type) throws Exception {
        // Waits for a row of that type, then returns the newest one.
        ImTestSupport.waitFor(() -> ImTestSupport.newest(im, type) != null);
        return ImTestSupport.newest(im, type);
    }

    /**
     * What the speech stand-in hears in the message's voice, once downloaded, waiting until it starts
     * as the backend's speech of {@code start} sounds (it hears the letters, digits and ",-./+" of a text).
     */
    private static String heard(IMMessage message, String start) throws Exception {
        final File audio = new File(message.getVoiceLocalUrl());
        final String expected = Services.recognize(Services.wav(start));
        final String[] said = new String[1];
        // Polls until the file has bytes and its recognized speech starts with the expected
        // prefix. The assignment inside the condition keeps the last recognition so it can be
        // returned.
        ImTestSupport.waitFor(() -> audio.length() > 0
                && (said[0] = Services.recognize(Files.readAllBytes(audio.toPath()))).startsWith(expected));
        return said[0];
    }

    /** The row the screen's list shows for the message. */
    private static View row(IMActivity im, IMMessage message) {
        int position = im.getIMMessages().indexOf(message);
        // Builds and binds a fresh view holder off screen with a throwaway FrameLayout parent, for
        // the view type at the message's index, so its labels can be read without scrolling the
        // real list.
        RecyclerView.ViewHolder holder = im.mImAdapter.onCreateViewHolder(new FrameLayout(im), im.mImAdapter.getItemViewType(position));
        im.mImAdapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The call's log on the server: a billed message adds "user: <source>" and "translator: <translation>". */
    static String transcript(String flowId) throws Exception {
        // Downloads the whole log for the flow from conversationFile/<flowId>.txt under the base
        // URL and reads it as UTF-8.
        return Okio.buffer(Okio.source(new URL(ApiUrls.baseUrl + "v6/call/conversationFile/" + flowId + ".txt").openStream())).readUtf8();
    }
}
