package com.brarilin.tourism.business.usercenter.domain;

import android.text.InputFilter;

/**
 * Keeps a nickname to at most the given number of characters while it is typed or pasted.
 */
public class NameLengthFilter extends InputFilter.LengthFilter {

    /**
     * max counts Java chars, so a character outside the basic plane uses two of them.
     */
    public NameLengthFilter(int max) {
        super(max);
    }
}
