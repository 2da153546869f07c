package com.test;

/**
 * Rounds the corners of an image by the given radius in pixels.
 */
public class RoundedCornersTransform extends RoundedCorners {

    public RoundedCornersTransform(int radius) {
        super(radius);
    }
}
