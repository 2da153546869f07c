/*
 * Runnable that asks XModeSession to handle command byte 5 with no payload, logging any exception
 * at error level instead of letting it leave run.
 */
package com.test;

public class SocketReadTask implements RunnableTask {

    public final XModeSession owner;

    public SocketReadTask(XModeSession owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            XModeSession.handleCommand(owner, (byte) 5, null);
        } catch (Exception e) {
            // Checked first so the error string is built only when error logging is enabled.
            if (XModeSession.getLogger().isErrorEnabled()) {
                XModeSession.getLogger().error("XMode.readSocketCallback() " + e.getClass().getName() + " " + e.getMessage());
            }
        }
    }

}
