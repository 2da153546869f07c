package com.test;

/**
 * An entity shown with a title.
 */
public interface EntityItem {
    /**
     * Each implementation chooses the text shown as its title.
     */
    String getTitle();
}
