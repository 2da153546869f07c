package cn.jpush.android.service;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import cn.jpush.android.PushConfig;
import cn.jpush.android.util.ContextUtils;
import cn.jpush.android.util.Logger;

/**
 * Stand-in for the JPush SDK's connection thread. The push server is not rebuilt, so the
 * connection is a local one: with the network up it gets a new id (and, on the first run, a
 * user id for this install) and tells the service it is connected; stop() closes it and tells
 * the service it is gone. Heartbeats over it are answered by PushProtocol.
 */
public class ConnectionTask implements Runnable {

    public static final AtomicLong connectionId = new AtomicLong(0L);
    public static final AtomicBoolean stopping = new AtomicBoolean(false);
    private static final AtomicLong lastId = new AtomicLong(0L);

    /** The handler of the service that owns the current connection. */
    static volatile ServiceHandler currentHandler;

    private final Context context;
    private final ServiceHandler handler;
    private final boolean retry;

    public ConnectionTask(Context context, ServiceHandler handler, boolean retry) {
        this.context = context;
        this.handler = handler;
        this.retry = retry;
    }

    @Override
    public void run() {
        stopping.set(false);
        if (!ContextUtils.isNetworkConnected(context) || !ConnectivityReceiver.isConnected) {
            Logger.info("JPush", "no network, not connecting" + (retry ? " (retry)" : ""));
            return;
        }
        if (PushConfig.getUid() == 0L) {
            PushConfig.setUid(Math.abs((context.getPackageName() + PushConfig.getStartTime()).hashCode()) + 1L);
        }
        long id = lastId.incrementAndGet();
        PushConfig.setSid((int) id);
        connectionId.set(id);
        currentHandler = handler;
        handler.obtainMessage(ServiceHandler.MSG_CONNECTED, Long.valueOf(id)).sendToTarget();
    }

    public void stop() {
        stopping.set(true);
        long id = connectionId.getAndSet(0L);
        currentHandler = null;
        if (id != 0L) {
            handler.obtainMessage(ServiceHandler.MSG_DISCONNECTED, Long.valueOf(id)).sendToTarget();
        }
    }
}
