/*
 * Exposes String values produced by the native library "te". Each getter is an instance native
 * method, so callers need an instance, and every result comes from native code.
 */
package com.brarilin.iolht.jni;

public class JniUtils {

    static {
        // Runs once when the class is initialized; if loading fails, the UnsatisfiedLinkError
        // surfaces on first use and later uses fail with NoClassDefFoundError.
        System.loadLibrary("te");
    }


    public native String getApiUrlTest();

    public native String getApiUrlProduct();

    public native String getHttpUrl_HANGCALL();

    public native String getHttpUrl_CONVERSATION_INIT();

    public native String getHttpUrl_CALL();

    public native String getHttpUrl_SWITCHCALLMODE();

    public native String getHttpUrl_TRANSLATOR_ONLINE_STATUS();

    public native String getHttpUrl_EVALUATE_ORDER();

    public native String getHttpUrl_COMMOND_TRANSLATOR_LIST();

    public native String getHttpUrl_UPLOADEXCEPTION();

    public native String getHttpUrl_QINIUTOKEN();

    public native String getHttpUrl_GET_TTS();

    public native String getHttpUrl_GET_CONVERSATION_TEXT_LIST();

    public native String getAgoraAPPKey();

}
