package com.brarilin.framework.emoji.emoji;

/**
 * One emoji as the text it inserts.
 */
public class Emojicon {
    private final String emoji;

    /**
     * Instances are made only through the two factories below.
     */
    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    /**
     * For code points above U+FFFF, which take two Java chars.
     */
    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    /**
     * Only for emoji at or below U+FFFF, which fit in one char.
     */
    public static Emojicon fromChar(char ch) {
        return new Emojicon(Character.toString(ch));
    }

    public String getEmoji() {
        return emoji;
    }
}
