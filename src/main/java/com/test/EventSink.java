/*
 * Callback contract for list, pair and range updates and removals, plus a request handler that
 * returns a boolean result to its caller.
 */
package com.test;

import java.util.Vector;

public interface EventSink {
  public void onListUpdate(short index, Vector newUpdates, long timeStamp);

  public void onPairUpdate(short index, short fieldId, long timeStamp);

  public void onRangeUpdate(int from, int to);

  public void onRemove(short recId);

  public void onListRemove(short index, Vector newUpdates, long timeStamp);

  public void onPairRemove(short index, short fieldId, long timeStamp);

  public boolean handleRequest(int streamId, int requesterId, BodyContent content);

}
