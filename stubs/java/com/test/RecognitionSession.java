/*
 * Stand-in for the Nuance SpeechKit 2 public session interface (its Factory), which no registry
 * serves. A session recognizes speech; its Builder makes a SpeechSession for a service address
 * and app key.
 */
package com.test;

import android.content.Context;
import android.net.Uri;

public interface RecognitionSession {

    Recognition recognize(Recognition.Options options, Recognition.Listener listener);

    void release();

    final class Builder {
        private Builder() {
        }

        /** A session whose recognizer serves the given address with the given app key. */
        public static SpeechSession create(Context context, Uri serverUri, String appKey) {
            ServiceClientImpl client = new ServiceClientImpl(serverUri, appKey);
            return new SpeechSession(context, new Recognition.Options(), new Recognizer(client), client);
        }
    }
}
