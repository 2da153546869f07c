package com.test;

import com.brarilin.tourism.R;

/**
 * A drawable shown while an image loads and when it fails.
 */
public final class Placeholders {
    /** The floor-plan picture that stands for a place without its photo. */
    public static final Placeholders DEFAULT = new Placeholders(R.drawable.floorplan);

    /**
     * RequestOptions.placeholders uses this id both while loading and on failure.
     */
    final int drawableId;

    private Placeholders(int drawableId) {
        this.drawableId = drawableId;
    }
}
