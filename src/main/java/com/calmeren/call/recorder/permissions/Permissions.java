/*
 * check stops at the first permission that is not granted. Only then does it keep the handler in
 * the static permissionHandler and start PermissionsActivity with the whole array. That activity
 * reads the handler back and clears it. One static slot holds the handler, so a second check made
 * before the first is answered replaces the first handler.
 */
package com.calmeren.call.recorder.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks runtime permissions. When all are granted the handler hears it at once; otherwise
 * PermissionsActivity asks the user and reports back to the handler.
 */
public class Permissions {

    /**
     * Package-private so that PermissionsActivity can take the handler and set it back to null.
     */
    static PermissionHandler permissionHandler;

    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            handler.onGranted();
            return;
        }
        permissionHandler = handler;
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra(PermissionsActivity.EXTRA_PERMISSIONS, permissions);
        context.startActivity(intent);
    }

    /**
     * Titles of the rationale and settings dialogs.
     */
    public static class Options {
        String rationaleDialogTitle;
        String settingsDialogTitle;

        /**
         * Both setters return this, so the calls can be chained.
         */
        public Options setRationaleDialogTitle(String rationaleDialogTitle) {
            this.rationaleDialogTitle = rationaleDialogTitle;
            return this;
        }

        public Options setSettingsDialogTitle(String settingsDialogTitle) {
            this.settingsDialogTitle = settingsDialogTitle;
            return this;
        }
    }
}
