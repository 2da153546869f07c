/*
 * Runnable that executes one queued LooperThread entry by passing the entry's message and args to
 * the entry's handler, logging before and after when the LooperThread logger allows it.
 */
package com.test;

/**
 * <pre>
 *     desc : EventBus内部执行消息用于后台执行的Runnable Task
 * </pre>
 */
public class MessageTask implements Runnable {
    public final LooperThread dispatcher;
    public final LooperThread.Entry entry;

    public MessageTask(LooperThread dispatcher,
                          LooperThread.Entry entry) {
        this.dispatcher = dispatcher;
        this.entry = entry;
    }

    @Override
    public void run() {

        if (LooperThread.getLogger().isLoggable()) {
            LooperThread.getLogger().log((Object) "Executing Message");
        }
        // An exception from the handler propagates out of run, and the done message is then not
        // logged.
        entry.handler.handleMessage(entry.message, entry.args);
        if (LooperThread.getLogger().isLoggable()) {
            LooperThread.getLogger().log((Object) "Done Executing Message");
        }

    }
}
