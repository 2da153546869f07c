/*
 * Sink that also receives a short code and a text value.
 */
package com.test;

public interface ValueSink extends Sink {

  void setCode(short code);

  void setText(String value);
}
