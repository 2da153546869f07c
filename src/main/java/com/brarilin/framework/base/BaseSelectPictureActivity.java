/*
 * Opens the system album, the system camera, a crop screen or the PictureSelector picker, and
 * turns each outcome into a call to one of the abstract callbacks a subclass implements. On API 23
 * and later, permissions are requested first. onRequestPermissionsResult then reruns the
 * interrupted entry point, and mAfterAlumPermission remembers which storage-gated action to
 * resume. System-app results come back through onActivityResult, where the request code picks the
 * source and only existing, non-empty files are passed on. The camera target path is kept in the
 * saved-state bundle.
 */
package com.brarilin.framework.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;

import com.brarilin.framework.AppConfig;
import com.brarilin.framework.R;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.framework.utlis.BitmapUtil;
import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.PermissionUtil;
import com.brarilin.framework.utlis.SystemAppUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.test.PictureInfo;
import com.test.PictureSelector;
import com.test.PictureSelectorConfig;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public abstract class BaseSelectPictureActivity extends BaseActivity {


    /**
     * Target file for the system camera. selectPictureFromCamera picks it before launch and the
     * MY_CAMERA_REQUEST branch reads it back. It goes through the instance-state bundle so that a
     * recreated activity still knows where the photo was written.
     */
    public String mCameraFilePath;
    /**
     * Output file of the last cropPicture call, used as the crop result when the returning intent
     * carries no URI.
     */
    public File mTarFile;
    /**
     * Storage-gated action to resume after MY_PERMISSIONS_REQUEST_ALUM is granted; null means the
     * grant reopens the plain album.
     */
    private Runnable mAfterAlumPermission;
    /**
     * Request codes handed to PictureSelector; they are mutable instance fields, so a subclass can
     * change them before opening the picker.
     */
    public int REQUEST_CODE_GALLERY = 32;
    public int REQUEST_CODE_CAMERA = 33;

    //未使用gallerfinal统一用这个处理裁剪的结果
    public void cropPicture(String inputFilePath) {


        //图片压缩成按比例压缩过的,返回压缩后的图片地址
        String compressPhotoPath = BitmapUtil.compressOnlyScanle(getApplicationContext(), inputFilePath, AppConfig.COMPRESS_PHOTO_PATH);

        // The crop screen receives the compressed copy, while the crop size is computed from the
        // original input path. The result returns through the MY_CROP_PICTURE_REQUEST branch of
        // onActivityResult.
        File file = new File(compressPhotoPath);
        int eScreenSize = BitmapUtil.pictureCanCropSize(getApplicationContext(), inputFilePath);


        // Kept in a field because onActivityResult falls back to it when the crop app returns no
        // URI.
        mTarFile = new File(AppConfig.CROP_PHOTO_PATH, FileUtil.getFileName(inputFilePath));
        SystemAppUtil.cropPhoto(this, eScreenSize, file, mTarFile, MY_CROP_PICTURE_REQUEST);
    }

    /**
     * Codes 16 and 17 come back in onRequestPermissionsResult and 18 to 20 in onActivityResult;
     * all differ so each handler can tell its requests apart.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 16;
    public static final int MY_PERMISSIONS_REQUEST_ALUM = 17;
    public static final int MY_CAMERA_REQUEST = 18;
    public static final int MY_PHOTO_ALUM_REQUEST = 19;

    public static final int MY_CROP_PICTURE_REQUEST = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start mCameraFilePath stays null until selectPictureFromCamera sets it; only
        // a recreated activity restores it here.
        if (savedInstanceState != null) {
            mCameraFilePath = savedInstanceState.getString("mCameraFilePath");
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key onCreate reads, so a camera launch survives the activity being
        // destroyed while the camera app is in front.
        outState.putString("mCameraFilePath", mCameraFilePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Album picks need the returned intent for its URI; a pick that does not resolve to an
        // existing, non-empty file is dropped with no callback.
        if (requestCode == MY_PHOTO_ALUM_REQUEST && resultCode == RESULT_OK
                && null != data) {

            final File fileByUri = FileUtil.getFileByUri(this, data.getData());
            if (fileByUri != null && fileByUri.exists() && fileByUri.length() > 0) {
                //调用上传图片的回调给子类处理
                selectPictureFilePath(fileByUri.getAbsolutePath(), PictureFromType.Alum);
            }


        }


        // The camera app writes to the path given at launch, so the file is found through
        // mCameraFilePath and the intent is not read.
        if (requestCode == MY_CAMERA_REQUEST && resultCode == RESULT_OK) {


            File mCamFile = new File(mCameraFilePath);
            if (mCamFile.exists() && mCamFile.length() > 0) {

                //调用上传图片的回调给子类处理
                selectPictureFilePath(mCamFile.getAbsolutePath(), PictureFromType.Camera);
            }


        } else if (requestCode == MY_CROP_PICTURE_REQUEST && resultCode == RESULT_OK) {

            File file = mTarFile;
            Uri uri = data != null ? data.getData() : null;
            if (uri == null) {

                file.getAbsolutePath();
            } else {
                // If the returned URI cannot be turned into a file, the method returns with no
                // callback at all.
                file = FileUtil.getFileByUri(this, uri);
                if (file == null) {
                    return;
                }
                file.getAbsolutePath();
            }

            if (file.exists() && file.length() > 0) {
                //调用上传图片的回调给子类处理
                selectPictureFilePath(file.getAbsolutePath(), PictureFromType.CropImage);
            }


        }

        // Each cancelled request reports its source to the subclass; result codes other than OK
        // and CANCELED produce no callback.
        if (requestCode == MY_PHOTO_ALUM_REQUEST && resultCode == RESULT_CANCELED) {
            cancleSelectPicture(PictureFromType.Alum);
        }
        if (requestCode == MY_CAMERA_REQUEST && resultCode == RESULT_CANCELED) {
            cancleSelectPicture(PictureFromType.Camera);
        }
        if (requestCode == MY_CROP_PICTURE_REQUEST && resultCode == RESULT_CANCELED) {
            cancleSelectPicture(PictureFromType.CropImage);

        }


    }


    public void selectPictureFromAlum() {


        // Before API 23 storage access is granted at install time, so the album opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtil.isHasExternal_storage(this)) {
                // Clearing any pending action makes the grant reopen the album instead of a picker
                // queued earlier.
                mAfterAlumPermission = null;
                PermissionUtil.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_ALUM);
            } else {
                SystemAppUtil.openPhotoAlum(this, MY_PHOTO_ALUM_REQUEST);
            }
        } else {
            SystemAppUtil.openPhotoAlum(this, MY_PHOTO_ALUM_REQUEST);
        }

    }

    /**
     * Receives one picture from the album, camera, crop screen or PictureSelector camera, tagged
     * with its source.
     */
    public abstract void selectPictureFilePath(String filePath, PictureFromType pictureFromType);

    /**
     * Receives the PictureSelector gallery selection, called only when it has at least one entry.
     */
    public abstract void selectPicturesFilePath(List<PictureInfo> resultList, PictureFromType pictureFromType);

    public abstract void cancleSelectPicture(PictureFromType pictureFromType);


    /**
     * 从相机选择照片
     */
    public void selectPictureFromCamera() {

        // A rerun after a permission grant passes through here again, so each call makes a fresh
        // name. The timestamp plus .png is appended to AppConfig.PHOTO_PATH by plain
        // concatenation, so that path must end with a separator.
        CharSequence timeStamp = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA));
        String imageFileName = timeStamp + ".png";
        mCameraFilePath = AppConfig.PHOTO_PATH + imageFileName;


        if (Build.VERSION.SDK_INT >= 23) {
            // Either permission missing asks for both in one request, which the camera branch of
            // onRequestPermissionsResult checks at its first and last index.
            if (!PermissionUtil.isHasExternal_storage(this)
                    || !PermissionUtil.isHasCameraPermission(this)) {
                PermissionUtil.requestPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);


            } else {
                //打开相机
                SystemAppUtil.openCamera(this, mCameraFilePath, MY_CAMERA_REQUEST);
            }


        } else {
            //打开相机
            SystemAppUtil.openCamera(this, mCameraFilePath, MY_CAMERA_REQUEST);
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {

            // For the two-permission request, index 0 answers CAMERA and the last index storage,
            // so both must be granted; the rerun rechecks permissions before opening the camera.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                selectPictureFromCamera();

            } else {
                ToastUtil.showMessage(getString(R.string.camera_permissions));
            }
        }
        // The album, the GalleryFinal picker and the PictureSelector camera all ask with this
        // code, so a grant reopens whichever of them made the request.
        if ((requestCode == MY_PERMISSIONS_REQUEST_ALUM)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Read and cleared before running. An action that queues itself again therefore
                // keeps its new value, and an old action is never replayed by a later grant.
                Runnable pending = mAfterAlumPermission;
                mAfterAlumPermission = null;
                if (pending != null) {
                    pending.run();
                } else {
                    selectPictureFromAlum();
                }

            } else {
                ToastUtil.showMessage(getString(R.string.alum_permissions));
            }
        }
    }


    public void selectPictureFromAlumOrCamera() {

        // The top choice runs the single-photo camera flow and the bottom the system album; both
        // results arrive through selectPictureFilePath.
        CommonSelectDialog selectDialog = new CommonSelectDialog(this);
        selectDialog.setText(getResources().getString(R.string.camera), getResources().getString(R.string.photo_album));
        selectDialog.setOnClickListener(new CommonSelectDialog.ClickListener() {
            @Override
            public void onTop() {
                selectPictureFromCamera();
            }

            @Override
            public void onBottom() {
                selectPictureFromAlum();
            }
        });

        selectDialog.show();

    }

    /**
     * maxSelectCount is final so the deferred runnable can reopen the picker with the same limit
     * after a grant.
     */
    public void selecPicturesFromGalleryFinal(final int maxSelectCount) {

        PictureSelectorConfig.Builder builder = new PictureSelectorConfig.Builder();
        builder.setMaxCount(maxSelectCount);
        PictureSelectorConfig galleryFinalConfig = builder.build();

        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtil.isHasExternal_storage(this)) {
                mAfterAlumPermission = new Runnable() {
                    @Override
                    public void run() {
                        selecPicturesFromGalleryFinal(maxSelectCount);
                    }
                };
                PermissionUtil.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_ALUM);


            } else {
                //调用PictureSelector相关的API，打开相册...........
                PictureSelector.openGallery(REQUEST_CODE_GALLERY, galleryFinalConfig, new PictureSelector.Callback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, final List<PictureInfo> pictureInfos) {

                        // A null or empty pick is ignored, as is any failure; the list is handed
                        // over on the UI thread.
                        if (pictureInfos != null && pictureInfos.size() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //onSuccess里就已经不是主线程了
                                    selectPicturesFilePath(pictureInfos, PictureFromType.Alum);
                                }
                            });

                        }


                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
            }

        } else {
            //调用PictureSelector相关的API，打开相册...........

            PictureSelector.openGallery(REQUEST_CODE_GALLERY, galleryFinalConfig, new PictureSelector.Callback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, final List<PictureInfo> pictureInfos) {

                    if (pictureInfos != null && pictureInfos.size() > 0) {


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //onSuccess里就已经不是主线程了
                                selectPicturesFilePath(pictureInfos, PictureFromType.Alum);
                            }
                        });

                    }


                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {

                }
            });


        }


    }

    /**
     * The album choice opens the multi-select picker with maxCount, whose result arrives through
     * selectPicturesFilePath, while the camera choice stays single-photo.
     */
    public void selectPictureFromAlumOrCamera(final int maxCount) {

        CommonSelectDialog selectDialog = new CommonSelectDialog(this);
        selectDialog.setText(getResources().getString(R.string.camera), getResources().getString(R.string.photo_album));
        selectDialog.setOnClickListener(new CommonSelectDialog.ClickListener() {
            @Override
            public void onTop() {
                selectPictureFromCamera();
            }

            @Override
            public void onBottom() {

                selecPicturesFromGalleryFinal(maxCount);

            }
        });

        selectDialog.show();

    }


    public void selecPictureFromGalleryFinalCamera() {


        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtil.isHasExternal_storage(this)) {
                // The runnable reruns this whole method after the grant, so storage is checked
                // again before the camera opens.
                mAfterAlumPermission = new Runnable() {
                    @Override
                    public void run() {
                        selecPictureFromGalleryFinalCamera();
                    }
                };
                PermissionUtil.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_ALUM);
            } else {
                //调用PictureSelector相关的API，打开相机...........

                PictureSelector.openCamera(REQUEST_CODE_CAMERA, new PictureSelector.Callback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, final List<PictureInfo> resultList) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first result's path is passed on, tagged as Camera; a
                                // null or empty list gives no callback.
                                if (resultList != null && resultList.size() > 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            selectPictureFilePath(resultList.get(0).getPath(), PictureFromType.Camera);
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });


            }
        } else {

            //调用PictureSelector相关的API，打开相机...........
            PictureSelector.openCamera(REQUEST_CODE_CAMERA, new PictureSelector.Callback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, final List<PictureInfo> resultList) {

                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {

                }
            });

        }

    }
}
