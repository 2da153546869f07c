// Stand-in for GridLayoutManager (com.android.support:recyclerview-v7): a LinearLayoutManager that
// puts spanCount item views side by side on each line.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = Math.max(1, spanCount);
    }
}
