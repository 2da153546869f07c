/*
 * Opens the language list through Mine and Settings, picks a row by position and answers the
 * confirm CommonDialog. Confirming stores the language code under app_language in the
 * sp_app_config_gd preferences and starts the package's launch activity. The test then calls
 * initAppLanguage itself, standing in for what the restarted app does when it starts. Cancelling
 * stores nothing and puts the tick back on the earlier row.
 */
package com.brarilin.tourism.business.usercenter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.usercenter.MineTestBase;
import com.test.AppHelper;
import com.test.StartupConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MultLanguageActivityTest extends MineTestBase {

    private MultLanguageActivity openLanguages() {
        openMine().getView().findViewById(R.id.img_main_user_setting).performClick();
        next(SettingsActivity.class).findViewById(R.id.setting_tv_mult_language).performClick();
        MultLanguageActivity languages = next(MultLanguageActivity.class);
        // idle(100) lets the list lay out its rows before choose reads them with getChildAt.
        idle(100);
        return languages;
    }

    /**
     * position indexes the child views that are laid out, so it matches the bean list only while
     * every row is on screen; the tests use 0 for the system language, 1 for Chinese and 2 for
     * English.
     */
    private static void choose(MultLanguageActivity languages, int position) {
        languages.mMultLanRcv.getChildAt(position)
                .findViewById(R.id.mult_language_rl).performClick();
    }

    /** A11: choosing Chinese and confirming restarts the app, which then runs in Chinese; English likewise. */
    @Test
    public void switchingTheLanguageRestartsTheAppInIt() {
        MultLanguageActivity languages = openLanguages();
        assertTrue(languages.mMultLanguageBeanList.get(0).isCheck()); // follow the system at first

        choose(languages, 1);
        ((CommonDialog) ShadowDialog.getLatestDialog()).mCommonTvDialogRight.performClick();

        assertEquals("zh_CN", PreferenceHelper.readString(app, "sp_app_config_gd", "app_language"));
        // The restart shows up as the package's launch intent being started.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                restart.getComponent());
        StartupConfigManager.getInstance().initAppLanguage(app); // the restarted app's start
        assertTrue(AppHelper.isChineseLanguage(app));

        // Reopening the list shows the stored choice ticked, row 1 for Chinese.
        languages = openLanguages();
        assertTrue(languages.mMultLanguageBeanList.get(1).isCheck());
        choose(languages, 2);
        ((CommonDialog) ShadowDialog.getLatestDialog()).mCommonTvDialogRight.performClick();
        StartupConfigManager.getInstance().initAppLanguage(app);
        assertEquals("en_US", app.getAppLanguage());
    }

    /** A11: cancelling the restart keeps the language and puts the tick back. */
    @Test
    public void cancellingKeepsTheLanguage() {
        MultLanguageActivity languages = openLanguages();

        choose(languages, 2);
        ((CommonDialog) ShadowDialog.getLatestDialog()).mCommonTvDialogLeft.performClick();

        assertTrue(languages.mMultLanguageBeanList.get(0).isCheck());
        assertFalse(languages.mMultLanguageBeanList.get(2).isCheck());
        // The "" default makes an unset key read as empty, so the assert shows that cancelling
        // stored nothing.
        assertEquals("", PreferenceHelper.readString(app, "sp_app_config_gd", "app_language", ""));
    }
}
