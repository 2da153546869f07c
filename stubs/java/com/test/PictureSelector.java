package com.test;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

/**
 * Stand-in for GalleryFinal's picker entry (openGalleryMuti / openCamera): starts the picker
 * screen (PhotoSelectActivity), which lets the system gallery or camera do the picking, and
 * hands the picked files to the callback. Refused (onHanlderFailure) before GalleryFinal was
 * initialised (GalleryFinal.init), or when the function is switched off in its configuration.
 */
public final class PictureSelector {

    private static Request pending;

    private PictureSelector() {
    }

    public interface Callback {
        void onHanlderSuccess(int requestCode, List<PictureInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /** One open pick: what was asked and who hears of it. */
    public static final class Request {
        public final int requestCode;
        public final int maxCount;
        public final boolean camera;
        public final Callback callback;

        Request(int requestCode, int maxCount, boolean camera, Callback callback) {
            this.requestCode = requestCode;
            this.maxCount = maxCount;
            this.camera = camera;
            this.callback = callback;
        }
    }

    public static void openGallery(int requestCode, PictureSelectorConfig config, Callback callback) {
        start(new Request(requestCode, config == null ? 1 : Math.max(1, config.maxCount), false, callback));
    }

    public static void openCamera(int requestCode, Callback callback) {
        start(new Request(requestCode, 1, true, callback));
    }

    /** The pick the picker screen is serving; it is handed out once. */
    public static synchronized Request takePending() {
        Request request = pending;
        pending = null;
        return request;
    }

    private static void start(Request request) {
        CoreConfig core = GalleryFinal.core();
        String refusal = null;
        if (core == null) {
            refusal = "GalleryFinal is not initialised";
        } else if (core.functionConfig != null && request.camera && !core.functionConfig.camera) {
            refusal = "camera is switched off";
        } else if (core.functionConfig != null && !request.camera && !core.functionConfig.album) {
            refusal = "album is switched off";
        }
        if (refusal != null) {
            if (request.callback != null) {
                request.callback.onHanlderFailure(request.requestCode, refusal);
            }
            return;
        }
        synchronized (PictureSelector.class) {
            pending = request;
        }
        Context context = core.context;
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
