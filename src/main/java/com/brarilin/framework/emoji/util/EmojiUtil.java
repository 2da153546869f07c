/*
 * Inserts an emoji's text into an edit box at the current selection.
 */
package com.brarilin.framework.emoji.util;

import android.text.Editable;
import android.widget.EditText;

import com.brarilin.framework.emoji.emoji.Emojicon;

public class EmojiUtil {

    /**
     * Puts the emoji at the cursor, replacing any selected text.
     */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        Editable text = editText.getText();
        // A negative start means there is no cursor, so the emoji goes at the end.
        if (start < 0) {
            text.append(emojicon.getEmoji());
        } else {
            // min and max allow a backward selection: start 5 and end 2 replaces chars 2 to 5.
            text.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }
}
