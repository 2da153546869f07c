/*
 * Stand-in for part of the Nuance speech SDK (session layer), which no registry serves.
 * A session: its current data, the service it registers with, its settings and its timer.
 */
package com.test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SessionController {
    private final Service service;
    private final Map<String, String> config;
    private final Timer timer = new Timer();
    private final int flags;
    private SessionData data;

    public SessionController(Service service, Map<String, String> config, int flags) {
        this.service = service;
        this.config = config;
        this.flags = flags;
    }

    /** Drops the data of an earlier start. */
    public void prepare() {
        data = null;
    }

    public static void bind(SessionController session, SessionData data) {
        session.data = data;
    }

    public static int getFlags(SessionController session) {
        return session.flags;
    }

    public static Service getService(SessionController session) {
        return session.service;
    }

    public static Map<String, String> getConfig(SessionController session) {
        return session.config;
    }

    public static Timer getTimer(SessionController session) {
        return session.timer;
    }

    /** The speech service; keeps the configurations registered with it. */
    public static class Service {
        private final List<Map<String, String>> registered = new ArrayList<>();

        public void register(Map<String, String> config) {
            registered.add(config);
        }
    }

    /** Times out channels. */
    public static class Timer {
        /** The channel expires the given number of seconds from now. */
        public void schedule(Channel channel, int seconds) {
            channel.expireAt(System.currentTimeMillis() + seconds * 1000L);
        }
    }

    /** What a started session holds: its channel and its connection request. */
    public static class SessionData {
        private final Channel channel;
        private ConnectionRequest request;

        /** Continues on the given channel, or on a new one when none is given. */
        public SessionData(Channel channel) {
            this.channel = channel != null ? channel : new Channel();
        }

        public static Channel channel(SessionData data) {
            return data.channel;
        }

        public static void connect(SessionData data, ConnectionRequest request) {
            data.request = request;
        }
    }
}
