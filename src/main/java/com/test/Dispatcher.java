/*
 * Shows queued message bars one at a time on the main thread. add posts to a main-looper handler,
 * which appends the bar and starts showing when the queue was empty. showNext attaches the head
 * bar's view to its parent, or to the activity's content view, and can slide it in. After the
 * bar's duration plus anchor delay it removes the view, drops the bar and shows the next. The head
 * stays queued while it is on screen.
 */
package com.test;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import java.util.LinkedList;

/**
 * 消息条队列: 依次显示, 每条显示其样式中的时长后移除
 */
public class Dispatcher {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    public static Dispatcher sDispatcher;

    public final LinkedList<MessageBar> queue = new LinkedList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads calling at once can't create two dispatchers with separate
     * queues.
     */
    public static synchronized Dispatcher getInstance() {
        if (sDispatcher == null) {
            sDispatcher = new Dispatcher();
        }
        return sDispatcher;
    }

    public void add(final MessageBar messageBar, final boolean animate) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                queue.add(messageBar);
                // A size of 1 means nothing was showing. Otherwise the removal runnable of the bar
                // now on screen reaches this one later.
                if (queue.size() == 1) {
                    showNext(animate);
                }
            }
        });
    }

    /**
     * Loops only to skip bars that can't be shown. It returns after scheduling one bar, so later
     * bars use the animate flag of the add that began this run.
     */
    private void showNext(final boolean animate) {
        while (!queue.isEmpty()) {
            final MessageBar bar = queue.peek();
            final View view = bar.getView();
            ViewGroup parent = bar.getParentView();
            if (parent == null && bar.getActivity() != null) {
                parent = (ViewGroup) bar.getActivity().findViewById(android.R.id.content);
            }
            // A bar with no view or no parent is dropped, and the loop tries the next one.
            if (view == null || parent == null) {
                queue.poll();
                continue;
            }
            final ViewGroup parentView = parent;
            parentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    bar.dpToPx(bar.getConfig().height)));
            if (animate) {
                // The view starts one bar height above its place and slides down to it; the height
                // is converted from dp to px.
                TranslateAnimation animation = new TranslateAnimation(0, 0, -bar.dpToPx(bar.getConfig().height), 0);
                animation.setDuration(bar.getConfig().animationDuration);
                view.startAnimation(animation);
            }
            // Runs after the bar's duration plus anchor delay, for example 3000 + 500 = 3500 ms,
            // then removes this bar and recurses to show the next.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parentView.removeView(view);
                    bar.detachParent();
                    queue.poll();
                    showNext(animate);
                }
            }, bar.getDuration() + bar.getAnchorDelay());
            return;
        }
    }
}
