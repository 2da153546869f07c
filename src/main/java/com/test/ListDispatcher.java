/*
 * A Runnable that, when run, appends its stored list of items to the source queue obtained from
 * the given StreamingAudioSource.
 */
package com.test;

import java.util.List;

public class ListDispatcher implements Runnable {
    public final List items;
    public final StreamingAudioSource dispatcher;

    public ListDispatcher(StreamingAudioSource dispatcher, List list) {
        this.dispatcher = dispatcher;
        this.items = list;
    }

    @Override
    public void run() {
        StreamingAudioSource.getSourceQueue(dispatcher).appendChunks(items);
    }
}
