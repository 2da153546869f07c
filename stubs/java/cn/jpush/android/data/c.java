package cn.jpush.android.data;

import java.io.Serializable;

/**
 * Stand-in for the JPush SDK's in-app message record (obfuscated names kept, as the message page
 * bridge uses them): c is the message id, o_2 its type; a() tells an app-download message (i),
 * b() a web-page message (s).
 */
public class c implements Serializable {

    private static final long serialVersionUID = 1L;

    public String c;
    public int o_2;

    public boolean a() {
        return this instanceof i;
    }

    public boolean b() {
        return this instanceof s;
    }
}
