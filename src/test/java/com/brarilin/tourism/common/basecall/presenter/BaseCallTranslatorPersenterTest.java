/*
 * Drives BaseCallTranslatorPersenter.prepareCall with a view that only records, in order, the
 * names of the callbacks it receives. One assertion on that list shows both which branch the
 * presenter took and that no other view call happened. The test depends on the fresh application
 * having no logged-in user. In that case the trace must be isUnlogin alone, with no loading
 * indicator and no call.
 */
package com.brarilin.tourism.common.basecall.presenter;

import static org.junit.Assert.assertEquals;

import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.test.CallType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The check before a call: a logged-out user is sent to log in (the buy prompt without package
 * time is the job tests' path against the stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseCallTranslatorPersenterTest {
    /**
     * Callback trace shared by the test and RecordingView; the view is an inner, non-static class
     * so it can append here.
     */
    private final List<String> shown = new ArrayList<>();

    @Test
    public void loggedOutUserIsSentToLogin() {
        TeApplication app = (TeApplication) RuntimeEnvironment.getApplication();
        new BaseCallTranslatorPersenter(app, new RecordingView())
                .prepareCall("1", "2", OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
        // Comparing the whole list's string form, rather than using contains, also fails if
        // showLoading, canCall or any other callback was sent alongside the login redirect.
        assertEquals("[isUnlogin]", shown.toString());
    }

    /**
     * Each method adds only its own name, plus the order type for the no-package dialog, so the
     * list's order is the order of calls.
     */
    private class RecordingView implements BaseCallTranslatorView {
        @Override
        public void canCall(String srcLanId, String tarLanId, OrderType orderType, CallType callType,
                            String translatorId, String callLocal, String callSource) {
            shown.add("canCall");
        }

        @Override
        public void showHasOrderDialog(String srcLanId, String tarLanId, OrderType orderType, CallType callType,
                                       String translatorId, String callLocal, String callSource) {
            shown.add("showHasOrderDialog");
        }

        @Override
        public void closeRecallCancleDialog() {
            shown.add("closeRecallCancleDialog");
        }

        @Override
        public void showNoPackageDialog(OrderType orderType) {
            shown.add("showNoPackageDialog " + orderType);
        }

        @Override
        public void showLoading() {
            shown.add("showLoading");
        }

        @Override
        public void dismissLoading() {
            shown.add("dismissLoading");
        }

        @Override
        public void isUnlogin() {
            shown.add("isUnlogin");
        }
    }
}
