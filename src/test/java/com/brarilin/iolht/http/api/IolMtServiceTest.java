/*
 * Calls the MT service's textMt for "hello world" from en to zh against the backend server, which
 * is started before and stopped after each test, and checks the success flag and the translated
 * text.
 */
package com.brarilin.iolht.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarilin.iolht.core.mt.bean.MtTextBean;
import com.brarilin.iolht.http.BaseResponse;
import com.test.ApiServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** IolMt text translation (`/openapi/mt/text`) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IolMtServiceTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void translatesText() {
        // blockingFirst holds the test thread until the first response is emitted.
        BaseResponse<MtTextBean> r = ApiServices.getMtService().textMt("hello world", "en", "zh").blockingFirst();
        assertTrue(r.isSuccess());
        assertEquals("[zh] 你好世界", r.data.getTranslate());
    }
}
