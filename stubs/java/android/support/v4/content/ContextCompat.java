// Stand-in for ContextCompat (com.android.support:support-compat): reads resources through the
// platform Context API.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
