/*
 * Holds the last reported network type in a lazily created shared instance and forwards changes to
 * one registered listener. netChange compares the new type with the stored one by reference.
 */
package com.brarilin.framework.utlis;

import com.brarilin.framework.bean.NetType;

public class NetUtil {

    public static NetUtil mNetUtil;
    public NetChangeListner mNetChangeListner;
    public NetType mCurrentNetType;

    public NetType getCurrentNetType() {
        return mCurrentNetType;
    }

    public void setCurrentNetType(NetType currentNetType) {
        this.mCurrentNetType = currentNetType;
    }

    public interface NetChangeListner {
        void onChange(NetType netType);
    }

    public static NetUtil getInstance() {
        if (mNetUtil == null) {
            synchronized (NetUtil.class) {
                if (mNetUtil == null) {
                    mNetUtil = new NetUtil();
                }
            }
        }
        return mNetUtil;
    }

    public void setNetChangeListner(NetChangeListner mNetChangeListner) {
        this.mNetChangeListner = mNetChangeListner;
    }

    public void removeNetChangeListner() {
        this.mNetChangeListner = null;
    }

    public void netChange(NetType currentNetType) {
        // The stored type is updated only when a listener is registered, so with no listener every
        // later report is still seen as a change.
        if (mNetChangeListner!=null && currentNetType != mCurrentNetType) {
            mCurrentNetType = currentNetType;
            mNetChangeListner.onChange(currentNetType);
        }
    }

}
