/*
 * Shows CommonDialog on a Robolectric activity and checks that each button closes it and reaches
 * its own callback. It also checks that setContent hides the parts given empty or null text.
 */
package com.brarilin.framework.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.brarilin.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // The framework layer runs without TeApplication's SDK set-up
public class CommonDialogTest {

    private CommonDialog showDialog(final List<String> heard) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog dialog = new CommonDialog(activity);
        // The arguments are the top text, the bottom text, the left button and the right button;
        // the empty bottom text is what the second test expects to be hidden.
        dialog.setContent("Log out?", "", "Cancel", "OK");
        dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog d) {
                // Both callbacks append to the list the caller passes in, so one list can record
                // the order of clicks across dialogs.
                heard.add("left");
            }

            @Override
            public void clickRight(Dialog d) {
                heard.add("right");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void eachButtonClosesTheDialogAndReachesItsOwnCallback() {
        List<String> heard = new ArrayList<>();
        CommonDialog dialog = showDialog(heard);
        dialog.findViewById(R.id.common_tv_dialog_right).performClick();
        assertFalse(dialog.isShowing());

        // A fresh dialog is needed because the first one closed on its click; the shared list then
        // reads right before left.
        CommonDialog second = showDialog(heard);
        second.findViewById(R.id.common_tv_dialog_left).performClick();
        assertFalse(second.isShowing());
        assertEquals("[right, left]", heard.toString());
    }

    @Test
    public void anEmptyTextHidesItsPartAndAnEmptyButtonAlsoTheDivider() {
        List<String> heard = new ArrayList<>();
        CommonDialog dialog = showDialog(heard);
        assertEquals(View.GONE, dialog.mCommonTvContentBottom.getVisibility());
        // With both buttons present, the divider between them shows.
        assertEquals(View.VISIBLE, dialog.mCommonViewDialogLine.getVisibility());

        // Called on a dialog that is already showing, so setContent updates visibility at once; a
        // null left button hides both that button and the divider.
        dialog.setContent("Top", "Bottom", null, "OK");
        assertEquals(View.GONE, dialog.mCommonTvDialogLeft.getVisibility());
        assertEquals(View.GONE, dialog.mCommonViewDialogLine.getVisibility());
        assertEquals(View.VISIBLE, dialog.mCommonTvDialogRight.getVisibility());
    }
}
