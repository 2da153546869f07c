/*
 * Abstract contract for a session that connects, disconnects, sends packets and requests, and
 * exposes its settings and connection info. Instances come only from the static create overloads.
 * Each shorter overload fills one default and calls the next longer one, ending at the only place
 * a SessionImpl is built.
 */
package com.test;

public abstract class Session {

    /**
     * Every overload ends here; this is the only SessionImpl construction in the class.
     */
    public static final Session create(SdkSettings ssdkSettings, final BufferPoolManager bufferPoolManager,
                                       Provider packetReaderProvider, boolean isReceiveServerPushMessages, ResultCallback sessionResultHandler, SessionSettings sessionSettings) {
        return new SessionImpl(ssdkSettings, bufferPoolManager, packetReaderProvider, isReceiveServerPushMessages, sessionResultHandler, sessionSettings);
    }

    public static final Session create(SdkSettings ssdkSettings, final BufferPoolManager bufferPoolManager,
                                       Provider packetReaderProvider, boolean isReceiveServerPushMessages, ResultCallback sessionResultHandler) {
        return create(ssdkSettings, bufferPoolManager, packetReaderProvider, isReceiveServerPushMessages, sessionResultHandler, null);
    }

    public static final Session create(SdkSettings ssdkSettings, final BufferPoolManager bufferPoolManager,
                                       Provider packetReaderProvider,  boolean isReceiveServerPushMessages) {
        return create(ssdkSettings, bufferPoolManager,  packetReaderProvider,  isReceiveServerPushMessages, null);
    }
    public static final Session create(SdkSettings ssdkSettings, final BufferPoolManager bufferPoolManager,
                                       Provider packetReaderProvider) {
        return create(ssdkSettings, bufferPoolManager,  packetReaderProvider,  false
        );
    }

    /**
     * Tracing the chain, the provider becomes null, push messages become false, and the result
     * handler and session settings become null before SessionImpl is built.
     */
    public static final Session create(SdkSettings ssdkSettings, final BufferPoolManager bufferPoolManager) {
        return create(ssdkSettings, bufferPoolManager,  null
              );
    }

    /**
     * Receives a numeric code together with a Json.Message.
     */
    public interface ResultCallback {
        public void onResult(int code, Json.Message message);
    }

    public abstract  void sendPacket(Packet packet, int type);

    /**
     * Supplies a PacketReader each time get is called; the short create overloads pass null for
     * it.
     */
    public interface Provider {
        public PacketReader get();
    }

    public abstract SessionSettings getSettings();

    public abstract Connection getInfo();

    public enum ConnectionState {
        CONNECTED,
        DISCONNECTED;

        ConnectionState() {
        }
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract Object send(ApiRequest apiRequest, Object request);

    public interface Callback {
        void onEvent();
    }
}
