package com.calmeren.call.recorder.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Transparent screen that asks for the permissions of Permissions.check, closes and reports the
 * answer to the waiting handler.
 */
public class PermissionsActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 6739;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checked again one by one, as a cancelled request gives empty arrays.
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        finish();
        PermissionHandler handler = Permissions.permissionHandler;
        Permissions.permissionHandler = null;
        if (handler == null) {
            return;
        }
        if (denied.isEmpty()) {
            handler.onGranted();
        } else {
            handler.onDenied(this, denied);
        }
    }
}
