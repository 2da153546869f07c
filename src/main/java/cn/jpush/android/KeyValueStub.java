/*
 * Server side of the same interface: a Binder that subclasses extend by implementing the
 * IKeyValueStore methods. The constructor registers the object under DESCRIPTOR, so asInterface
 * hands back the object itself to callers in the same process and wraps any other binder in a
 * KeyValueProxy. Incoming transactions reach onTransact, which checks the token, reads the
 * arguments in the order the proxy wrote them, calls the matching method and writes a status
 * header followed by any result.
 */
package cn.jpush.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class KeyValueStub extends Binder implements IKeyValueStore {

    /**
     * Must decode to the same text as KeyValueProxy.DESCRIPTOR, because the proxy sends its own
     * value as the token that enforceInterface checks against this one.
     */
    public static final String DESCRIPTOR;

    // The interface descriptor is stored XOR-encoded and decoded once at class load.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int next = index;
                while (true) {
                    char ch = chars[index];
                    int mod = next % 5;
                    // Same position-modulo-5 cycle as the proxy but with different constants, e.g.
                    // position 1 uses 51 here and 115 in the proxy.
                    chars[index] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 65 : 13 : 78 : 51 : 84));
                    next++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = next;
            } while (length > index);
        }
        DESCRIPTOR = new String(chars).intern();
    }

    public KeyValueStub() {
        // After this, queryLocalInterface(DESCRIPTOR) on this binder returns the object, which
        // lets asInterface skip parceling within the process.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static IKeyValueStore asInterface(IBinder iBinder) {
        // Null in gives null out.
        if(iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        // A binder from another process has no local interface, so it falls through to a new
        // KeyValueProxy; a local object that is not an IKeyValueStore also gets a proxy.
        return localInterface != null && localInterface instanceof IKeyValueStore?(IKeyValueStore)localInterface:new KeyValueProxy(iBinder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int i1) throws RemoteException {
        switch(i) {
            // The value of IBinder.INTERFACE_TRANSACTION; it answers with the descriptor and,
            // unlike the other codes, skips enforceInterface.
            case 1598968902:
                parcel1.writeString(DESCRIPTOR);
                return true;
            case 1:
                // Throws SecurityException if the caller's token is not DESCRIPTOR, before any
                // argument is read.
                parcel.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the reads happen as int, long, int,
                // float, double, string, matching the proxy's write order for code 1.
                this.putMixed(parcel.readInt(), parcel.readLong(), parcel.readInt() != 0, parcel.readFloat(), parcel.readDouble(), parcel.readString());
                // Written before any result because the proxy's readException consumes this header
                // first.
                parcel1.writeNoException();
                return true;
            case 2:
                parcel.enforceInterface(DESCRIPTOR);
                int intValue = this.getInt(parcel.readString(), parcel.readInt());
                parcel1.writeNoException();
                parcel1.writeInt(intValue);
                return true;
            case 3:
                parcel.enforceInterface(DESCRIPTOR);
                this.putInt(parcel.readString(), parcel.readInt());
                parcel1.writeNoException();
                return true;
            case 4:
                parcel.enforceInterface(DESCRIPTOR);
                long longValue = this.getLong(parcel.readString(), parcel.readLong());
                parcel1.writeNoException();
                parcel1.writeLong(longValue);
                return true;
            case 5:
                parcel.enforceInterface(DESCRIPTOR);
                this.putLong(parcel.readString(), parcel.readLong());
                parcel1.writeNoException();
                return true;
            case 6:
                parcel.enforceInterface(DESCRIPTOR);
                boolean boolValue = this.getBoolean(parcel.readString(), parcel.readInt() != 0);
                parcel1.writeNoException();
                // Encoded as 1 or 0 for the proxy's readInt() != 0.
                parcel1.writeInt(boolValue?1:0);
                return true;
            case 7:
                parcel.enforceInterface(DESCRIPTOR);
                this.putBoolean(parcel.readString(), parcel.readInt() != 0);
                parcel1.writeNoException();
                return true;
            case 8:
                parcel.enforceInterface(DESCRIPTOR);
                String stringValue = this.getString(parcel.readString(), parcel.readString());
                parcel1.writeNoException();
                parcel1.writeString(stringValue);
                return true;
            case 9:
                parcel.enforceInterface(DESCRIPTOR);
                this.putString(parcel.readString(), parcel.readString());
                parcel1.writeNoException();
                return true;
            case 10:
                parcel.enforceInterface(DESCRIPTOR);
                int count = this.getCount();
                parcel1.writeNoException();
                parcel1.writeInt(count);
                return true;
            case 11:
                parcel.enforceInterface(DESCRIPTOR);
                boolean hasFlag = this.hasFlag(parcel.readInt());
                parcel1.writeNoException();
                parcel1.writeInt(hasFlag?1:0);
                return true;
            case 12:
                parcel.enforceInterface(DESCRIPTOR);
                boolean removed = this.removeFlag(parcel.readInt());
                parcel1.writeNoException();
                parcel1.writeInt(removed?1:0);
                return true;
            case 13:
                parcel.enforceInterface(DESCRIPTOR);
                int total = this.getTotal();
                parcel1.writeNoException();
                parcel1.writeInt(total);
                return true;
            case 14:
                parcel.enforceInterface(DESCRIPTOR);
                boolean ready = this.isReady();
                parcel1.writeNoException();
                parcel1.writeInt(ready?1:0);
                return true;
            default:
                // Any code not listed here goes to Binder's own handling.
                return super.onTransact(i, parcel, parcel1, i1);
        }
    }
}
