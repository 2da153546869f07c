/*
 * Stand-in for part of the GalleryFinal picture picker (cn.finalteam.galleryfinal / toolsfinal),
 * which no registry serves.
 */
package com.test;

/** Told which photo folder was picked. */
public interface FolderClickListener {
}
