/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: starts recognition transactions.
 */
package com.test;

import org.json.JSONObject;

public final class TransactionFactory {
    private static final TransactionFactory INSTANCE = new TransactionFactory();

    public static TransactionFactory getInstance() {
        return INSTANCE;
    }

    /** A transaction for the options (a copy) and listener; it starts its begin sound or recording itself. */
    public RecognitionTransaction start(SpeechSession session, Recognition.Options options, Recognition.Listener listener,
                                        String speexMode, JSONObject appServerData, AudioInput audio)
            throws InvalidOptionsException {
        if (!(listener instanceof RecognitionApi.RecognitionListener)) {
            throw new InvalidOptionsException("The listener must be a RecognitionListener");
        }
        RecognitionApi.RecognitionOptions copy = new RecognitionApi.RecognitionOptions();
        options.merge(copy);
        try {
            return new RecognitionTransaction(session, copy, (RecognitionApi.RecognitionListener) listener, null,
                    appServerData, audio);
        } catch (RecognitionException e) {
            throw new InvalidOptionsException(e.getMessage());
        }
    }
}
