/*
 * Stand-in for part of the Nuance speech SDK (session configuration), which no registry serves.
 * This stand-in has no telephony: carrier and network type are unknown (null).
 */
package com.test;

import android.os.Build;

import java.util.UUID;

public final class DeviceInfoFactory {

    public static DeviceInfo of(SdkSettings settings) {
        return new DeviceInfo();
    }

    public static final class DeviceInfo {
        private final String sessionId = UUID.randomUUID().toString();

        public String getCarrier() {
            return null;
        }

        public String getNetworkType() {
            return null;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getDeviceId() {
            return Build.FINGERPRINT;
        }

        public String getOperator() {
            return Build.MANUFACTURER;
        }
    }
}
