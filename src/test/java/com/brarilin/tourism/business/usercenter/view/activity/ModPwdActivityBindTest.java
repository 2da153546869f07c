/*
 * Builds ModPwdActivity with no intent or log-in and checks that its views were bound: the title
 * field is the very view found by R.id.common_title_tv_title, and clicking the left title icon
 * finishes the screen.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarilin.tourism.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModPwdActivityBindTest {

    /** ButterKnife.bind runs the screen's $$ViewBinder on its inflated layout: fields and clicks. */
    @Test
    public void boundBackButtonClosesTheScreen() {
        ModPwdActivity activity = Robolectric.buildActivity(ModPwdActivity.class).setup().get();
        assertEquals(activity.findViewById(R.id.common_title_tv_title), activity.mCommonTitleTvTitle);
        assertFalse(activity.isFinishing());

        activity.mCommonTitleIvLeft.performClick();

        assertTrue(activity.isFinishing());
    }
}
