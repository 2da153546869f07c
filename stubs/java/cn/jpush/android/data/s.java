package cn.jpush.android.data;

/**
 * Stand-in for the JPush SDK's in-app web-page message (obfuscated names kept): E the text the
 * page reported, I the page to open.
 */
public class s extends c {

    private static final long serialVersionUID = 1L;

    public String E;
    public String I;
}
