package com.calmeren.call.recorder.knn.helper;

import android.os.Build;

/**
 * All checks are static and need no instance; the single instance is created eagerly.
 */
public class DeviceHelper {
    private static DeviceHelper ourInstance = new DeviceHelper();

    public static DeviceHelper getInstance() {
        return ourInstance;
    }

    private DeviceHelper() {
    }

    public static boolean isSamsungMarshmallow() {

        // Manufacturer is lower-cased, so matching ignores case; true on API 23 and every later
        // level.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && Build.MANUFACTURER.toLowerCase().equals("samsung");
    }

    public static boolean isHTC() {
        return Build.MANUFACTURER.toLowerCase().equals("htc");
    }

    public static boolean isHTCLollipop() {

        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) &&  Build.MANUFACTURER.toLowerCase().equals("htc");
    }
    public static boolean isHuaweiMarshmallow() {

        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && Build.MANUFACTURER.toLowerCase().equals("huawei");
    }
    public static boolean isNexus() {
        // This matches a substring of the manufacturer name, not the model name.
        return Build.MANUFACTURER.toLowerCase().contains("nexus");
    }


}
