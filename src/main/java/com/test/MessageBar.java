/*
 * Builds and queues a message bar for an Activity. The constructor stores the message, anchor,
 * optional parent view and style, and show or enqueue hands the bar to the Dispatcher singleton.
 * getView builds the view tree lazily: a full-width FrameLayout container wraps a RelativeLayout
 * with an optional icon on the left and the message text, and MessageStyle supplies sizes, colors,
 * padding and the line limit. The container is cached after it is first built, so the icon and
 * click listener must be set before the first getView call. release clears the activity, after
 * which isActive reports false.
 */
package com.test;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageBar {


    public final Anchor anchor;

    public final CharSequence message;

    /**
     * Zero means no resource icon, and buildContentLayout checks this field together with
     * iconDrawable to decide whether to add an icon.
     */
    public int iconResId;

    public Drawable iconDrawable;

    /**
     * The constructor rejects a null style, so methods that read sizes and colors from it can rely
     * on it being set.
     */
    public MessageStyle config = null;

    public Activity activity;

    /**
     * Stays null until buildView runs, and then holds the cached root view that getView returns.
     */
    public FrameLayout container;

    /**
     * When true, it replaces config.gravity: the text is fully centered without an icon and
     * vertically centered with one.
     */
    public boolean centerText = false;

    public View.OnClickListener clickListener;

    /**
     * Can be null, either because make found no view with the id or because detachParent was
     * called.
     */
    public ViewGroup parent;

    /**
     * Throws IllegalArgumentException if activity, message or configuration is null. Anchor and
     * parentView are stored without any check.
     */
    public MessageBar(final Activity activity, final CharSequence message,
                       final Anchor anchor, final ViewGroup parentView, final MessageStyle configuration) {
        if (activity == null || message == null || configuration == null) {
            throw new IllegalArgumentException("Null parameters are not accepted");
        }
        this.activity = activity;
        this.message = message;
        this.anchor = anchor;
        this.parent = parentView;
        this.config = configuration;

        this.clearIcon(anchor);

    }

    /**
     * Clears both icon sources, so a view built afterwards has no icon unless a setter supplies
     * one.
     */
    public final void clearIcon(final Anchor anchor) {
        iconDrawable = null;
        iconResId = 0;
    }

    public void detachParent(){
        this.parent = null;
    }

    public Activity getActivity() {
        return activity;
    }

    public MessageStyle getConfig() {
        return config;
    }


    public long getDuration() {
        return config.duration;
    }

   public Anchor getAnchor() {
        return anchor;
    }

    public long getAnchorTimeout() {
        return anchor.getTiming().getMillis();
    }

    public long getAnchorDelay() {
        return anchor.getTiming().getMillis();
    }

    /**
     * The view is built on the first call only. If the activity was already released by then,
     * buildView does nothing and this returns null.
     */
    public View getView() {
        if (container == null) {
            this.buildView();
        }

        return container;
    }

    public ViewGroup getParentView() {
        return this.parent;
    }

    /**
     * Puts the text to the right of the icon by using the id that buildIcon assigns
     * (android.R.id.icon). Without an icon, the text is simply centered in the full-size layout.
     */
    public final RelativeLayout buildContentLayout() {
        final RelativeLayout contentLayout = new RelativeLayout(activity);
        final ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(layoutParams);

        ImageView iconView = null;
        if (this.iconDrawable != null || this.iconResId != 0) {
            iconView = this.buildIcon();
            contentLayout.addView(iconView, iconView.getLayoutParams());
        }

        final TextView textView = this.buildMessage();
        final RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (iconView != null) {
            textLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        }
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(textView, textLayoutParams);
        return contentLayout;
    }

    /**
     * The click listener is attached only if it was set before the view was built. The container
     * spans the full width and wraps its height.
     */
    public final FrameLayout buildContainer() {
        final FrameLayout containerLayout = new FrameLayout(activity);
        if (this.clickListener != null) {
            containerLayout.setOnClickListener(this.clickListener);
        }
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        containerLayout.setLayoutParams(layoutParams);
        return containerLayout;
    }

    public final ImageView buildIcon() {
        // The icon is fixed to a square of config.imageSize dp in pixels through its min and max
        // bounds.
        final int iconSize = this.dpToPx((float) this.config.imageSize);
        final ImageView iconView = new ImageView(this.activity);
        iconView.setMinimumHeight(iconSize);
        iconView.setMinimumWidth(iconSize);
        iconView.setMaxWidth(iconSize);
        iconView.setMaxHeight(iconSize);
        iconView.setId(android.R.id.icon);
        iconView.setBackgroundColor(Color.parseColor(this.config.imageBackgroundColor));
        iconView.setAdjustViewBounds(true);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (this.iconDrawable != null) {
            iconView.setImageDrawable(this.iconDrawable);
        }
        // If both a drawable and a resource are set, the resource is applied second and replaces
        // the drawable.
        if (this.iconResId != 0) {
            iconView.setImageResource(this.iconResId);
        }

        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        iconView.setLayoutParams(layoutParams);
        return iconView;
    }

    /**
     * Does nothing when the activity has been released, so container stays null.
     */
    public final void buildView() {
        if (this.activity != null) {
            this.container = this.buildContainer();
            final RelativeLayout internalLayout = this.buildContentLayout();
            this.container.addView(internalLayout);
        }
    }

    public final TextView buildMessage() {
        // Vertical padding is config.padding and horizontal padding is twice that. For example,
        // 8dp at density 2 gives 16px on the top and bottom and 32px on the left and right.
        final int horizontalPadding = this.dpToPx((float) this.config.padding);
        final int imageSize = this.dpToPx((float) this.config.imageSize);
        final TextView textView = new TextView(this.activity);
        textView.setMaxHeight(imageSize);
        textView.setMaxHeight(imageSize);
        textView.setId(android.R.id.message);
        textView.setText(this.message);
        textView.setMaxLines(this.config.maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(2 * horizontalPadding, horizontalPadding, 2 * horizontalPadding, horizontalPadding);
        textView.setTextColor(Color.parseColor(this.config.textColor));
        textView.setBackgroundColor(Color.parseColor(this.config.backgroundColor));
        // With an icon, the text is at least as tall as the icon so the two line up in height.
        if (this.iconDrawable == null && this.iconResId == 0) {
            textView.setGravity(this.centerText ? Gravity.CENTER : this.config.gravity);
        } else {
            textView.setMinHeight(imageSize);
            textView.setGravity(this.centerText ? Gravity.CENTER_VERTICAL : this.config.gravity);
        }
        return textView;
    }

    /**
     * Showing means the container has been built and attached to a parent view.
     */
    public boolean isShowing() {
        return container != null && container.getParent() != null;
    }

    public boolean isActive() {
        return this.activity != null && this.isShowing();
    }

    public void show() {
        enqueue(true);
    }

    /**
     * findViewById returns null when no view has the id, so the bar is then created with a null
     * parent.
     */
    public static MessageBar make(final Activity activity, final CharSequence message, final Anchor anchor,
                                  final int parentViewId, final MessageStyle configuration) {
        final ViewGroup parentView = (ViewGroup) activity.findViewById(parentViewId);
        return new MessageBar(activity, message, anchor, parentView, configuration);
    }

    public void release() {
        this.activity = null;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 11dp at density
     * 1.5 gives 16.5 + 0.5 = 17px.
     */
    public int dpToPx(final float dpVal) {
        final float scale = this.activity.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * Returns this for chaining, and takes effect only if called before the view is first built.
     */
    public MessageBar setIconResource(final int icon) {
        this.iconResId = icon;
        return this;
    }


    public MessageBar setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
        return this;
    }

    /**
     * Passes the bar and the animate flag to the shared Dispatcher. show always passes true.
     */
    public void enqueue(boolean animate) {
        Dispatcher.getInstance().add(this, animate);
    }
}
