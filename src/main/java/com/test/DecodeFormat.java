package com.test;

/**
 * The pixel format an image is decoded to: PREFER_RGB_565 decodes without alpha, at half the memory.
 */
public enum DecodeFormat {
    /**
     * RGB_565 stores 2 bytes per pixel instead of 4.
     */
    PREFER_RGB_565
}
