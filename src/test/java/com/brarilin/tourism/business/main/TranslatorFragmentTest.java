package com.brarilin.tourism.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.main.view.SelectLanDialog;
import com.brarilin.tourism.business.main.view.activity.MainActivity;
import com.brarilin.tourism.business.main.view.fragment.TranslatorFragment;
import com.test.AppHelper;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TranslatorFragmentTest {

    private TeApplication app;

    @Before
    public void start() throws Exception {
        app = (TeApplication) RuntimeEnvironment.getApplication();
        // Starts the server and blocks for up to ten seconds until the config is in; if it never
        // arrives, the test fails here with an AssertionError.
        Steps.boot(app);
    }

    /**
     * Builds and sets up a fresh MainActivity on each call, clicks the assistant button and idles
     * the main looper so the tab switch is processed. The fragment is taken from index 1 of
     * mFragments, so this relies on the Translator tab sitting at that position.
     */
    private TranslatorFragment translatorTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbassistant.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (TranslatorFragment) main.mFragments.get(1);
    }

    private void pick(SelectLanDialog dialog, String langId) {
        // Searches by langId rather than by position, so the tests do not depend on the order of
        // the language list.
        for (int i = 0; i < dialog.mLanguageBeanArrayList.size(); i++) {
            if (langId.equals(dialog.mLanguageBeanArrayList.get(i).getLangId())) {
                // The item view comes from the grid's own adapter, and the index serves as both
                // position and id, so the grid's item click listener runs as it would for a real
                // tap.
                dialog.mSelectLanGv.performItemClick(dialog.mSelectLanGv.getAdapter().getView(i, null, dialog.mSelectLanGv), i, i);
                return;
            }
        }
        throw new AssertionError("no language " + langId);
    }

    /** J11: the first tap on the language control plays the guide; its last frame opens the picker. */
    @Test
    public void theFirstRunGuideLeadsToTheLanguagePicker() {
        TranslatorFragment translator = translatorTab();

        // The flag has not been written yet, so readBoolean's default of true applies, and the tap
        // shows the guide overlay instead of the picker.
        translator.mMainFgBateARlSelectLan.performClick();
        assertEquals(View.VISIBLE, translator.mNewMainFgRlNewUserGuide.getVisibility());
        // Ten seconds of looper time let the guide play through to its last frame, whose click
        // target is tapped next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        translator.getView().findViewById(R.id.main_translator_fg_v_new_user_guide_click).performClick();

        assertEquals(View.GONE, translator.mNewMainFgRlNewUserGuide.getVisibility());
        // The read defaults to true, so this only passes if the guide itself wrote false.
        assertFalse(PreferenceHelper.readBoolean(app, "sp_app_config_gd", "show_select_lan_guide", true));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectLanDialog);
    }

    /** J12: two languages picked and completed are shown and kept for the next screen. */
    @Test
    public void aPickedLanguagePairIsShownAndKept() {
        PreferenceHelper.write(app, "sp_app_config_gd", "show_select_lan_guide", false);
        TranslatorFragment translator = translatorTab();

        translator.mMainFgBateARlSelectLan.performClick();
        SelectLanDialog dialog = (SelectLanDialog) ShadowDialog.getLatestDialog();
        // The first pick becomes the source and the second the target, as the two preference reads
        // below check.
        pick(dialog, "1");
        pick(dialog, "2");
        dialog.mSelectLanBtComplet.performClick();

        assertFalse(dialog.isShowing());
        assertEquals("1", PreferenceHelper.readString(app, "sp_app_config_gd", "src_lan", ""));
        assertEquals("2", PreferenceHelper.readString(app, "sp_app_config_gd", "tar_lan", ""));
        assertEquals(AppHelper.getLangName(app, "1"), translator.mMainFgBateATvSrcLan.getText().toString());
        // A second, freshly built MainActivity must show the target from the kept preference, so
        // the pair outlives this fragment instance.
        TranslatorFragment again = translatorTab();
        assertEquals(AppHelper.getLangName(app, "2"), again.mMainFgBateATvTarLan.getText().toString());
    }

    /** The human-translator row opens and closes its three call buttons. */
    @Test
    public void theHumanRowOpensItsCallButtons() {
        PreferenceHelper.write(app, "sp_app_config_gd", "show_select_lan_guide", false);
        TranslatorFragment translator = translatorTab();
        View voice = translator.getView().findViewById(R.id.tv_main_translator_voice);
        // isShown also requires every ancestor to be visible, so it tells whether the row's button
        // container is open.
        assertFalse(voice.isShown());

        translator.mTranslatorArtificial.performClick();
        assertTrue(voice.isShown());
        translator.mTranslatorArtificial.performClick();
        assertFalse(voice.isShown());
    }

    /** The picker needs two languages, and after the first only its supported targets can be picked. */
    @Test
    public void thePickerNeedsASupportedPair() {
        PreferenceHelper.write(app, "sp_app_config_gd", "show_select_lan_guide", false);
        TranslatorFragment translator = translatorTab();
        translator.mMainFgBateARlSelectLan.performClick();
        SelectLanDialog dialog = (SelectLanDialog) ShadowDialog.getLatestDialog();

        // With no language picked, completing leaves the dialog open.
        dialog.mSelectLanBtComplet.performClick();
        assertTrue(dialog.isShowing());
        pick(dialog, "2"); // English pairs only with Chinese
        dialog.mSelectLanBtComplet.performClick();
        // With a single language picked, completing shows the "select again" toast and keeps the
        // dialog open.
        assertEquals(app.getString(R.string.select_lan_please_again_select_lan), Steps.toast());
        assertTrue(dialog.isShowing());
        pick(dialog, "3"); // disabled: nothing happens
        // mCallLans holds the picked ids: the tap on "3" leaves its size at 1, and picking "1"
        // brings it to 2.
        assertEquals(1, dialog.mCallLans.size());
        pick(dialog, "1");
        assertEquals(2, dialog.mCallLans.size());
    }
}
