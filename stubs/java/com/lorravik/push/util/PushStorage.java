/*
 * Each value is a UTF-8 file named after it in .mpush on external storage. read gives null when
 * the file is missing; write makes the folder and overwrites the file.
 */
package com.lorravik.push.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the push SDK's shared-storage helper (com.lorravik.push.util): keeps small values
 * as files in a hidden folder on external storage, so that they outlive the app's own data.
 */
public final class PushStorage {

    private static final String FOLDER = ".mpush";

    private PushStorage() {
    }

    private static File fileOf(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), FOLDER), name);
    }

    public static String read(String name) throws IOException {
        File file = fileOf(name);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(bytes, 0, off, "UTF-8");
        } finally {
            in.close();
        }
    }

    public static void write(String name, String value) throws IOException {
        File file = fileOf(name);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(value.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
