package com.brarilin.tourism.business.im.microsoftview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.bean.MicrosoftIMBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import standin.backend.BackendServer;

/** Two-way machine translation: a typed message is translated, shown, and its translation spoken. */
@RunWith(RobolectricTestRunner.class)
public class MicrosoftIMActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void typedTextIsTranslatedAndReadAloud() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("src_lan_id", "2");
        bundle.putString("tar_lan_id", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicrosoftIMActivity.class)
                .putExtra(BaseActivity.BUNDLE, bundle);
        MicrosoftIMActivity activity = Robolectric.buildActivity(MicrosoftIMActivity.class, intent).setup().get();

        activity.mImEtBottomSengText.setText("thank you");
        activity.findViewById(R.id.im_bt_bottom_send).performClick();
        MicrosoftIMBean bean = activity.getMicrosoftIMBeans().get(0);
        for (int i = 0; i < 200 && (bean.localVoiceUrlPath == null || bean.localVoiceUrlPath.isEmpty()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertEquals("thank you", bean.getSrcContent());
        assertEquals("[zh] 谢谢", bean.getTarContent());
        assertTrue(new File(bean.localVoiceUrlPath).length() > 0);
        assertEquals("", activity.mImEtBottomSengText.getText().toString());
    }
}
