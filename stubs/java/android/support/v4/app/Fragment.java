// Stand-in for the support library's Fragment (com.android.support:support-fragment 23+): the
// platform fragment, which on API 35 has the same lifecycle, getContext, onAttach(Context) and
// runtime-permission calls that the app's fragments use (support-v4 r7's Fragment lacks them).
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
