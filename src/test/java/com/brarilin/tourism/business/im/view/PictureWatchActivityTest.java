/*
 * Robolectric tests for the full-screen picture viewer. The first test writes a real JPEG and
 * sends it in an answered chat as a camera picture. It taps the picture bubble, builds the viewer
 * from the captured intent and checks the shown picture and its "n/total" label. A long press and
 * the dialog's top button then save it, and the saved copy is checked by location and size. The
 * second test opens the viewer with a picture that has only a remote address, and expects a long
 * press to be handled without showing a dialog.
 */
package com.brarilin.tourism.business.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.ImTestSupport;
import com.brarilin.tourism.business.im.bean.PicturePathBean;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.imwidget.ImRightPictureItem;
import com.brarilin.tourism.business.im.presenter.ImPresenterCallTest;
import com.test.AppInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13: a chat picture seen full screen and saved to the album. */
@RunWith(RobolectricTestRunner.class)
public class PictureWatchActivityTest {

    /**
     * Logs out after each test so the next one starts without this session.
     */
    @After
    public void logOut() throws Exception {
        ImTestSupport.logOut();
    }

    @Test
    public void aTappedChatPictureOpensFullScreenAndIsSaved() throws Exception {
        final IMActivity im = ImPresenterCallTest.answeredOrder("im-picture-");
        // nanoTime in the name gives every run its own file in the cache directory.
        File photo = new File(im.getCacheDir(), "street" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 64×48 bitmap compressed to JPEG at quality 90, so the file is a real, decodable
            // image with a known size on disk.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the path to the chat as if the camera had just produced it.
        im.selectPictureFilePath(photo.getPath(), PictureFromType.Camera);
        // Lets queued work run so the picture message is in the list before it is looked up.
        IMActivityExtrasTest.idle(100);
        // The same position serves both for the message in the list and for the chat view's child,
        // which is tapped below.
        int position = IMActivityExtrasTest.newest(im, 11);
        IMMessage sent = im.getIMMessages().get(position);

        ((ImRightPictureItem) im.mImCrvImContent.getChildAt(position)).mImRlRightImage.performClick();
        Intent watch = IMActivityExtrasTest.next(PictureWatchActivity.class);
        final PictureWatchActivity screen = Robolectric.buildActivity(PictureWatchActivity.class, watch).setup().get();
        // The viewer must open on the picture whose local file is the one just sent.
        assertEquals(sent.getImageLocalUrl(), screen.mImPictureData.get(screen.mCurrentPictureIndex).getLocalPath());
        // The label is the one-based index over the count; for example, index 0 of 3 pictures
        // reads "1/3".
        assertEquals((screen.mCurrentPictureIndex + 1) + "/" + screen.mImPictureData.size(),
                screen.mPictureWatchTvPictureIndex.getText().toString());

        // Lets the pager lay out its pages, so child 0 exists before the long press.
        IMActivityExtrasTest.idle(100);
        // A long press on the shown page opens the select dialog, and its top button is the save
        // action tapped next.
        screen.mPictureWatchVp.getChildAt(0).performLongClick();
        ((CommonSelectDialog) ShadowDialog.getLatestDialog()).mCommonSelectBtTop.performClick();

        // Saving finishes asynchronously and reports with a toast, so the test polls for the
        // success text.
        ImTestSupport.waitFor(() -> screen.getString(R.string.save_to_album_success).equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(screen.mTarPath);
        // The copy must lie under AppInitializer.cameraDir and have as many bytes as the sent
        // file; the path is the failure message.
        assertTrue(saved.getPath(), saved.getPath().startsWith(AppInitializer.cameraDir) && saved.length() == new File(sent.getImageLocalUrl()).length());
    }

    /** A picture known only by its address (a collected chat's, not yet downloaded) is long-pressed: nothing to save, no crash. */
    @Test
    public void aPictureWithOnlyAnAddressIsLongPressedWithoutCrashing() {
        ArrayList<PicturePathBean> pictures = new ArrayList<>();
        // The local path is null and only a loopback URL is given, so the viewer has no file it
        // could save.
        pictures.add(new PicturePathBean(null, "http://127.0.0.1/static/img/menu.png"));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("im_picture_data", pictures);
        PictureWatchActivity screen = Robolectric.buildActivity(PictureWatchActivity.class,
                new Intent(ImTestSupport.app(), PictureWatchActivity.class).putExtra(BaseActivity.BUNDLE, bundle)).setup().get();

        // The long press must report itself handled (true) while opening no dialog at all.
        assertTrue(screen.mPictureWatchVp.getChildAt(0).performLongClick());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
