/*
 * Dynamic-proxy handler that stands in for a service listener and reacts to calls by method name
 * only; every call returns null, and other methods are ignored. onServiceConnected stores the
 * proxy from the second argument. The first time, it also marks the owner ready and wakes one
 * thread waiting on the owner's lock; later calls just replace the proxy. onServiceDisconnected
 * before readiness still marks the owner ready and notifies, so a waiting thread is not left
 * blocked.
 */
package com.test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class HeadsetServiceHandler implements InvocationHandler {

    public final BluetoothHeadsetOem owner;

    public HeadsetServiceHandler(final BluetoothHeadsetOem owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object o, final Method method, final Object[] array) throws Throwable {
        if (method.getName().equals("onServiceConnected")) {
            if (BluetoothHeadsetOem.getLogger().isInfoEnabled()) {
                BluetoothHeadsetOem.getLogger().info("BluetoothHeadsetOEM native onServiceConnected()");
            }
            synchronized (BluetoothHeadsetOem.getLock(this.owner)) {
                if (!BluetoothHeadsetOem.isServiceReady(this.owner)) {
                    BluetoothHeadsetOem.setServiceReady(this.owner, true);
                    // The proxy is taken from index 1 of the call's arguments.
                    BluetoothHeadsetOem.setProxy(this.owner, array[1]);
                    BluetoothHeadsetOem.getLock(this.owner).notify();
                }
                else {
                    BluetoothHeadsetOem.replaceProxy(this.owner, array[1]);
                }
            }
        }
        else if (method.getName().equals("onServiceDisconnected")) {
            if (BluetoothHeadsetOem.getLogger().isInfoEnabled()) {
                BluetoothHeadsetOem.getLogger().info("BluetoothHeadsetOEM native onServiceDisconnected()");
            }
            synchronized (BluetoothHeadsetOem.getLock(this.owner)) {
                if (!BluetoothHeadsetOem.isServiceReady(this.owner)) {
                    BluetoothHeadsetOem.setServiceReady(this.owner, true);
                    BluetoothHeadsetOem.getLock(this.owner).notify();
                }
            }
        }
        return null;
    }
}
