package cn.jpush.android;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the JPush SDK's binder interface to its push service (an AIDL interface): a small
 * key-value store plus a set of int flags. KeyValueStub / KeyValueProxy (first commit) carry it
 * across processes; ServiceBinder implements it.
 */
public interface IKeyValueStore extends IInterface {

    void putMixed(int intVal, long longVal, boolean flag, float floatVal, double doubleVal, String string)
            throws RemoteException;

    int getInt(String key, int defaultValue) throws RemoteException;

    void putInt(String key, int value) throws RemoteException;

    long getLong(String key, long defaultValue) throws RemoteException;

    void putLong(String key, long value) throws RemoteException;

    boolean getBoolean(String key, boolean defaultValue) throws RemoteException;

    void putBoolean(String key, boolean value) throws RemoteException;

    String getString(String key, String defaultValue) throws RemoteException;

    void putString(String key, String value) throws RemoteException;

    int getCount() throws RemoteException;

    boolean hasFlag(int flag) throws RemoteException;

    boolean removeFlag(int flag) throws RemoteException;

    int getTotal() throws RemoteException;

    boolean isReady() throws RemoteException;
}
