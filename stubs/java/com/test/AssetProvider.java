/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: opens audio assets of one folder and file extension.
 */
package com.test;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetProvider {
    private final AssetManager assets;
    private final String extension;
    private final String dir;

    public AssetProvider(AssetManager assets, String extension, String dir) {
        this.assets = assets;
        this.extension = extension;
        this.dir = dir;
    }

    public InputStream open(String name) throws IOException {
        return assets.open(dir.isEmpty() ? name + extension : dir + "/" + name + extension);
    }
}
