/*
 * Calls XMode.readSocketCallback for its owner with code 6 and no data, catches any exception, and
 * logs the exception's class and message when error logging is enabled.
 */
package com.test;

public class SocketReadTask2 implements Task {

    public final XMode owner;

    public SocketReadTask2(XMode owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            XMode.readSocketCallback(this.owner, (byte) 6, (byte[]) null);
        } catch (Exception e) {
            if (XMode.getLogger().isErrorEnabled()) {
                XMode.getLogger().e("XMode.readSocketCallback() " + e.getClass().getName() + " " + e.getMessage());
            }

        }

    }

}
