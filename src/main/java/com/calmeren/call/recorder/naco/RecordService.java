package com.calmeren.call.recorder.naco;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.data.contacts.ContactProvider;

import java.io.File;

/**
 * Records one call. MyPhoneListener starts it with the extras phonenumber and calltype ("inc" or
 * "out") and stops it when the call ends.
 */
public class RecordService extends Service {

    private static final int FOREGROUND_NOTIFICATION_ID = 1;

    private AudioIn audioIn;
    private File recording;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Goes foreground and starts AudioIn on a file named as MemoryManager.ParseFilename reads it:
     * CALLX_ + number (+ as p) + --type--start ms--duration--sync status--format.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(FOREGROUND_NOTIFICATION_ID, NotificationUtil.createBuilder(this, "Recording call").build());

        String phone = intent.getStringExtra("phonenumber");
        File folder = new File(ContactProvider.getFolderPath(this));
        folder.mkdirs();
        String format = MainAppData.getInstance().getAudioFormat() == 0 ? "mp3" : "wav";
        recording = new File(folder, "CALLX_" + (phone == null ? "" : phone.replace('+', 'p'))
                + "--" + intent.getStringExtra("calltype") + "--" + System.currentTimeMillis()
                + "--0--0--" + format);

        audioIn = new AudioIn(this);
        audioIn.loadSettings(recording.getAbsolutePath());
        audioIn.start();
        return START_NOT_STICKY;
    }

    /**
     * Closes the recording, lets MemoryManager apply the memory limit, and shows the after-call
     * notification unless the is_enable_notication setting is off.
     */
    @Override
    public void onDestroy() {
        audioIn.close();
        MemoryManager memoryManager = new MemoryManager(recording.getParent(), this, 0);
        memoryManager.runCleanup();
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_enable_notication", true)) {
            int count = MainAppData.getInstance().getNewRecoringsCount() + 1;
            MainAppData.getInstance().setNewRecoringsCount(count);
            NotificationUtil.showAfterCallNotification(String.format(getString(R.string.new_recordings), count),
                    getApplicationContext(), memoryManager.ParseFilename(recording.getName(), recording));
        }
        super.onDestroy();
    }
}
