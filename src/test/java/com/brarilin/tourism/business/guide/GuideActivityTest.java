/*
 * Drives the first-launch guide through its views and judges the result from the activity it
 * starts, whether it is finishing, and the stored preference. Entering must need the agreement box
 * ticked, and the agreement text must open the web page while the guide stays open.
 */
package com.brarilin.tourism.business.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.business.commonweb.CommonWebViewActivity;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /** J5: enter only works once the agreement is ticked; then the guide is not shown again. */
    @Test
    public void tickingTheAgreementLetsTheUserEnterTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

        // With the box unticked, the enter button starts nothing and leaves the guide open.
        guide.btn_guide_into.performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());

        // This click ticks the box, so the second press of enter goes on to MainActivity.
        guide.ck_guide_service.performClick();
        guide.btn_guide_into.performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The read defaults to true when the key is absent, so a false result shows the guide
        // stored the flag that keeps it from showing again.
        assertFalse(PreferenceHelper.readBoolean(guide, "sp_app_config_gd", "show_guide_act", true));
    }

    /** J6: the agreement text opens the bundled agreement and privacy page; the guide stays. */
    @Test
    public void theAgreementTextOpensTheAgreementPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

        guide.tv_guide_service.performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The address and the bundle's web_url key are compared exactly, so changing either the
        // asset path or the key fails this check.
        assertEquals("file:////android_asset/index.html", next.getBundleExtra("bundle").getString("web_url"));
        assertFalse(guide.isFinishing());
    }
}
