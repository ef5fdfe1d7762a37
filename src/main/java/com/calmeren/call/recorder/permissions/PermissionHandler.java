package com.calmeren.call.recorder.permissions;

import android.content.Context;

import java.util.ArrayList;

/**
 * Answer of Permissions.check: onGranted when every permission is granted, else onDenied with
 * the ones that are not.
 */
public abstract class PermissionHandler {

    public abstract void onGranted();

    public abstract void onDenied(Context context, ArrayList<String> deniedPermissions);
}
