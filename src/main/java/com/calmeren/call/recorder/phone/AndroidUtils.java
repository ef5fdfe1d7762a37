package com.calmeren.call.recorder.phone;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class AndroidUtils {
  private static boolean sIsAtLeastL;
  private static boolean sIsAtLeastM;
  public static String[] sRequiredPermissions;

  static {
    // Read once when the class loads, so the flags are cached.
    int apiVersion = getApiVersion();
    sIsAtLeastL = apiVersion >= Build.VERSION_CODES.LOLLIPOP;
    sIsAtLeastM = apiVersion >= Build.VERSION_CODES.M;
    // hasRequiredPermissions needs every entry here granted.
    sRequiredPermissions =
        new String[] {
          "android.permission.RECORD_AUDIO",
          "android.permission.READ_PHONE_STATE",
          "android.permission.READ_CONTACTS",
          "android.permission.WRITE_EXTERNAL_STORAGE"
        };
  }

  public static int getApiVersion() {
    return Build.VERSION.SDK_INT;
  }

  public static boolean isAtLeastM() {
    return sIsAtLeastM;
  }

  public static boolean isAtLeastL() {
    return sIsAtLeastL;
  }

  // Runtime permissions only exist from API 23; earlier they are granted at install.
  @TargetApi(Build.VERSION_CODES.M)
  public static boolean hasPermission(Context context, String permission) {
    boolean granted = true;
    if (isAtLeastM()) {
      // Any result other than granted, such as denied, counts as missing.
      if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) granted = false;
    } else return granted;
    return granted;
  }

  public static boolean hasPermissions(Context context, String[] permissions) {
    // Stops at the first missing permission; an empty array yields true.
    for (String permission : permissions) {
      if (!hasPermission(context, permission)) {
        return false;
      }
    }
    return true;
  }

  public static boolean hasRequiredPermissions(Context context) {
    return hasPermissions(context, sRequiredPermissions);
  }
}
