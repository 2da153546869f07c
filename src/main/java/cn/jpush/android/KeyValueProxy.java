/*
 * Client side of a cross-process key-value interface: each method packs its arguments into a
 * pooled Parcel, sends it through the wrapped IBinder with a fixed transaction code from 1 to 14,
 * and unpacks the reply. Every call writes DESCRIPTOR first, then the arguments in the exact order
 * KeyValueStub.onTransact reads them for that code, so the two classes must change together. Calls
 * are synchronous, and after transact returns, readException rethrows any exception the remote
 * side reported before a result is read. Both parcels are recycled in a finally block, so they go
 * back to the pool even when transact throws.
 */
package cn.jpush.android;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class KeyValueProxy implements IKeyValueStore {
    /**
     * Written as the interface token at the start of every request; the stub's enforceInterface
     * rejects a request whose token differs from its own DESCRIPTOR, so the two decoded values
     * must be equal.
     */
    public static final String DESCRIPTOR;
    /**
     * Every transaction goes to this binder; it is public and not final, so reassigning it
     * redirects all later calls.
     */
    public IBinder remote;

    // The interface descriptor is stored XOR-encoded and decoded once at class load.
    static {
        // Decoding works on a fresh char array and rewrites it in place, one character per pass of
        // the do-while.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int next = index;
                while (true) {
                    char ch = chars[index];
                    int mod = next % 5;
                    // The constant is picked by position modulo 5 and the cycle repeats: position
                    // 0 uses 56, position 7 uses 7 % 5 = 2 and so 107, and position 9 uses 125.
                    chars[index] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 125 : 75 : 107 : 115 : 56));
                    next++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = next;
            } while (length > index);
        }
        // Interning lets every use share one String instance for as long as the class is loaded.
        DESCRIPTOR = new String(chars).intern();
    }

    /**
     * KeyValueStub.asInterface returns null for a null binder before reaching here, so along that
     * path remote is never null.
     */
    public KeyValueProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void putMixed(int intVal, long longVal, boolean flag, float floatVal, double doubleVal, String string) throws RemoteException {
        // Taken from Android's Parcel pool; both must go back through recycle and must not be
        // touched afterwards.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(intVal);
            data.writeLong(longVal);
            // Booleans travel as an int, 1 or 0, because the stub reads them back with readInt()
            // != 0.
            data.writeInt(flag ? 1 : 0);
            data.writeFloat(floatVal);
            data.writeDouble(doubleVal);
            data.writeString(string);
            // Flags 0 make this a blocking two-way call: the thread waits until the remote
            // onTransact has filled the reply.
            this.remote.transact(1, data, reply, 0);
            // Consumes the status header the stub writes with writeNoException and rethrows any
            // reported exception here; results can only be read after this.
            reply.readException();
        } finally {
            // Runs even when transact throws RemoteException, so neither parcel leaks from the
            // pool.
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final int getInt(String key, int defaultValue) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(key);
            data.writeInt(defaultValue);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            // Read only after readException has skipped the status header; reading first would
            // pick up the status int instead of the value.
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final void putInt(String key, int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(key);
            data.writeInt(value);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final long getLong(String key, long defaultValue) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        long result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(key);
            // Sent as a long because the stub reads it with readLong for code 4; an int here would
            // misalign every later read of the parcel.
            data.writeLong(defaultValue);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
            result = reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final void putLong(String key, long value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(key);
            data.writeLong(value);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final boolean getBoolean(String key, boolean flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(key);
            data.writeInt(flag ? 1 : 0);
            this.remote.transact(6, data, reply, 0);
            reply.readException();
            // Any nonzero reply counts as true, not just 1.
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final void putBoolean(String key, boolean flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(key);
            data.writeInt(flag ? 1 : 0);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final String getString(String key, String defaultValue) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(key);
            // Either string may be null; Parcel.writeString encodes null and the remote side
            // receives null.
            data.writeString(defaultValue);
            this.remote.transact(8, data, reply, 0);
            reply.readException();
            // May be null if the remote implementation returned null.
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final void putString(String key, String value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(key);
            data.writeString(value);
            this.remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final int getCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Codes 10, 13 and 14 carry only the interface token and no arguments.
            this.remote.transact(10, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final boolean hasFlag(int flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The flag goes as a raw int and the reply's nonzero int becomes the result, the same
            // encoding removeFlag uses under code 12.
            data.writeInt(flag);
            this.remote.transact(11, data, reply, 0);
            reply.readException();
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final boolean removeFlag(int flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(flag);
            this.remote.transact(12, data, reply, 0);
            reply.readException();
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final int getTotal() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(13, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public final boolean isReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(14, data, reply, 0);
            reply.readException();
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }
}
