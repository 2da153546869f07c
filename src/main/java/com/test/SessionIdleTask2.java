/*
 * On run, records disconnect code 3 on the session, logs the idle timeout, sets the session's
 * state to 2 and sends event 4 with no payload.
 */
package com.test;

/**
 * Closes a session that has been idle for too long.
 */
public class SessionIdleTask2 implements Task {

    public final XMode session;

    /**
     *
     * @param session The session that needs monitoring
     */
    public SessionIdleTask2(XMode session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            XMode.setDisconnectCode(session, (short) 3);
            // The level check skips building the message when error logging is off.
            if (XMode.getLogger().isErrorEnabled()) {
                XMode.getLogger().error("Session Idle for too long, longer than [" + XMode.getIdleTimeout(session)
                        + "] (initiated from XMode.parseBcp)");
            }
            session.state = 2;
            XMode.sendEvent(session, (byte) 4, null);
        } catch (Exception e) {
            // Failures are at most logged, so run itself does not throw an Exception.
            if (XMode.getLogger().isErrorEnabled()) {
                XMode.getLogger().error("XMode.parseXModeMsg() " + e.getClass().getName() + " " + e.getMessage());
            }
        }
    }
}
