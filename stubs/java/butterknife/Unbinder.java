// Stand-in for ButterKnife's Unbinder (com.jakewharton:butterknife): what a view binding returns,
// so that the screen can clear its bound views again.
package butterknife;

public interface Unbinder {
    void unbind();
}
