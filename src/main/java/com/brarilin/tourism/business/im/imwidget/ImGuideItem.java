/*
 * Inflates a layout holding one message text view and shows HTML content in it; all three
 * constructors lead into init, so the text view exists before setTextContent can be called.
 */
package com.brarilin.tourism.business.im.imwidget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.tourism.R;

/**
 * 介绍页
 */

public class ImGuideItem extends RelativeLayout {
    public TextView mImTvSystemMessage;//消息

    public ImGuideItem(Context context) {
        this(context, null);
    }

    public ImGuideItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImGuideItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.item_im_guide_message, this);
        mImTvSystemMessage = (TextView) view.findViewById(R.id.im_tv_guide_message);

    }

    public void setTextContent(String content) {
        // Html.fromHtml turns the markup into styled text, so tags in content render as formatting
        // rather than appearing literally.
        mImTvSystemMessage.setText(Html.fromHtml(content));
    }
}
