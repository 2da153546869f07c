/*
 * Picture helpers for files: reading, shrinking to at most 1280 pixels on the long side, JPEG
 * compression toward a byte target, crop size and copying to an album path. Both compress methods
 * use decodeScaled for a bounded bitmap and outFile for the destination, then write JPEG data and
 * recycle the bitmap. Results are file paths, returned directly or passed to the callback.
 */
package com.brarilin.framework.utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.brarilin.framework.interf.ImageCompressCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtil {
    /**
     * Longest side of a compressed picture, in pixels.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * Size a compressed picture is brought under, in bytes.
     */
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * Decodes the picture at filePath, or null when there is none.
     */
    public static Bitmap getBitmapFromFile(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Decodes in three steps: first only the bounds, then with a power-of-two sample, then an
     * exact scale. Example, 5000x3000 with maxSide 1280: the sample is 2 because 5000/4 is under
     * 1280. That decodes about 2500x1500, and a ratio of 0.512 gives 1280x768.
     */
    private static Bitmap decodeScaled(String srcPath, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // The bounds stay non-positive when the file is missing or is not a picture.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxSide) {
            float ratio = (float) maxSide / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                    Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
            // createScaledBitmap can hand back the same object, which must not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * The output keeps the source's base name with .jpg. A second picture of the same name written
     * to the same folder overwrites the first.
     */
    private static File outFile(String srcPath, String outDir) {
        File dir = new File(outDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, FileUtil.getFileNameNoFormat(srcPath) + ".jpg");
    }

    /**
     * Scales the picture down to MAX_SIDE and lowers the JPEG quality until it is under
     * MAX_BYTES; the result (a file in outDir) or the failure goes to the callback at once.
     */
    public static void compressToAssignSize(Context context, String srcPath, String outDir, ImageCompressCallBack callBack) {
        Bitmap bitmap = decodeScaled(srcPath, MAX_SIDE);
        if (bitmap == null) {
            // Exactly one of fail or success is called, on the calling thread, before this method
            // returns.
            callBack.fail(srcPath);
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps down from 90 by 10 to 10. At 10 the loop stops even if the data is still
        // above MAX_BYTES.
        while (baos.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The JPEG bytes are already in baos, so the bitmap can be freed before the file write.
        bitmap.recycle();
        File out = outFile(srcPath, outDir);
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            baos.writeTo(os);
            os.flush();
        } catch (IOException e) {
            TLog.e("compressToAssignSize " + e);
            callBack.fail(srcPath);
            return;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
        callBack.success(out.getAbsolutePath());
    }

    /**
     * Scales only (no quality loss beyond JPEG 100) and returns the new path; the source path when
     * the picture cannot be read or written.
     */
    public static String compressOnlyScanle(Context context, String srcPath, String outDir) {
        Bitmap bitmap = decodeScaled(srcPath, MAX_SIDE);
        if (bitmap == null) {
            return srcPath;
        }
        File out = outFile(srcPath, outDir);
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            // Quality 100 keeps the file close to the scaled bitmap. An IOException on open or
            // write falls back to srcPath.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            TLog.e("compressOnlyScanle " + e);
            return srcPath;
        } finally {
            // This runs after the return value is fixed, so the bitmap is freed on both paths.
            bitmap.recycle();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Side of the square crop: the picture's shorter side, at most the screen width.
     */
    public static int pictureCanCropSize(Context context, String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int screenWidth = DeviceInfo.getDisplayMetrics(context).widthPixels;
        int side = Math.min(options.outWidth, options.outHeight);
        // When the file cannot be read the bounds are -1, so the screen width is used.
        if (side <= 0) {
            return screenWidth;
        }
        return Math.min(side, screenWidth);
    }

    /**
     * Copies the picture at srcPath to tarPath (the album file); true on success.
     */
    public static boolean movePictureToAlbum(String srcPath, String tarPath) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        File tar = new File(tarPath);
        if (tar.getParentFile() != null && !tar.getParentFile().exists()) {
            tar.getParentFile().mkdirs();
        }
        try {
            // writeToFile closes this stream. The source file is left in place, so this copies
            // rather than moves.
            InputStream in = new FileInputStream(src);
            return FileUtil.writeToFile(tar.getAbsolutePath(), in);
        } catch (IOException e) {
            TLog.e("movePictureToAlbum " + e);
            return false;
        }
    }
}
