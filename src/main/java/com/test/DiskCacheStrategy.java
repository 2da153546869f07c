package com.test;

/**
 * How an image load would use a disk cache; the image loader here keeps none, so it reads each image anew.
 */
public enum DiskCacheStrategy {
    /**
     * Constants go by name; reordering them changes their ordinal() values.
     */
    ALL, NONE, RESOURCE, AUTOMATIC
}
