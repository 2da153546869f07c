/*
 * Opens the system album, system camera, crop screen or PictureSelector picker from a fragment and
 * hands each outcome to abstract callbacks the subclass implements. Permissions are asked with the
 * fragment's own requestPermissions, so the answers reach this fragment's
 * onRequestPermissionsResult. That handler reruns the interrupted entry point, with
 * mAfterAlumPermission holding any storage-gated action to resume. System-app results come back
 * through onActivityResult, and the camera target path survives recreation through the saved-state
 * bundle.
 */
package com.brarilin.framework.base;

import android.Manifest;
import android.app.Activity;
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
import com.test.PictureInfo;
import com.test.PictureSelector;
import com.test.PictureSelectorConfig;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public abstract class BaseSelectPictureFragment extends BaseFragment {


    /**
     * Path handed to the camera app before launch and read back on MY_CAMERA_REQUEST; kept in the
     * instance-state bundle so a recreated fragment still finds the photo.
     */
    public String mCameraFilePath;
    /**
     * Crop output chosen by cropPicture, used when the crop result has no usable URI.
     */
    public File mTarFile;
    /**
     * Action to resume after a storage grant on MY_PERMISSIONS_REQUEST_ALUM; null falls back to
     * reopening the album.
     */
    private Runnable mAfterAlumPermission;
    public int REQUEST_CODE_GALLERY = 32;
    public int REQUEST_CODE_CAMERA = 33;

    //未使用gallerfinal统一用这个处理裁剪的结果
    public void cropPicture(String inputFilePath) {


        //图片压缩成按比例压缩过的,返回压缩后的图片地址
        String compressPhotoPath = BitmapUtil.compressOnlyScanle(mFragmentActivity.getApplicationContext(), inputFilePath, AppConfig.COMPRESS_PHOTO_PATH);

        // The crop screen gets the compressed copy, while the crop size comes from the original
        // path. The result returns through the MY_CROP_PICTURE_REQUEST branch of onActivityResult.
        File file = new File(compressPhotoPath);
        int eScreenSize = BitmapUtil.pictureCanCropSize(mFragmentActivity.getApplicationContext(), inputFilePath);


        mTarFile = new File(AppConfig.CROP_PHOTO_PATH, FileUtil.getFileName(inputFilePath));
        SystemAppUtil.cropPhoto(this, eScreenSize, file, mTarFile, MY_CROP_PICTURE_REQUEST);
    }

    /**
     * Codes 16 and 17 return in onRequestPermissionsResult, 18 to 20 in onActivityResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 16;
    public static final int MY_PERMISSIONS_REQUEST_ALUM = 17;
    public static final int MY_CAMERA_REQUEST = 18;
    public static final int MY_PHOTO_ALUM_REQUEST = 19;

    public static final int MY_CROP_PICTURE_REQUEST = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh fragment leaves mCameraFilePath null until selectPictureFromCamera sets it.
        if (savedInstanceState != null) {
            mCameraFilePath = savedInstanceState.getString("mCameraFilePath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key onCreate reads, so a camera launch survives recreation.
        outState.putString("mCameraFilePath", mCameraFilePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        // Only RESULT_OK is handled; a cancelled album, camera or crop screen reaches no callback.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_PHOTO_ALUM_REQUEST && resultCode == Activity.RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();

            final File fileByUri = FileUtil.getFileByUri(mFragmentActivity, selectedImage);
            // A URI that does not resolve to an existing, non-empty file is dropped with no
            // callback.
            if (fileByUri != null && fileByUri.exists() && fileByUri.length() > 0) {
                //调用上传图片的回调给子类处理
                selectPictureFilePath(fileByUri.getAbsolutePath(), PictureFromType.Alum);
            }


        }


        if (requestCode == MY_CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {


            // The camera app writes to the launch path, so the file is found through
            // mCameraFilePath rather than the intent.
            File mCamFile = new File(mCameraFilePath);
            if (mCamFile.exists() && mCamFile.length() > 0) {

                //调用上传图片的回调给子类处理
                selectPictureFilePath(mCamFile.getAbsolutePath(), PictureFromType.Camera);
            }


        } else if (requestCode == MY_CROP_PICTURE_REQUEST && resultCode == Activity.RESULT_OK) {

            File file = mTarFile;
            Uri uri = data != null ? data.getData() : null;
            if (uri == null) {

                file.getAbsolutePath();
            } else {
                file = FileUtil.getFileByUri(mFragmentActivity, uri);
                // A URI that cannot be resolved falls back to the cropPicture target, so the file
                // checks below still run.
                if (file == null) {
                    file = mTarFile;
                }
            }

            if (file.exists() && file.length() > 0) {
                //调用上传图片的回调给子类处理
                selectPictureFilePath(file.getAbsolutePath(), PictureFromType.CropImage);
            }


        }


    }


    public void selectPictureFromAlum() {


        // Before API 23 storage access comes with install, so the album opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtil.isHasExternal_storage(mFragmentActivity)) {
                // Clearing the pending action makes a grant reopen the album rather than a picker
                // queued earlier.
                mAfterAlumPermission = null;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_ALUM);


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
     * Receives the PictureSelector gallery selection as a list.
     */
    public abstract void selectPicturesFilePath(List<PictureInfo> resultList, PictureFromType pictureFromType);


    /**
     * 从相机选择照片
     */
    public void selectPictureFromCamera() {

        // Each call, including the rerun after a grant, makes a fresh timestamp name. The name is
        // appended straight to AppConfig.PHOTO_PATH, so that path must end with a separator.
        CharSequence timeStamp = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA));
        String imageFileName = timeStamp + ".png";
        mCameraFilePath = AppConfig.PHOTO_PATH + imageFileName;


        if (Build.VERSION.SDK_INT >= 23) {
            // Missing storage asks for both permissions; missing only the camera asks for CAMERA
            // alone. The grant check reads the first and last answers. For the one-element request
            // these are the same entry, and for the two-element request they are camera and
            // storage.
            if (!PermissionUtil.isHasExternal_storage(mFragmentActivity)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);


            } else if (!PermissionUtil.isHasCameraPermission(mFragmentActivity)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);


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


        // Every requested permission must be granted, and a denial shows no message here.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                selectPictureFromCamera();

            }
        }
        // The album, the GalleryFinal picker and the PictureSelector camera share this code, so a
        // grant reopens whichever of them made the request.
        if ((requestCode == MY_PERMISSIONS_REQUEST_ALUM)) {
            // Only one permission is asked with this code, so index 0 is the whole answer; a
            // denial does nothing.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Read and cleared before running, so an action that queues itself again keeps its
                // new value and an old one is never replayed.
                Runnable pending = mAfterAlumPermission;
                mAfterAlumPermission = null;
                if (pending != null) {
                    pending.run();
                } else {
                    selectPictureFromAlum();
                }

            }
        }
    }



    public void selectPictureFromAlumOrCamera() {

        // Top runs the camera flow, bottom the album; both end in selectPictureFilePath.
        CommonSelectDialog selectDialog = new CommonSelectDialog(mFragmentActivity);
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

    public void selecPicturesFromGalleryFinal(int maxSelectCount) {

        PictureSelectorConfig.Builder builder = new PictureSelectorConfig.Builder();
        builder.setMaxCount(maxSelectCount);
        PictureSelectorConfig galleryFinalConfig = builder.build();

        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtil.isHasExternal_storage(mFragmentActivity)) {
                // The parameter is copied into a final local the runnable can capture, and the
                // rerun builds the config again with the same limit.
                final int count = maxSelectCount;
                mAfterAlumPermission = new Runnable() {
                    @Override
                    public void run() {
                        selecPicturesFromGalleryFinal(count);
                    }
                };
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_ALUM);


            } else {
                //调用PictureSelector相关的API，打开相册...........
                PictureSelector.openGallery(REQUEST_CODE_GALLERY, galleryFinalConfig, new PictureSelector.Callback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, final List<PictureInfo> pictureInfos) {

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

                    // Null or empty picks and failures are ignored; the list is delivered on the
                    // host activity's UI thread.
                    if (pictureInfos != null && pictureInfos.size() > 0) {


                        mFragmentActivity.runOnUiThread(new Runnable() {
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


    public void selecPictureFromGalleryFinalCamera() {


        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtil.isHasExternal_storage(mFragmentActivity)) {
                // The runnable reruns this method after the grant, so storage is checked again
                // before the camera opens.
                mAfterAlumPermission = new Runnable() {
                    @Override
                    public void run() {
                        selecPictureFromGalleryFinalCamera();
                    }
                };
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_ALUM);
            } else {
                //调用PictureSelector相关的API，打开相机...........

                PictureSelector.openCamera(REQUEST_CODE_CAMERA, new PictureSelector.Callback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, final List<PictureInfo> resultList) {
                        // Only the first result's path is delivered, tagged as Camera, on the host
                        // activity's UI thread; a null or empty list is ignored.
                        if (resultList != null && resultList.size() > 0) {
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    selectPictureFilePath(resultList.get(0).getPath(), PictureFromType.Camera);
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

            //调用PictureSelector相关的API，打开相机...........
            PictureSelector.openCamera(REQUEST_CODE_CAMERA, new PictureSelector.Callback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, final List<PictureInfo> resultList) {
                    if (resultList != null && resultList.size() > 0) {
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                selectPictureFilePath(resultList.get(0).getPath(), PictureFromType.Camera);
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
}
