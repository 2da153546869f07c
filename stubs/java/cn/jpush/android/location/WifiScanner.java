package cn.jpush.android.location;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the JPush SDK's Wi-Fi helper: the Wi-Fi manager, its on/off state and the last
 * scan's access points as JSON (bssid, ssid, level).
 */
public class WifiScanner {

    private final WifiManager wifiManager;

    public WifiScanner(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public JSONArray collectWifiInfo() {
        if (!isWifiEnabled()) {
            return null;
        }
        List<ScanResult> results;
        try {
            results = wifiManager.getScanResults();
        } catch (SecurityException e) {
            return null;
        }
        if (results == null || results.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (ScanResult r : results) {
                JSONObject ap = new JSONObject();
                ap.put("bssid", r.BSSID);
                ap.put("ssid", r.SSID);
                ap.put("level", r.level);
                array.put(ap);
            }
        } catch (JSONException e) {
            return null;
        }
        return array;
    }
}
