package com.test;

import java.io.Serializable;

/**
 * Stand-in for GalleryFinal's PhotoInfo: a picked picture's file path.
 */
public class PictureInfo implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** GalleryFinal's name for the same file path. */
    public String getPhotoPath() {
        return path;
    }
}
