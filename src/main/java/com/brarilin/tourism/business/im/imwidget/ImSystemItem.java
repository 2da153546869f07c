/*
 * Shows a system message as a chat row: it inflates its layout into itself at construction, and
 * the text given to setTextContent is parsed as HTML before it is displayed.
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
 * Desc  系统消息
 */
public class ImSystemItem extends RelativeLayout {
    public TextView mImTvSystemMessage;

    public ImSystemItem(Context context) {
        this(context, null);
    }

    public ImSystemItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImSystemItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View rightTextContent = this.inflate(context, R.layout.item_im_system_message, this);
        mImTvSystemMessage = (TextView) rightTextContent.findViewById(R.id.im_tv_system_message);//系统消息
    }

    public void setTextContent(String str) {
        // Html.fromHtml turns tags in str into styled spans, so markup shows as formatting and not
        // as literal text.
        mImTvSystemMessage.setText(Html.fromHtml(str));
    }
}
