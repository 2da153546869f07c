/*
 * Holds every setting needed to open a Transport and runs requests over it, opening the transport
 * lazily. The constructor sets a use count of one and hands a ConnectionSetupTask to the
 * scheduler's runImmediately. execute runs the request task at once when a transport exists;
 * otherwise it goes to dispatch, which opens a Transport with a ConnectionReadyCallback carrying
 * the task and listener. release counts down the uses and closes the transport at zero. The static
 * accessors expose state, transport, closed flag, listener and observer to code holding a
 * Connection.
 */
package com.test;

import javax.crypto.SecretKey;

public class Connection {
    public final String host;
    public final String path;
    public final SecretKey key;
    public final String realm;
    public final String endpoint;
    public final String salt;
    public final int port;
    public final ApiSession.Observer observer;
    public final boolean secure;
    public final ConnectionOptions options;
    public final boolean verbose;
    public final String label;
    public final String tag;
    public final TransportConfig config;
    public final Scheduler scheduler;
    public final Listener listener;
    /**
     * Starts as null and is only changed through setState.
     */
    public SessionState state;
    public Transport transport;
    /**
     * Use count that release decrements; it starts at 1, so a single release closes the
     * connection.
     */
    public int pending;
    public boolean closed;

    public Connection(final String host, final String path, final SecretKey key, final String salt,
                      final int port, final String realm, final String endpoint, final ApiSession.Observer observer, final boolean secure,
                      final ConnectionOptions options, final boolean verbose, final String label, final String tag,
                      final TransportConfig config, final Scheduler scheduler, final Listener listener) {
        this.closed = false;
        this.host = host;
        this.path = path;
        this.key = key;
        this.salt = salt;
        this.port = port;
        this.realm = realm;
        this.endpoint = endpoint;
        this.observer = observer;
        this.secure = secure;
        this.options = options;
        this.verbose = verbose;
        this.label = label;
        this.tag = tag;
        this.config = config;
        this.scheduler = scheduler;
        this.listener = listener;
        this.state = null;
        this.pending = 1;
        // Submitted last, after every field is assigned, so the setup task sees a fully built
        // connection.
        this.scheduler.runImmediately(new ConnectionSetupTask(this));
    }

    public void execute(final ApiRequest.ApiRequestListener apiRequestListener) {
        final Runnable requestTask = new ConnectionRequestTask(this, apiRequestListener);
        // A null transport means none is open yet, so the request waits for dispatch to open one.
        if (this.transport == null) {
            this.dispatch(requestTask, apiRequestListener);
        }
        else {
            requestTask.run();
        }
    }

    public void release() {
        // Once closed, further release calls do nothing. If no transport was ever opened, reaching
        // zero only sets the flag.
        if (!this.closed) {
            --this.pending;
            if (this.pending == 0) {
                this.closed = true;
                if (this.transport != null) {
                    this.transport.close();
                }
            }
        }
    }

    public final void dispatch(final Runnable runnable, final ApiRequest.ApiRequestListener apiRequestListener) {
        // Every call opens a fresh Transport; the callback receives this connection, the pending
        // task and its listener.
        Transport.open(this.host, this.path, this.key, this.realm, this.endpoint, this.salt, this.port, new ConnectionReadyCallback(this, runnable, apiRequestListener), this.secure, this.options, this.verbose, this.label, this.tag, this.config);
    }

    public static Transport setTransport(final Connection connection, final Transport transport) {
        return connection.transport = transport;
    }

    public static SessionState getState(final Connection connection) {
        return connection.state;
    }

    public static Transport getTransport(final Connection connection) {
        return connection.transport;
    }

    public static boolean isClosed(final Connection connection) {
        return connection.closed;
    }

    public static Listener getListener(final Connection connection) {
        return connection.listener;
    }

    public static ApiSession.Observer getObserver(final Connection connection) {
        return connection.observer;
    }

    public static SessionState setState(final Connection connection, final SessionState state) {
        return connection.state = state;
    }

    public static void dispatchFor(final Connection connection, final Runnable runnable, final ApiRequest.ApiRequestListener apiRequestListener) {
        connection.dispatch(runnable, apiRequestListener);
    }

    public interface Listener {
        void onFinished();
    }
}
