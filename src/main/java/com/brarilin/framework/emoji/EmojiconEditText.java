package com.brarilin.framework.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text box that emoji from EmojiconsView go into; emoji are kept as their text.
 */
public class EmojiconEditText extends EditText {

    /**
     * The constructors only pass through to EditText; this box adds no behaviour of its own.
     */
    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
