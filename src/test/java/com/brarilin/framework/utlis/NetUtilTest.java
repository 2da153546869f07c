/*
 * Checks that NetUtil reports a network type to its listener only when it differs from the last
 * one stored, and that it stores nothing while no listener is set.
 */
package com.brarilin.framework.utlis;

import static org.junit.Assert.assertEquals;

import com.brarilin.framework.bean.NetType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // The framework layer runs without TeApplication's SDK set-up
public class NetUtilTest {

    @Test
    public void listenerHearsOnlyRealChangesOfNetworkType() {
        NetUtil util = new NetUtil();
        List<NetType> heard = new ArrayList<>();
        util.netChange(NetType.NETWORK_WIFI); // no listener yet: nothing stored
        util.setNetChangeListner(heard::add);
        util.netChange(NetType.NETWORK_WIFI);
        // The repeated WIFI is not heard; WIFI and then NONE are, which gives two.
        util.netChange(NetType.NETWORK_WIFI);
        util.netChange(NetType.NETWORK_NONE);
        util.removeNetChangeListner();
        // The removed listener does not hear this and it is not stored, so the current type stays
        // NONE.
        util.netChange(NetType.NETWORK_WIFI);
        assertEquals(2, heard.size());
        assertEquals(NetType.NETWORK_NONE, util.getCurrentNetType());
    }
}
