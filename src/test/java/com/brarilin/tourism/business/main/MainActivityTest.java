/*
 * A Robolectric test of MainActivity's bottom tabs over its three pages: Found at index 0,
 * Translator at 1, and the Mine page, a UserCenterFragment, at 2. After each tap the main looper
 * is idled so the fragment transaction runs before visibility is checked. Each switch must show
 * the new page and hide the previous one. The test ends by posting the "goto_discovery" string on
 * the default EventBus from the Mine tab and expecting Found to show again.
 */
package com.brarilin.tourism.business.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.main.view.fragment.FoundFragment;
import com.brarilin.tourism.business.main.view.fragment.TranslatorFragment;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.usercenter.view.fragment.UserCenterFragment;
import de.greenrobot.event.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** J7: each bottom tab shows its page and hides the one shown before; "goto_discovery" shows the Found tab. */
    @Test
    public void theBottomTabsSwitchThePages() throws Exception {
        Steps.boot((TeApplication) RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment transactions are queued on the main looper; without idling, visibility would
        // still reflect the state before setup finished.
        shadowOf(Looper.getMainLooper()).idle();
        FoundFragment found = (FoundFragment) main.mFragments.get(0);
        assertTrue(found.isVisible());

        main.mRbassistant.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TranslatorFragment translator = (TranslatorFragment) main.mFragments.get(1);
        assertTrue(translator.isVisible());
        // The page shown before must be hidden, not just covered.
        assertFalse(found.isVisible());

        main.mRbmine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mFragments.get(2) instanceof UserCenterFragment);
        assertTrue(main.mFragments.get(2).isVisible());
        assertFalse(translator.isVisible());

        main.mRgFound.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(found.isVisible());
        // Checks that the activity's record of the current page is updated too, not only the
        // visibility.
        assertSame(found, main.mCurrentFragment);

        // Switches away from Found first, so the event's effect is visible rather than already
        // true.
        main.mRbmine.performClick(); // "More" on the home page or after a call: the Found tab is the discovery page
        // Posted as a plain String on the default bus; the activity must react to this exact text.
        EventBus.getDefault().post("goto_discovery");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(found.isVisible());
    }
}
