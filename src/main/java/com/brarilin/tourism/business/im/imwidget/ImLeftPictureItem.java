/*
 * Shows a picture message on the left of a chat, with the sender's avatar and a percentage overlay
 * while the picture downloads. setContentNetImage records the message, shows 0% and starts a file
 * download to the message's local path. Its progress and success callbacks become Handler messages
 * that carry that message. The main-thread handler applies them only if the view is still bound to
 * the same message object. setContentLocalImage instead loads a local path directly through Glide
 * with a gray placeholder, and single clicks and long presses on the picture go to the
 * IMItemClickListener.
 */
package com.brarilin.tourism.business.im.imwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.dao.entity.IMMessage;
import com.brarilin.tourism.business.im.inter.IMItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.Glide;
import com.test.RequestBuilder;
import com.test.RequestOptions;

public class ImLeftPictureItem extends RelativeLayout {
    public CircleImageView mImLeftCivPictureImage;
    public ImageView mImLeftIvImage;


    /**
     * These are the two what codes the handler acts on; any other value is ignored.
     */
    public final static int IMAGE_LODING_PROGRESS = 17;
    public final static int IMAGE_LODING_SUCCESS = 18;

    public IMItemClickListener mIMItemClickListener;
    /**
     * Shared by every setContentLocalImage call, so each local load shows the gray placeholder
     * until the image is ready.
     */
    public RequestOptions options = new RequestOptions().placeholder(R.color.common_gray_a);
    /**
     * Bound to the main looper, so this body, which updates views and mIMMessage, runs on the UI
     * thread no matter which thread sends the message.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IMAGE_LODING_PROGRESS:
                    // This identity check against the bound message drops progress from a download
                    // started for another message before the row was rebound.
                    if (msg.obj != mIMMessage) {
                        break;
                    }
                    int arg = msg.arg1;
                    mIMMessage.setImageSendPercent(arg);
                    // Only 1 to 99 keeps the overlay visible with the number. For example, arg 45
                    // shows 45%, while 0, 100 or any value outside that range hides the overlay.
                    if (arg > 0 && arg < 100) {
                        setImageLoadingPrecent(true, arg);
                    } else {
                        setImageLoadingPrecent(false, arg);
                    }
                    break;
                case IMAGE_LODING_SUCCESS:
                    if (msg.obj != mIMMessage) {
                        break;
                    }
                    String obj = mIMMessage.getImageLocalUrl();
                    mIMMessage.setImageSendPercent(100);
                    // The finished file is loaded from the local path of the message it was downloaded for.
                    ImageLoader.with(getContext(), mImLeftIvImage, obj);
                    break;
            }

        }
    };

    public RelativeLayout mImLeftRlImageLoadingPrecent;
    public TextView mImLeftTvImageLoadingPrecent;
    public RelativeLayout mImLeftRlPicture;
    /**
     * The message last passed to setContentNetImage; it stays null until then. The handler
     * compares each incoming result against this reference.
     */
    public IMMessage mIMMessage;

    public ImLeftPictureItem(Context context) {
        this(context, null);
    }

    public ImLeftPictureItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftPictureItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View inflate = RelativeLayout.inflate(context, R.layout.item_im_left_picture_message, this);
        mImLeftCivPictureImage = (CircleImageView) inflate.findViewById(R.id.im_left_civ_picture_image);
        mImLeftIvImage = (ImageView) inflate.findViewById(R.id.im_left_iv_image);
        mImLeftTvImageLoadingPrecent = (TextView) inflate.findViewById(R.id.im_left_tv_image_loading_precent);
        mImLeftRlImageLoadingPrecent = (RelativeLayout) inflate.findViewById(R.id.im_left_rl_image_loading_precent);
        mImLeftRlPicture = (RelativeLayout) inflate.findViewById(R.id.im_left_rl_picture);
        mImLeftRlPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSingleClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImLeftRlPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true only when a listener exists consumes the long press. Otherwise
                // the event is left unhandled, and the platform may also deliver a click on
                // release.
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onLongPress(v);
                    return true;
                }
                return false;
            }
        });
    }

    public IMItemClickListener getIMItemClickListener() {
        return mIMItemClickListener;
    }

    /**
     * A null or empty path is ignored, leaving whatever the image view showed before.
     */
    public void setContentLocalImage(String contentLocalImage) {

        //加载本地地址
        if (!TextUtils.isEmpty(contentLocalImage)) {
            RequestBuilder<Drawable> listener = Glide.with(getContext()).load(contentLocalImage);
            listener.apply(options);
            listener.into(mImLeftIvImage);
        }
    }

    /**
     * mIMMessage is replaced first, so callbacks from an earlier download no longer match it and
     * the handler drops them. The image is then reset to gray and the overlay shows 0% before any
     * download starts.
     */
    public void setContentNetImage(final IMMessage message) {
        mIMMessage = message;
        //1、加载网络地址
        mImLeftIvImage.setImageResource(R.color.common_gray_e);
        setImageLoadingPrecent(true, 0);
        if (!TextUtils.isEmpty(mIMMessage.getImageSercviceUrl())) {
            OkHttpUtils.getOkHttp().fileDownGet(mIMMessage.getImageSercviceUrl(), null, mIMMessage.getImageLocalUrl(), new OKFileCallBack() {
                @Override
                public void progress(int percent) {
                    // arg1 carries the percent and arg2 is unused. The captured message, not
                    // mIMMessage, is attached so the handler can tell stale progress apart.
                    mHandler.obtainMessage(IMAGE_LODING_PROGRESS, percent, -1, message).sendToTarget();
                }

                @Override
                public void success() {
                    // The message this download started for is passed along, and the result is
                    // ignored if the row has since been bound to another message.
                    mHandler.obtainMessage(IMAGE_LODING_SUCCESS, message).sendToTarget();
                }

                @Override
                public void fail() {

                }
            });
        }
    }

    public void setHeadImage(String headImage) {

        // An empty head image resets the avatar to the default drawable, so a reused row never
        // keeps an earlier sender's picture.
        if (!TextUtils.isEmpty(headImage)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivPictureImage, headImage, R.drawable.common_translator_image);
        } else {
            mImLeftCivPictureImage.setImageResource(R.drawable.common_translator_image);
        }
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        mIMItemClickListener = IMItemClickListener;
    }

    /**
     * When loading is false, the percent argument is ignored and the overlay is removed from
     * layout with GONE.
     */
    public void setImageLoadingPrecent(boolean loading, int i) {
        if (loading) {
            mImLeftRlImageLoadingPrecent.setVisibility(VISIBLE);
            mImLeftTvImageLoadingPrecent.setText(i + "%");
        } else {
            mImLeftRlImageLoadingPrecent.setVisibility(GONE);
        }
    }
}
