// Stand-in for the support library's FragmentTransaction (com.android.support:support-fragment
// 23+): a platform fragment transaction.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }

    public int commitAllowingStateLoss() {
        return transaction.commitAllowingStateLoss();
    }
}
