/*
 * Tracks the binding to a remote service: on connect it wraps the binder with
 * KeyValueStub.asInterface and stores the result in the shared static PushSdk.pushInterface. On an
 * unexpected disconnect it sets that field back to null, so code that reads it must handle null.
 */
package cn.jpush.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jpush.android.util.Logger;

public final class PushServiceConnection implements ServiceConnection {


    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder service) {
        new StringBuilder(strings[0]).append(componentName.toString());
        Logger.info();
        Logger.debug();
        // Other code reaches the bound service through this static field, so each reconnection
        // replaces it.
        PushSdk.pushInterface = KeyValueStub.asInterface(service);
    }

    /**
     * 当与服务的连接意外断开时调用（例如，由于服务进程崩溃）。客户端取消绑定时不会调用它。
     * 此处清除已保存的服务接口。
     *
     * @param componentName 已断开连接服务的名称
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        new StringBuilder(strings[1]).append(componentName.toString());
        Logger.info();
        PushSdk.pushInterface = null;
    }

    /**
     * Two text constants, decoded once when the class loads; index 0 is used on connect and index
     * 1 on disconnect.
     */
    public static final String[] strings = {decode(""), decode("")};

    // Strings are XOR-encoded with a rotating five-value key.
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        int[] key = {116, 83, 12, 116, 15};
        int i = 0;
        do {
            cs[i] = (char) (cs[i] ^ key[i % 5]);
            i++;
        } while (i < cs.length);
        return new String(cs).intern();
    }
}
