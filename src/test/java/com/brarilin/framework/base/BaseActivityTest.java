/*
 * Checks under Robolectric that BaseActivity subclasses join AppManager's shared activity stack
 * when set up and leave it when destroyed. It also checks that finishAllActivityExceptOneAndTop
 * spares the named kind and the top screen.
 */
package com.brarilin.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brarilin.framework.manager.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // The framework layer runs without TeApplication's SDK set-up
public class BaseActivityTest {

    /**
     * Empty hooks, so the test sees only BaseActivity's own bookkeeping.
     */
    public static class FirstScreen extends BaseActivity {
        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }

        @Override
        public void initDateToView() {
        }
    }

    /**
     * A second class, so the stack holds two kinds of screen; it still extends FirstScreen, and
     * the second test relies on that.
     */
    public static class SecondScreen extends FirstScreen {
    }

    @Test
    public void aScreenIsOnTheStackWhileOpenAndLeavesItWhenDestroyed() {
        // AppManager is a shared singleton that may still hold screens from other tests, so sizes
        // are compared with this starting count: from 3 it must reach 5, then return to 3.
        int before = AppManager.getInstance().getStack().size();
        ActivityController<FirstScreen> first = Robolectric.buildActivity(FirstScreen.class).setup();
        ActivityController<SecondScreen> second = Robolectric.buildActivity(SecondScreen.class).setup();

        assertEquals(before + 2, AppManager.getInstance().getStack().size());
        // The last screen set up is on top; once it is destroyed, the first screen takes its
        // place.
        assertSame(second.get(), AppManager.getInstance().getTopActivity());
        assertTrue(AppManager.getInstance().isActivityRunning(FirstScreen.class.getCanonicalName()));

        second.pause().stop().destroy();
        assertSame(first.get(), AppManager.getInstance().getTopActivity());
        first.pause().stop().destroy();
        assertEquals(before, AppManager.getInstance().getStack().size());
    }

    @Test
    public void closingAllButMainAndTopKeepsThoseTwo() {
        // OfflineActivity's path: every screen but MainActivity's kind and the caller finishes.
        ActivityController<FirstScreen> mainScreen = Robolectric.buildActivity(FirstScreen.class).setup();
        ActivityController<SecondScreen> middleScreen = Robolectric.buildActivity(SecondScreen.class).setup();
        ActivityController<SecondScreen> topScreen = Robolectric.buildActivity(SecondScreen.class).setup();
        Activity main = mainScreen.get();
        Activity middle = middleScreen.get();
        Activity top = topScreen.get();

        AppManager.getInstance().finishAllActivityExceptOneAndTop(FirstScreen.class);

        assertFalse(main.isFinishing());
        // middle is a SecondScreen and so also a FirstScreen, yet it is expected to finish, so the
        // kept kind is matched by its exact class.
        assertTrue(middle.isFinishing());
        assertFalse(top.isFinishing());
        // Destroyed from the top down, so these screens are gone from the shared stack before the
        // next test.
        topScreen.pause().stop().destroy();
        middleScreen.pause().stop().destroy();
        mainScreen.pause().stop().destroy();
    }
}
