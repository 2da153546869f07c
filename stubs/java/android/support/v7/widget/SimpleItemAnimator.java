// Stand-in for SimpleItemAnimator (com.android.support:recyclerview-v7): the item animator of the
// RecyclerView stand-in, which lays changes out at once; it keeps whether change animations are
// wanted.
package android.support.v7.widget;

public class SimpleItemAnimator {
    private boolean supportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }
}
