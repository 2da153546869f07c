package com.brarilin.framework.emoji;

import com.brarilin.framework.emoji.emoji.Emojicon;
import com.brarilin.framework.emoji.emoji.Nature;

/**
 * One page of the emoji panel: either the given emoji or, when none are given, the table of its
 * type.
 */
public class EmojiconPage {
    /**
     * Type of the nature table (the one table the module holds).
     */
    public static final int TYPE_NATURE = 1;

    private final int type;
    private final Emojicon[] emojicons;
    private final boolean hasRecent;
    private final int icon;

    public EmojiconPage(int type, Emojicon[] emojicons, boolean hasRecent, int icon) {
        this.type = type;
        this.emojicons = emojicons;
        this.hasRecent = hasRecent;
        this.icon = icon;
    }

    /**
     * A given array is used even when it is empty. A null array falls back to the nature table for
     * TYPE_NATURE and to an empty array for any other type.
     */
    public Emojicon[] getEmojicons() {
        if (emojicons != null) {
            return emojicons;
        }
        if (type == TYPE_NATURE) {
            return Nature.DATA;
        }
        return new Emojicon[0];
    }
}
