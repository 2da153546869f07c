package cn.jpush.android.helpers;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.jpush.android.service.ConnectionTask;
import cn.jpush.android.service.ServiceHandler;
import cn.jpush.android.util.Logger;
import cn.jpush.proto.common.commands.JPushMessage;

/**
 * Stand-in for the JPush SDK's request sender. Requests go over the local connection (the push
 * server is not rebuilt): while connected a request is delivered at once; otherwise it waits
 * for the connection and is dropped when its timeout passes first.
 */
public final class RequestSender {

    private static RequestSender instance;

    private final Context context;
    private final List<JPushMessage> pending = new ArrayList<JPushMessage>();
    private final List<Long> deadlines = new ArrayList<Long>();
    private ServiceHandler handler;

    private RequestSender(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RequestSender getInstance(Context context, ServiceHandler handler) {
        if (instance == null) {
            instance = new RequestSender(context);
        }
        instance.handler = handler;
        return instance;
    }

    public synchronized void send(JPushMessage message, int timeoutMs) {
        if (ConnectionTask.connectionId.get() != 0L) {
            deliver(message);
            return;
        }
        pending.add(message);
        deadlines.add(System.currentTimeMillis() + timeoutMs);
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flush();
                }
            }, timeoutMs);
        }
    }

    /** Delivers what waits while connected, drops what timed out. */
    public synchronized void flush() {
        long now = System.currentTimeMillis();
        Iterator<JPushMessage> m = pending.iterator();
        Iterator<Long> d = deadlines.iterator();
        while (m.hasNext()) {
            JPushMessage message = m.next();
            long deadline = d.next();
            if (ConnectionTask.connectionId.get() != 0L) {
                deliver(message);
            } else if (deadline <= now) {
                Logger.warn("JPush", "request " + message.rid + " timed out");
            } else {
                continue;
            }
            m.remove();
            d.remove();
        }
    }

    private void deliver(JPushMessage message) {
        Logger.debug("JPush", "request " + message.rid + " sent for " + context.getPackageName() + ": " + message.payload);
    }
}
