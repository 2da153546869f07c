/*
 * A full-screen viewer that pages through pictures passed in the launching intent, starting at a
 * given index and showing a "current/total" counter. onCreate sets the layout, binds the two view
 * fields, reads the list and start index in initData, then wires the pager in initView. The
 * adapter builds one TouchImageView per page and loads it from the local path, or else from the
 * URL. A tap closes the screen. A long press offers to copy the local file into the camera
 * directory on a background thread, whose result reaches handler on the main thread.
 */
package com.brarilin.tourism.business.im.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.framework.utlis.BitmapUtil;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.TouchImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.bean.PicturePathBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.AppInitializer;
import com.test.DiskCacheStrategy;
import com.test.Glide;
import com.test.RequestBuilder;
import com.test.RequestOptions;
import com.test.SimpleTarget;
import com.test.Transition;

import java.util.ArrayList;

public class PictureWatchActivity extends BaseActivity {

    public ViewPager mPictureWatchVp;

    public TextView mPictureWatchTvPictureIndex;

    public ArrayList<PicturePathBean> mImPictureData;
    public int mCurrentPictureIndex;
    public RequestOptions mRequestOptions;
    /**
     * Message codes that the save thread posts to handler. Only the fact that they differ matters.
     */
    public static final int SUCCESS = 16;
    public static final int FAILE = 17;
    /**
     * Target file of the latest long-press save. The long-press handler writes it, and handler
     * reads it when handling SUCCESS to pass to SystemUtil.scanPhoto.
     */
    public String mTarPath;
    /**
     * Built without a Looper argument, so it is tied to the thread that constructs the activity.
     * That lets the save thread trigger toasts through it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    ToastUtil.showMessage(R.string.save_to_album_success);
                    SystemUtil.scanPhoto(PictureWatchActivity.this, mTarPath);
                    break;
                case FAILE:
                    ToastUtil.showMessage(R.string.save_to_album_error);
                    break;
            }

        }
    };

    @Override
    public void initData() {
        // Expects a bundle under BUNDLE holding a parcelable list "im_picture_data" and an int
        // "current_picture_index". The bundle must be present, and a missing index reads as 0.
        Bundle b = getIntent().getBundleExtra(BUNDLE);
        mImPictureData = b.getParcelableArrayList("im_picture_data");
        mCurrentPictureIndex = b.getInt("current_picture_index");
        // One options object, applied to every image request the adapter makes.
        mRequestOptions = (new RequestOptions())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public void initView() {
        mPictureWatchVp.setAdapter(new MyAdapter());
        mPictureWatchVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: selecting position 2 of 5 pictures shows "3/5".
                mPictureWatchTvPictureIndex.setText((position + 1) + "/" + mImPictureData.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The counter is also set directly, because selecting the page that is already current,
        // such as index 0 on a new pager, does not call onPageSelected.
        mPictureWatchVp.setCurrentItem(mCurrentPictureIndex);
        mPictureWatchTvPictureIndex.setText((mCurrentPictureIndex + 1) + "/" + mImPictureData.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: bind needs the inflated layout, and initView needs both the bound views
        // and the data from initData.
        setContentView(R.layout.activity_picture_watch);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void initDateToView() {

    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list yields zero pages instead of failing here.
            return mImPictureData == null ? 0 : mImPictureData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a view belongs to an item only when
            // it is that very object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final TouchImageView touchImageView = new TouchImageView(PictureWatchActivity.this);
            touchImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT));
            // A gray color fills the page until a load completes. If no load completes, the gray
            // stays.
            touchImageView.setImageResource(R.color.common_gray_a);
            PicturePathBean picturePathBean = mImPictureData.get(position);
            // A non-empty local path wins over the URL. Both branches apply mRequestOptions and
            // set the drawable only in onResourceReady.
            if (!TextUtils.isEmpty(picturePathBean.getLocalPath())) {
                RequestBuilder<Drawable> drawableTypeRequest = Glide.with(PictureWatchActivity
                        .this).load(picturePathBean.getLocalPath());
                drawableTypeRequest.apply(mRequestOptions);
                drawableTypeRequest.into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        touchImageView.setImageDrawable(resource);

                    }
                });

            } else {
                RequestBuilder<Drawable> drawableTypeRequest = Glide.with(PictureWatchActivity.this)
                        .load(picturePathBean.getUrlPath());
                drawableTypeRequest.apply(mRequestOptions);
                drawableTypeRequest.into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        touchImageView.setImageDrawable(resource);

                    }
                });
            }

            // Both listeners capture this page's position. The tap listener only closes the
            // screen.
            touchImageView.setOnClickListener(new MyOnClickListener(position));
            touchImageView.setOnLongClickListener(new MyOnLongClickListener(position));
            container.addView(touchImageView);
            return touchImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, since the page object is that
            // view.
            container.removeView((View) object);
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        public int position;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    private class MyOnLongClickListener implements View.OnLongClickListener {
        public int position;

        public MyOnLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            // Saving works from getLocalPath(); a picture without one has nothing to save and
            // the press is just consumed. The file name is everything after the last '/', so "/x/y/p.jpg" is
            // saved as cameraDir + "p.jpg".
            PicturePathBean picturePathBean = mImPictureData.get(position);
            final String srcPath = picturePathBean.getLocalPath();
            if (TextUtils.isEmpty(srcPath)) {
                return true;
            }
            String imageName = srcPath.substring(srcPath.lastIndexOf("/") + 1, srcPath.length());
            mTarPath = AppInitializer.cameraDir + imageName;
            CommonSelectDialog notifyDialog = new CommonSelectDialog(PictureWatchActivity.this);
            notifyDialog.setText(getResources().getString(R.string.save_to_album), getResources().getString(R.string
                    .common_cancle));
            notifyDialog.setOnClickListener(new CommonSelectDialog.ClickListener() {
                @Override
                public void onTop() {
                    // The copy runs off the main thread and only posts SUCCESS or FAILE. The toast
                    // and the scan happen later in handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isSucces = BitmapUtil.movePictureToAlbum(srcPath, mTarPath);
                            if (isSucces) {
                                handler.obtainMessage(SUCCESS).sendToTarget();
                            } else {
                                handler.obtainMessage(FAILE).sendToTarget();
                            }
                        }
                    }).start();

                }

                @Override
                public void onBottom() {

                }
            });
            notifyDialog.show();
            return true;
        }
    }
}
