package com.brarilin.framework.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Starts the system apps (camera, album, crop, installer, market) with the intents they take.
 */
public class SystemAppUtil {

    private static Intent cameraIntent(String filePath) {
        File file = new File(filePath);
        // Only the parent folder is created; the camera app creates the file itself.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera stores the full picture at this path instead of
        // returning a thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    private static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    private static Intent cropIntent(int size, File input, File output) {
        if (output.getParentFile() != null && !output.getParentFile().exists()) {
            output.getParentFile().mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(input), "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with outputX and outputY both set to size gives a square, for example 300 x
        // 300 pixels for size 300.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        // The bitmap is kept out of the result intent; the cropped image is read from the output
        // file.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", "JPEG");
        return intent;
    }

    /**
     * The camera writes the picture to filePath; the result comes back with requestCode.
     */
    public static void openCamera(Activity activity, String filePath, int requestCode) {
        activity.startActivityForResult(cameraIntent(filePath), requestCode);
    }

    /**
     * The result goes to this fragment's onActivityResult rather than to its activity's.
     */
    public static void openCamera(Fragment fragment, String filePath, int requestCode) {
        fragment.startActivityForResult(cameraIntent(filePath), requestCode);
    }

    public static void openPhotoAlum(Activity activity, int requestCode) {
        activity.startActivityForResult(albumIntent(), requestCode);
    }

    public static void openPhotoAlum(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(albumIntent(), requestCode);
    }

    /**
     * Square crop of input, size x size pixels, written to output.
     */
    public static void cropPhoto(Activity activity, int size, File input, File output, int requestCode) {
        activity.startActivityForResult(cropIntent(size, input, output), requestCode);
    }

    public static void cropPhoto(Fragment fragment, int size, File input, File output, int requestCode) {
        fragment.startActivityForResult(cropIntent(size, input, output), requestCode);
    }

    public static void installAPK(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context, such as the application, start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Opens this app's page in a market app.
     */
    public static void openAppInMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
