package cn.jpush.android.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.KeyValueStub;
import cn.jpush.android.service.PushService;

/**
 * Stand-in for the JPush SDK's service binder: the push service's side of IKeyValueStore, keeping
 * the values in the service's SharedPreferences and the flags in memory.
 */
public class ServiceBinder extends KeyValueStub {

    private final PushService service;
    private final SharedPreferences store;
    private final Set<Integer> flags = new HashSet<Integer>();

    public ServiceBinder(PushService service) {
        this.service = service;
        this.store = service.getSharedPreferences("cn.jpush.android.binder", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void putMixed(int intVal, long longVal, boolean flag, float floatVal, double doubleVal,
            String string) {
        flags.add(intVal);
        store.edit().putLong("mixed.long", longVal).putBoolean("mixed.flag", flag)
                .putFloat("mixed.float", floatVal).putString("mixed.double", String.valueOf(doubleVal))
                .putString("mixed.string", string).apply();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        store.edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        store.edit().putLong(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        store.edit().putBoolean(key, value).apply();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        store.edit().putString(key, value).apply();
    }

    /** Number of stored values. */
    @Override
    public int getCount() {
        return store.getAll().size();
    }

    @Override
    public synchronized boolean hasFlag(int flag) {
        return flags.contains(flag);
    }

    @Override
    public synchronized boolean removeFlag(int flag) {
        return flags.remove(flag);
    }

    /** Number of flags set. */
    @Override
    public synchronized int getTotal() {
        return flags.size();
    }

    /** Ready while the service holds a live push connection. */
    @Override
    public boolean isReady() {
        return PushService.isConnected() && service != null;
    }
}
