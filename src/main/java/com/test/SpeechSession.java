/*
 * Recognition session that holds a context, stored default options, a recognizer and a service
 * client. Each recognize call merges the caller's options with the stored config and records the
 * settings and listener in the shared SessionProperties store. It then asks TransactionFactory to
 * start a transaction. release closes the recognizer once, and finalize also closes the client.
 */
package com.test;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class SpeechSession implements RecognitionSession {

  public Context context;
  public Recognition.Options config;
  public Recognizer recognizer;
  public ServiceClientImpl client;
  public boolean released;

  // Public constructor
  public SpeechSession(Context context, Recognition.Options config, Recognizer recognizer, ServiceClient client) {
    super();
    this.context = context;
    this.config = config;
    this.recognizer = recognizer;
    // The client must be a ServiceClientImpl, or this cast throws ClassCastException.
    this.client = (ServiceClientImpl) client;
    this.released = false;

    SessionProperties.getInstance().put("context", context);
    // Each construction replaces the stored config's language with this fixed value.
    config.setLanguage(new Language("eng-USA"));
  }

  // Session implementation
  @Override
  public Recognition recognize(Recognition.Options options, Recognition.Listener listener) {
    // The two-argument form always starts with a null audio source.
    return recognize(null, options, listener);
  }

  @Override
  public void finalize() throws Throwable {
    Log.d("SessionImpl", "finalize");

    // release checks the released flag, so calling it here after an explicit release does nothing.
    release();

    if (client != null) {
      client.close();
      client = null;
    }

    super.finalize();
  }

  // Session implementation
  @Override
  public void release() {
    if (!released) {
      released = true;
      recognizer.close();
    }
  }

  public Recognition recognize(AudioInput audioSource, Recognition.Options options, Recognition.Listener listener) {
    options = applyDefaults(options);

    SessionProperties.getInstance().put("RecognitionType", options.getRecognitionType());
    SessionProperties.getInstance().put("Language", options.getLanguage());
    SessionProperties.getInstance().put("DetectionType", options.getDetectionType());
    SessionProperties.getInstance().put("listener", listener);

    // Speex mode and extractor parameters are always null on this path.
    return startRecognition(null, null, audioSource, options, listener);
  }

  public RecognitionTransaction startRecognition(String speexDefaultMode, JSONObject extractorParameters, AudioInput audioSource,
          Recognition.Options options, Recognition.Listener listener) {
    RecognitionTransaction transaction = null;

    try {
      // we're now ready to start the recognition transaction
      transaction = TransactionFactory.getInstance().start(this, options, listener, speexDefaultMode,
              extractorParameters, audioSource);
    } catch (InvalidOptionsException e) {
      // Invalid options are reported and passed to the listener, and null is returned instead of a
      // transaction.
      ErrorReporter.getInstance().report(this, e.getMessage());
      listener.onError(null,
              "Verify that the Recognition options are properly set", e);
    }

    return transaction;
  }

  // Accessor methods
  public Recognizer getRecognizer() {
    return recognizer;
  }

  public Recognition.Options applyDefaults(Recognition.Options oldRO) {
    if (oldRO == null) {
      oldRO = new Recognition.Options();
    }

    if (config != null) {
      // merge is invoked on the shared config object with the caller's options; the method returns
      // the caller's options object, not config.
      final Recognition.Options newRO = config;
      newRO.merge(oldRO);
    }

    return oldRO;
  }
}
