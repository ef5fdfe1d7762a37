package com.calmeren.call.recorder.data.reciver.device;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin receiver named by MainActivity.initAdmin; it reacts to nothing itself.
 */
public class DeviceReceiver extends DeviceAdminReceiver {
}
