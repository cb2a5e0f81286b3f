/*
 * Reads device identifiers: a telephony device ID with a settings fallback, and model and
 * manufacturer strings from Build.
 */
package com.soltenex.p2p.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtils {
    public static String getDeviceId2(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        // A device ID that StringUtils.isEmpty judges empty falls back to the Settings.Secure
        // ANDROID_ID.
        if (StringUtils.isEmpty(deviceId)) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            return deviceId;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModelNoSpaces() {
        // Strips every whitespace character, not only the ends; a null model gives an empty
        // string.
        return Build.MODEL != null ? Build.MODEL.trim().replaceAll("\\s*", "") : "";
    }
}
