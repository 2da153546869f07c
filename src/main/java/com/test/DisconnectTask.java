/*
 * Runnable that logs the session's disconnect reason code and then posts a DisconnectNotification
 * wrapping this task to the session's scheduler.
 */
package com.test;

/**
 * Disconnect task
 */
public class DisconnectTask implements Runnable {

	public final ConnectionSession session;
	public short reasonCode;

	public DisconnectTask(ConnectionSession session, short reasonCode) {
		this.session = session;
		this.reasonCode = reasonCode;
	}

	@Override
	public void run() {
		SessionLogger.log(session, "Disconnected reasonCode [" + reasonCode + "]");

		session.scheduler.post(new DisconnectNotification(this));
	}

}
