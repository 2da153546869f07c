/*
 * Runs StartupConfigManager's two start-up loads against BackendServer, then checks the results on
 * TeApplication and in the service_config preferences. Both loads are asynchronous. The test
 * therefore polls until the language list is set and the config is cached before asserting
 * anything.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.bean.LanguageIdSupportLans;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/**
 * Start-up: the service config and the language lists come from the stand-in server into
 * TeApplication, and the config is cached for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupConfigManagerTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void loadsServiceConfigAndLanguagesFromServer() throws InterruptedException {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        // The app language is set to zh_CN before loading; the test then expects the zh-keyed
        // cache entry and Chinese language names.
        app.setAppLanguage("zh_CN");
        StartupConfigManager manager = StartupConfigManager.getInstance();
        // A JsonParser is set on the singleton's jsonHelper field before either load runs.
        manager.jsonHelper = new JsonParser();

        manager.loadServiceConfig(app);
        manager.loadLanguageAble(app);

        // Polls up to 200 times, 50 ms apart, idling the main looper, until both the supported
        // languages and the cached config are present.
        for (int i = 0; i < 200 && (app.getSupportedLanguages() == null
                || TextUtils.isEmpty(PreferenceHelper.readString(app, "service_config", "service_config_zh"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // Chinese app language: the Chinese language names of the config are used.
        assertEquals("中文", AppHelper.getLangName(app, "1"));
        assertEquals("英语", AppHelper.getLangName(app, "2"));
        assertFalse(TextUtils.isEmpty(app.getConfigData().getFirstBuyAD()));
        // The config is cached for the next start.
        assertFalse(TextUtils.isEmpty(PreferenceHelper.readString(app, "service_config", "service_config_zh")));

        LanguageIdSupportLans chinese = null;
        // Keeps the entry whose source id is 1, the last one if several match, and checks that id
        // 2 is among its targets. If no entry matches, chinese stays null and the assertion
        // throws.
        for (LanguageIdSupportLans lans : app.getSupportedLanguages()) {
            if ("1".equals(lans.getSrc())) {
                chinese = lans;
            }
        }
        assertTrue(chinese.getTar().contains("2"));
        // The language list is cached as well, under language_able.
        assertFalse(TextUtils.isEmpty(PreferenceHelper.readString(app, "service_config", "language_able")));
    }
}
