/*
 * Ends an idle XModeSession. It sets stop reason 3, logs the owner's idle timeout when error
 * logging is on, sets the owner's state to 2 and sends message type 4 with no payload.
 */
package com.test;

public class SessionIdleTask implements RunnableTask {

    public final XModeSession owner;

    public SessionIdleTask(XModeSession owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            XModeSession.setStopReason(owner, (short) 3);
            if (XModeSession.getLogger().isErrorEnabled()) {
                XModeSession.getLogger().error("Session Idle for too long, longer than [" + XModeSession.idleTimeoutOf(owner) + "] (initiated from XMode.parseBcp)");
            }
            owner.state = 2;
            XModeSession.sendMessage(owner, (byte) 4, null);
        } catch (Exception e) {
            if (XModeSession.getLogger().isErrorEnabled()) {
                XModeSession.getLogger().error("XMode.parseXModeMsg() " + e.getClass().getName() + " " + e.getMessage());
            }
        }
    }
}
