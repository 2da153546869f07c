/*
 * Robolectric tests for CommonWebViewActivity, the app's general web page screen. open starts the
 * local BackendServer and launches the activity on PAGE through BaseActivity.BUNDLE. Tests then
 * call the activity's JavaScript bridge methods directly with JSON strings, or call its
 * WebViewClient and WebChromeClient as the WebView would. They read the outcome from the WebView
 * shadow, started intents, dialogs, toasts, the clipboard and EventBus. Messages subscribes to the
 * default EventBus to catch the String events the page posts.
 */
package com.brarilin.tourism.business.commonweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.BaseWebViewActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.dialog.SelectFileDialog;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.account.login.loginview.LoginActivity;
import com.brarilin.tourism.business.collection.TestUser;
import com.brarilin.tourism.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.mypackage.view.activity.DrivingEditActivity;
import com.brarilin.tourism.business.mypackage.view.activity.PackageActivity;
import com.test.ApiUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    /**
     * A package mall page on the local server. Several tests compare loaded URLs and clipboard
     * text against it exactly.
     */
    private static final String PAGE = ApiUrls.baseUrl + "static/iTakeeasyH5/packageMall.html#/activity";

    private static CommonWebViewActivity open() {
        BackendServer.start();
        Bundle b = new Bundle();
        b.putString("web_url", PAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra(BaseActivity.BUNDLE, b);
        // setup runs the activity through create, start and resume, so the page has already asked
        // the WebView to load PAGE when it is returned.
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    /** I3: the sixth tap on the title copies the page's URL. */
    @Test
    public void theSixthTapOnTheTitleCopiesTheUrl() {
        CommonWebViewActivity page = open();
        assertEquals(PAGE, shadowOf(page.mBasewebWv).getLastLoadedUrl());
        // The first five taps do nothing the test checks. The sixth must put the loaded URL on the
        // clipboard as the first clip item.
        for (int i = 0; i < 6; i++) {
            page.mCommonWebTitleTvTitle.performClick();
        }
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** I4: what a page asks through adf: a title, a message, the log-in screen, an article, closing itself. */
    @Test
    public void bridgeMethodsDoTheirWork() {
        CommonWebViewActivity page = open();
        page.writeTitle("{\"title\":\"Spring offer\"}");
        page.showMessage("Saved");
        // Runs any main-thread work the two calls queued before the title and the toast are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Spring offer", page.mCommonWebTitleTvTitle.getText().toString());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        page.gotoLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.gotoFindDes("{\"articleUrl\":\"" + ApiUrls.baseUrl + "static/article/A2.html?id=A2\",\"articleTitle\":\"Metro\","
                + "\"articleImage\":\"" + ApiUrls.baseUrl + "static/img/article_A2.png\"}");
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleWebViewActivity.class.getName(), article.getComponent().getClassName());
        // The article URL from the JSON, here the A2 article, is passed on in web_url.
        assertTrue(article.getBundleExtra("bundle").getString("web_url").contains("static/article/A2.html"));

        page.finishCurrentActivity();
        assertTrue(page.isFinishing());
    }

    /** I4, E2: the page shares from its bridge thread; the share choice opens on the screen. */
    @Test
    public void aShareFromThePageBridgeThreadOpensTheChoice() throws Exception {
        CommonWebViewActivity page = open();
        // The call runs on a thread named like the one WebView uses for JavaScript interface
        // calls, so gotoShare is not entered on the main thread.
        Thread bridge = new Thread(() -> page.gotoShare("{\"shareTitle\":\"Spring offer\",\"shareUrl\":\"" + PAGE
                + "\",\"shareText\":\"Talk time\",\"sharePic\":\"\"}"), "JavaBridge");
        bridge.start();
        // join waits until gotoShare has returned. Idling the main looper then runs what it
        // posted, and only after that is the dialog expected to be showing.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Takes the app's EventBus messages, as the assistant tab does. */
    public static class Messages {
        /**
         * Collects each String event in arrival order; the tests only check membership with
         * contains.
         */
        final List<String> got = new ArrayList<>();

        /**
         * Subscribing by parameter type means every String posted to the default bus while this
         * object is registered lands here.
         */
        @Subscribe
        public void on(String message) {
            got.add(message);
        }
    }

    /** I4: the page opens the driving-licence form of a package, or closes to the assistant tab with a call to make. */
    @Test
    public void bridgeMethodsOpenTheDrivingFormAndTheCallTab() {
        CommonWebViewActivity page = open();
        page.gotoUpdataDrivers("{\"id\":\"D42\"}");
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(DrivingEditActivity.class.getName(), form.getComponent().getClassName());
        // The driving form gets the id D42 from the JSON, and the web page finishes behind it.
        assertEquals("D42", form.getBundleExtra(BaseActivity.BUNDLE).getString("id"));
        assertTrue(page.isFinishing());

        Messages messages = new Messages();
        // The subscriber is registered before gotoCallCard posts its event. It is unregistered in
        // finally so it does not stay on the shared default bus for later tests.
        EventBus.getDefault().register(messages);
        try {
            CommonWebViewActivity card = open();
            // A call card opens MainActivity, finishes the page and posts goto_translate_and_call
            // on the default bus.
            card.gotoCallCard("{\"formType\":\"turnTable\"}");
            assertEquals(MainActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
            assertTrue(card.isFinishing());
            assertTrue(messages.got.contains("goto_translate_and_call"));
        } finally {
            EventBus.getDefault().unregister(messages);
        }
    }

    /** A page that fails to load shows the error page with its own address, each time. */
    @Test
    public void eachFailedAddressShowsTheErrorPageWithThatAddress() {
        CommonWebViewActivity page = open();
        android.webkit.WebViewClient client = shadowOf(page.mBasewebWv).getWebViewClient();
        // Two failures in a row with different URLs. The error page loaded through
        // loadDataWithBaseURL must carry the second URL, so it is built anew for each failure
        // rather than kept from the first.
        client.onReceivedError(page.mBasewebWv, -2, "offline", PAGE + "first");
        client.onReceivedError(page.mBasewebWv, -2, "offline", PAGE + "second");
        assertTrue(shadowOf(page.mBasewebWv).getLastLoadDataWithBaseURL().data.contains(PAGE + "second"));
    }

    /** I4: the page opens a screen of the app by its class name, or goes back to the main screen over the others; it closes. */
    @Test
    public void bridgeMethodsOpenAScreenByNameAndTheMainScreen() {
        CommonWebViewActivity page = open();
        // The screen is named by its full class name, as a page would pass it.
        page.gotOtherActivity(PackageActivity.class.getName());
        assertEquals(PackageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        // Two pages are stacked. gotoFindindex on the top one must finish both of them, so
        // MainActivity is shown with neither web page left.
        CommonWebViewActivity below = open();
        CommonWebViewActivity top = open();
        top.gotoFindindex("{}");
        assertEquals(MainActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        assertTrue(below.isFinishing());
        assertTrue(top.isFinishing());
    }

    /** I4: the page calls the translator it names; a user with no package bought gets the buy prompt. */
    @Test
    public void aCallFromThePageWithoutAPackageAsksToBuyOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestUser.login();
        CommonWebViewActivity page = open();

        // The JSON names source and target language ids and translator T1004. The logged-in user
        // has bought no package, so the call ends at the buy prompt for voice.
        page.gotoCall("{\"srcLangId\":\"1\",\"tarLangId\":\"2\",\"translatorId\":\"T1004\",\"articleTitle\":\"Metro\"}");

        // The prompt appears only after server round trips, so the test waits for it to be the
        // latest dialog and showing.
        TestUser.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(page.getString(R.string.call_no_package_tips_voice),
                ((CommonDialog) ShadowDialog.getLatestDialog()).mCommonTvContentBottom.getText().toString());
    }

    /** I1: a web form's file input: chooser, "file", a picture picked: the page gets the compressed picture. */
    @Test
    public void aPictureChosenForAWebFormIsHandedToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file path reads a picture from storage, so both storage permissions are granted
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebViewActivity page = open();
        final AtomicReference<Uri[]> handed = new AtomicReference<>();
        // Calls the chrome client as WebView would for a file input. handed::set receives the
        // page's answer, and the chooser params are null.
        shadowOf(page.mBasewebWv).getWebChromeClient().onShowFileChooser(page.mBasewebWv, handed::set, null);
        // The request first shows the app's own select-file dialog, not a system picker.
        assertTrue(page.mSelectFileDialog.isShowing());

        // Choosing FILE starts an ACTION_GET_CONTENT request for a result. That request's intent
        // is reused below to deliver the answer.
        page.mSeletctItemListener.selectType(SelectFileDialog.InputType.FILE);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());

        File picture = new File(app.getCacheDir(), "form_photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 64 by 48 PNG is written, so the screen has an image to decode and compress.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries the file's Uri as its data, as a picker would return it.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picture reaches the page later, so the test sleeps 20 ms and idles the main looper
        // up to 100 times, about 2 s, until the callback holds a value.
        for (int i = 0; i < 100 && handed.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(handed.get());
        // The handed Uri must point at a file with content, the compressed picture.
        assertTrue(new File(handed.get()[0].getPath()).length() > 0);
    }

    /** I1: a user who refuses the camera for a web form's file input leaves the page with no file, so the input can be used again. */
    @Test
    public void aRefusedCameraHandsThePageNoFile() {
        CommonWebViewActivity page = open();
        // Starting from an empty array rather than null means the final assertNull passes only if
        // the page really called back with null.
        final AtomicReference<Uri[]> handed = new AtomicReference<>(new Uri[0]);
        shadowOf(page.mBasewebWv).getWebChromeClient().onShowFileChooser(page.mBasewebWv, handed::set, null);

        page.mSeletctItemListener.selectType(SelectFileDialog.InputType.CAMERA);
        // Denying CAMERA must answer the pending file input with null, which leaves the page's
        // input free for another try.
        page.onRequestPermissionsResult(BaseWebViewActivity.MY_PERMISSIONS_REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        assertNull(handed.get());
    }

    /** A phone link on a page opens the dialer; the page stays. */
    @Test
    public void aPhoneLinkOpensItsOwnAppAndThePageStays() {
        CommonWebViewActivity page = open();
        // A tel: link is handed to the WebViewClient as if the user had tapped it on the page.
        shadowOf(page.mBasewebWv).getWebViewClient().shouldOverrideUrlLoading(page.mBasewebWv, "tel:4001234567");

        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());
        // The WebView still shows PAGE, so the tel: link was never loaded in it.
        assertEquals(PAGE, shadowOf(page.mBasewebWv).getLastLoadedUrl());
    }
}
