/*
 * Resolves a device identifier by trying several sources in turn. Each step has its own catch, so
 * a failure is only logged and the next source is tried. As a Callable it can be handed to an
 * executor. A freshly generated id is written under the same storage key that the stored-id step
 * reads.
 */
package com.lorravik.push.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.concurrent.Callable;

public final class DeviceIdTask implements Callable {

    public final Context context;

    public DeviceIdTask(Context context) {
        this.context = context;
    }

    /**
     * Tries the TalkingData SDK device id, then the Wi-Fi MAC address, then a stored id,
     * and finally generates and stores a random one.
     */
    public String resolveDeviceId() {

        // Shared by every step; if all steps fail, the method returns whatever this last held,
        // which may be null or empty.
        String uuid = null;

        try {
            Class talkingDataClass = Class.forName("com.talkingdata.sdk.TalkingDataSDK");
            Method getDeviceId = talkingDataClass.getMethod("getDeviceId", Context.class);
            Object talkingData = talkingDataClass.newInstance();
            // A null result makes toString throw, and the catch then falls through to the MAC
            // step.
            uuid = getDeviceId.invoke(talkingData, context).toString();

            PushLogger.log("PushUtil", "TCAgent getDeviceId " + uuid);

            if (!PushStringUtils.isEmpty(uuid)) {
                return uuid;
            }
        } catch (Throwable e) {
            PushLogger.log(PushHelper.getLogTag(), "Error getDeviceId from TCAgent" + e);
        }

        try {
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();

            String wifiMac = wifiInfo.getMacAddress();

            // Rejects the fixed placeholder address Android reports when the real MAC is hidden.
            if (!PushStringUtils.isEmpty(wifiMac) && !"02:00:00:00:00:00".equals(wifiMac)) {
                // The ":m:" prefix marks MAC-based ids; the address goes through PushHelper.encode
                // first.
                return ":m:" + PushHelper.encode(wifiMac);
            }
        } catch (Throwable e) {
            PushLogger.log(PushHelper.getLogTag(), "Error mac address" + e);
        }

        try {

            uuid = PushStorage.read("mpush_uuid_preferences_file");

            if (!PushStringUtils.isEmpty(uuid)) {
                return uuid;
            }
        } catch (Throwable e) {
            PushLogger.log(PushHelper.getLogTag(), "Error sd file" + e);
        }

        try {
            // Gives ":r:", then the millisecond clock, then the hex form of a 64-bit random value;
            // leading zeros are dropped, so the hex part can be shorter than 16 digits.
            uuid = ":r:" + System.currentTimeMillis()
                    + new BigInteger(64, new SecureRandom()).toString(16);

            // If this write throws, the new id is still returned but not stored, so the next call
            // generates another.
            PushStorage.write("mpush_uuid_preferences_file", uuid);

        } catch (Throwable e) {
            PushLogger.log(PushHelper.getLogTag(), "Error secure random" + e);
        }

        return uuid;
    }

    @Override
    public Object call() {
        return resolveDeviceId();
    }
}
