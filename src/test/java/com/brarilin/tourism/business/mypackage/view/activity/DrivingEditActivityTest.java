/*
 * Tests the driving-licence edit screen against a backend started before each test. Setup logs in
 * a buyer, buys a package, opens the screen on that package's id, and fills the name, pinyin and
 * phone fields. Each test passes album photos to the screen through its picker callback, then
 * clicks through the licence-photo page, the delivery choice and the mail page. The checks cover
 * layout visibility, toasts, and the package's status and details as the backend's list and detail
 * calls report them.
 */
package com.brarilin.tourism.business.mypackage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.mypackage.Buyer;
import com.brarilin.tourism.business.mypackage.domain.DrivingUsecase;
import com.google.gson.JsonObject;
import com.test.PictureInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** C4: the four-page driving-licence form of an unused driving package, photos uploaded. */
@RunWith(RobolectricTestRunner.class)
public class DrivingEditActivityTest {
    /**
     * The list endpoint is both the purchase argument and what firstDriving queries, so the bought
     * package is read back from the same list.
     */
    private static final String DRIVING = "v6/drivingLicensePackage/listDrivingLicensePackage";
    private Buyer buyer;
    private String id;
    private DrivingEditActivity form;

    /**
     * The order matters: the server must run before logIn and buy, and the package id must exist
     * before the activity is built, because it travels in the launch bundle under "id".
     */
    @Before
    public void openForm() throws Exception {
        BackendServer.start();
        buyer = Buyer.logIn((TeApplication) RuntimeEnvironment.getApplication());
        buyer.buy("D1", DRIVING);
        id = firstDriving().get("packageId").getAsString();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // setup() runs the activity through create, start and resume, so its views exist before
        // the fields are typed into.
        form = Robolectric.buildActivity(DrivingEditActivity.class,
                new Intent(buyer.app, DrivingEditActivity.class).putExtra(BaseActivity.BUNDLE, bundle)).setup().get();
        type(R.id.et_name, "李雷");
        type(R.id.et_name_pinyin, "LI LEI");
        type(R.id.et_phone, "13800138000");
    }

    /**
     * Takes element 0 of the list returned for startCount "0", which assumes the freshly bought
     * package is the first entry.
     */
    private JsonObject firstDriving() throws Exception {
        return buyer.call(DRIVING, "startCount", "0").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /**
     * The cast is unchecked, so the id must belong to an EditText in the form's layout.
     */
    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** The picker's answer: n photos from the album. */
    private void pickPhotos(int n) throws Exception {
        List<PictureInfo> photos = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Each photo is a real temp file so the form can read it from its path. The third byte
            // is the loop index, so the n files have different contents.
            File f = File.createTempFile("licence", ".jpg");
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i, (byte) 0xFF, (byte) 0xD9});
            PictureInfo p = new PictureInfo();
            p.setPath(f.getPath());
            photos.add(p);
        }
        // Calls the activity's picker callback directly, so no picker screen is involved.
        form.selectPicturesFilePath(photos, PictureFromType.Alum);
    }

    @Test
    public void theFormWithFourPhotosIsSentByMail() throws Exception {
        pickPhotos(4);
        form.findViewById(R.id.tv_next).performClick();
        // Polls until the use case holds four photo entries after tv_next, and only then moves on
        // to the choice page.
        Buyer.runUntil(() -> DrivingUsecase.getInstance().mPhotoInfos.size() == 4);
        assertEquals(View.VISIBLE, form.mChooseLayout.getVisibility());
        form.findViewById(R.id.tv_choose_next).performClick(); // mail is the default choice
        assertEquals(View.VISIBLE, form.mMailLayout.getVisibility());
        type(R.id.et_mail_addr, "lilei@example.com");
        form.findViewById(R.id.tv_mail_submit).performClick();
        // Submitting ends by finishing the activity, so waiting for isFinishing makes sure the
        // submit has completed before the backend is queried.
        Buyer.runUntil(form::isFinishing);

        assertEquals(form.getString(R.string.driving_submit_success), ShadowToast.getTextOfLatestToast());
        assertEquals("USED", firstDriving().get("status").getAsString()); // being translated
        JsonObject sent = buyer.call("v6/drivingLicensePackage/getDrivingLicensePackage", "id", id).getAsJsonObject("data");
        assertEquals("LI LEI", sent.get("driverNamePy").getAsString());
        assertEquals("EMAIL", sent.get("receiveMode").getAsString());
        // Fields drivingLicenseImage1 to drivingLicenseImage4 must each hold an http address, one
        // for each picked photo.
        for (int i = 1; i <= 4; i++) {
            assertTrue(sent.get("drivingLicenseImage" + i).getAsString().startsWith("http"));
        }
    }

    @Test
    public void fewerThanFourPhotosKeepTheFirstPage() throws Exception {
        // Three photos are one short of the four the form requires.
        pickPhotos(3);
        form.findViewById(R.id.tv_next).performClick();

        assertEquals(form.getString(R.string.driving_pic_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.mLicenceLayout.getVisibility());
        // The package is still UNUSED, so nothing reached the backend.
        assertEquals("UNUSED", firstDriving().get("status").getAsString());
    }

    @Test
    public void backFromTheDeliveryChoiceShowsTheFirstPageAlone() throws Exception {
        pickPhotos(4);
        form.findViewById(R.id.tv_next).performClick();
        // Back from the choice page returns to the licence page instead of closing the screen.
        form.onBackPressed();

        assertEquals(View.VISIBLE, form.mLicenceLayout.getVisibility());
        assertEquals(View.GONE, form.mChooseLayout.getVisibility());
    }
}
