/*
 * Binds the chat-detail screen's views to its public fields and releases them again. bind returns
 * an InnerUnbinder whose constructor looks up each view in source through the ViewFinder, assigns
 * it to the target and attaches click callbacks to the left icon and the right ripple, both
 * forwarding to target.onViewClicked. The unbinder keeps the target and those two clickable views,
 * so unbind can null each of the twenty view fields, detach both listeners and then drop the
 * target.
 */
package com.brarilin.tourism.business.collection.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarilin.framework.widget.RippleView;
import com.brarilin.tourism.R;
import com.test.ClickCallback;
import com.test.ViewBinder;
import com.test.ViewFinder;

/**
 * T is bounded by ChatDetailActivity so the binder can assign its public view fields and call
 * onViewClicked directly.
 */
public class ChatDetailActivity$$ViewBinder<T extends ChatDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        // All lookup and wiring happens in the InnerUnbinder constructor, so the returned object
        // is both the result of binding and the handle for undoing it.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ChatDetailActivity> implements Unbinder {
        public T target;

        /**
         * These two views are kept only so unbind can remove the click listeners set on them; the
         * other views get no listener and need only their field nulled.
         */
        public View viewXmlId_common_title_iv_left;

        public View viewXmlId_common_title_rv_right;

        public InnerUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;

            View view;
            // The untyped findRequiredView is used here because the raw View is needed for the
            // listener and for unbind; the description names both the field and the click method
            // that depend on this id.
            view = finder.findRequiredView(source, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft' and method 'onViewClicked'");
            // castView's return value is not used; the explicit cast below is what stores the view
            // as an ImageView.
            finder.castView(view, R.id.common_title_iv_left, "field 'mCommonTitleIvLeft'");
            target.mCommonTitleIvLeft = (ImageView) view;
            viewXmlId_common_title_iv_left = view;
            // Clicks pass through ClickCallback.doClick to the activity's onViewClicked, which
            // receives the clicked view and dispatches on its id.
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });

            // Views without a click binding are fetched and typed in one call, and unbind only has
            // to null their fields.
            target.mCommonTitleRvLeft = finder.findRequiredViewAsType(source, R.id.common_title_rv_left, "field 'mCommonTitleRvLeft'", RippleView.class);

            target.mCommonTitleTvLeft = finder.findRequiredViewAsType(source, R.id.common_title_tv_left, "field 'mCommonTitleTvLeft'", TextView.class);

            target.mCommonTitleTvTitle = finder.findRequiredViewAsType(source, R.id.common_title_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);

            target.mCommonTitleIvRight = finder.findRequiredViewAsType(source, R.id.common_title_iv_right, "field 'mCommonTitleIvRight'", ImageView.class);

            // The right ripple is wired like the left icon, but onViewClicked has no case for its
            // id, so its click reaches the activity with no effect; sharing is driven by the
            // ripple listener set in initView instead.
            view = finder.findRequiredView(source, R.id.common_title_rv_right, "field 'mCommonTitleRvRight' and method 'onViewClicked'");
            finder.castView(view, R.id.common_title_rv_right, "field 'mCommonTitleRvRight'");
            target.mCommonTitleRvRight = (RippleView) view;
            viewXmlId_common_title_rv_right = view;
            view.setOnClickListener(new ClickCallback() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });

            target.mCommonTitleTvRight = finder.findRequiredViewAsType(source, R.id.common_title_tv_right, "field 'mCommonTitleTvRight'", TextView.class);

            target.mQTvText = finder.findRequiredViewAsType(source, R.id.q_tv_text, "field 'mQTvText'", TextView.class);

            target.mQTextLayout = finder.findRequiredViewAsType(source, R.id.q_text_layout, "field 'mQTextLayout'", LinearLayout.class);

            target.mATvText = finder.findRequiredViewAsType(source, R.id.a_tv_text, "field 'mATvText'", TextView.class);

            target.mATextLayout = finder.findRequiredViewAsType(source, R.id.a_text_layout, "field 'mATextLayout'", LinearLayout.class);

            target.mQIvAudio = finder.findRequiredViewAsType(source, R.id.q_iv_audio, "field 'mQIvAudio'", ImageView.class);

            target.mQTvSecond = finder.findRequiredViewAsType(source, R.id.q_tv_second, "field 'mQTvSecond'", TextView.class);

            target.mQAudioLayout = finder.findRequiredViewAsType(source, R.id.q_audio_layout, "field 'mQAudioLayout'", LinearLayout.class);

            target.mAIvAudio = finder.findRequiredViewAsType(source, R.id.a_iv_audio, "field 'mAIvAudio'", ImageView.class);

            target.mATvSecond = finder.findRequiredViewAsType(source, R.id.a_tv_second, "field 'mATvSecond'", TextView.class);

            target.mAAudioLayout = finder.findRequiredViewAsType(source, R.id.a_audio_layout, "field 'mAAudioLayout'", LinearLayout.class);

            target.mInfoIvPic = finder.findRequiredViewAsType(source, R.id.info_iv_pic, "field 'mInfoIvPic'", ImageView.class);

            target.mImageLayout = finder.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", LinearLayout.class);

            target.mIvAudio = finder.findRequiredViewAsType(source, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
        }

        @Override
        public void unbind() {
            // target doubles as the bound flag: it is nulled last, so a second unbind throws
            // IllegalStateException instead of touching cleared fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mCommonTitleIvLeft = null;

            target.mCommonTitleRvLeft = null;

            target.mCommonTitleTvLeft = null;

            target.mCommonTitleTvTitle = null;

            target.mCommonTitleIvRight = null;

            target.mCommonTitleRvRight = null;

            target.mCommonTitleTvRight = null;

            target.mQTvText = null;

            target.mQTextLayout = null;

            target.mATvText = null;

            target.mATextLayout = null;

            target.mQIvAudio = null;

            target.mQTvSecond = null;

            target.mQAudioLayout = null;

            target.mAIvAudio = null;

            target.mATvSecond = null;

            target.mAAudioLayout = null;

            target.mInfoIvPic = null;

            target.mImageLayout = null;

            target.mIvAudio = null;

            // Listeners are removed through the stored views rather than through target, whose
            // fields were nulled just above.
            viewXmlId_common_title_iv_left.setOnClickListener(null);
            viewXmlId_common_title_iv_left = null;

            viewXmlId_common_title_rv_right.setOnClickListener(null);
            viewXmlId_common_title_rv_right = null;

            target = null;
        }
    }
}
