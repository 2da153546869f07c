/*
 * Shows the emoji of a list of pages as one flat grid of seven columns and reports taps. setPages
 * copies each page's emoji, in page order, into mEmojicons. The private adapter draws that list as
 * centred text cells, and the grid's item click passes the emoji at the same index to the
 * listener. Because drawing and clicks read the same list, they stay in step as long as setPages
 * ends with the adapter refresh.
 */
package com.brarilin.framework.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.brarilin.framework.emoji.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel: a grid of the emoji of its pages; a tap hands the emoji to the listener.
 */
public class EmojiconsView extends FrameLayout {
    private static final int COLUMNS = 7;
    /**
     * Flat list of every page's emoji, and a grid position is an index into it. An emoji that
     * appears on two pages therefore shows twice.
     */
    private final List<Emojicon> mEmojicons = new ArrayList<Emojicon>();
    private final GridView mGridView;
    private final EmojiAdapter mAdapter = new EmojiAdapter();
    private OnEmojiconViewClickedListener mListener;

    public EmojiconsView(Context context) {
        this(context, null);
    }

    public EmojiconsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiconsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGridView = new GridView(context);
        mGridView.setNumColumns(COLUMNS);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at tap time, so one set after construction still takes
                // effect. With none set, taps do nothing.
                if (mListener != null) {
                    mListener.onEmojiconClicked(mEmojicons.get(position));
                }
            }
        });
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<EmojiconPage> pages) {
        mEmojicons.clear();
        for (EmojiconPage page : pages) {
            for (Emojicon emojicon : page.getEmojicons()) {
                mEmojicons.add(emojicon);
            }
        }
        // Tells the grid that the list changed, so its count and cells follow the new contents.
        mAdapter.notifyDataSetChanged();
    }

    public void setOnEmojiconViewClickedListener(OnEmojiconViewClickedListener listener) {
        mListener = listener;
    }

    public interface OnEmojiconViewClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mEmojicons.size();
        }

        @Override
        public Object getItem(int position) {
            return mEmojicons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell already has centre gravity and 24sp text, so only its text is reset
            // below.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
            textView.setText(mEmojicons.get(position).getEmoji());
            return textView;
        }
    }
}
