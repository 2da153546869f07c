package cn.jpush.android.data;

/**
 * Stand-in for the JPush SDK's in-app app-download message (obfuscated names kept): K the text
 * the page reported, P the download URL.
 */
public class i extends c {

    private static final long serialVersionUID = 1L;

    public String K;
    public String P;
}
