/*
 * Static settings for the recognition service: host, port, app key and id, and a URI built from
 * them. It also holds the audio format (16 kHz, mono, signed 16-bit linear PCM) and the language
 * code.
 */
package com.brarilin.tourism.business.im.util;

import android.net.Uri;

import com.test.PcmFormat;

public class Configuration {
    public static String LANGUAGE = "eng-USA";

    public static String SERVER_HOST = "ezg.nmdp.nuancemobility.net";

    public static String SERVER_PORT = "443";

    public static String APP_KEY = "YOUR_APP_KEY";

    public static String APP_ID = "YOUR_APP_ID";

    /**
     * Built once at class load from the defaults. AsrUtil rebuilds it after it overrides the other
     * fields.
     */
    public static Uri SERVER_URI = Uri.parse("nmsps://" + Configuration.APP_ID + "@" + Configuration.SERVER_HOST + ":" + Configuration.SERVER_PORT);

    public static final PcmFormat PCM_FORMAT = new PcmFormat(PcmFormat.Encoding.SignedLinear16, 16000, 1);

    public static final String CONTEXT_TAG = "!NLU_CONTEXT_TAG!";

    /**
     * Evaluated once, so later changes to LANGUAGE do not affect it. A value containing "!" falls
     * back to "eng-USA".
     */
    public static final String LANGUAGE_CODE = LANGUAGE.contains("!")? "eng-USA": LANGUAGE;
}
