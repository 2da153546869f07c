package cn.jpush.android;

/**
 * Stand-in for the JPush SDK's debug switch (obfuscated name kept): a is true in debug mode,
 * set by JPushInterface.setDebugMode.
 */
public final class e {

    public static volatile boolean a;

    private e() {
    }
}
