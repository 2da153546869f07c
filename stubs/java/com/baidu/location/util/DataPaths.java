package com.baidu.location.util;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the Baidu location SDK's data-path helper: the folder the SDK keeps its data in.
 */
public final class DataPaths {

    private DataPaths() {
    }

    public static String getBaseDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "baidu"
                + File.separator + "tempdata";
    }
}
