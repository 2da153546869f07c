/*
 * Runnable that starts a session. It prepares the controller, binds new session data and opens a
 * connection built from the options. It then registers the controller config with its service,
 * attaches the option rules plus a trailing hint rule to the data channel, and schedules that
 * channel on the controller timer.
 */
package com.test;

public class SessionStartTask implements Runnable {

	public final SessionController session;
	public final SessionOptions options;

	public SessionStartTask(SessionController session, SessionOptions options) {
		this.session = session;
		this.options = options;
	}

	@Override
	public void run() {
		session.prepare();
		SessionController.SessionData data = new SessionController.SessionData(null);

		SessionController.bind(session, data);

		SessionController.SessionData.connect(data, new ConnectionRequest(options.getLanguage(),
				options.getModel(), new ConnectionListener(this, data), options.getTimeout(), true,
				SessionController.getFlags(session)));

		SessionController.getService(session).register(SessionController.getConfig(session));

		// add rules
		for (SessionRule rule : options.getRules()) {
			// Caller rules are added in list order; the hint rule below always comes last.
			SessionController.SessionData.channel(data).add(rule);
		}

		SessionController.SessionData.channel(data).add(new HintRule(options.getHints(), SessionController.getService(session)));

		// The channel is scheduled only after all of its rules are in place.
		SessionController.getTimer(session).schedule(SessionController.SessionData.channel(data), 6);
	}

}
