/*
 * Stand-in for part of the GalleryFinal picture picker (cn.finalteam.galleryfinal / toolsfinal),
 * which no registry serves.
 */
package com.test;

import java.util.List;

/** A folder of photos: its name, the photo shown for it and its photos. */
public class PhotoFolderInfo {
    private final String folderName;
    private final PictureInfo coverPhoto;
    private final List<PictureInfo> photoList;

    public PhotoFolderInfo(String folderName, PictureInfo coverPhoto, List<PictureInfo> photoList) {
        this.folderName = folderName;
        this.coverPhoto = coverPhoto;
        this.photoList = photoList;
    }

    public String getFolderName() {
        return folderName;
    }

    public PictureInfo getCoverPhoto() {
        return coverPhoto;
    }

    public List<PictureInfo> getPhotoList() {
        return photoList;
    }
}
