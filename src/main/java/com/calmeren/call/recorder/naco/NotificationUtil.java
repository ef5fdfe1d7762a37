/*
 * Builds and posts the app's notifications on one "call_recorder" channel. The after-call
 * notification uses the fixed id 3: tapping it opens the app's launcher activity and dismissing it
 * sends a broadcast to NotificationDismissedReceiver. showAfterCallNotification looks up contact
 * data on a new thread and then shows the notification from the main looper. Plain title-only
 * notifications are posted by any id and cancelled by id through the AppRecorder instance. Private
 * helpers format seconds as mm:ss or hh:mm:ss.
 */
package com.calmeren.call.recorder.naco;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.base.AppRecorder;

import java.util.List;

@SuppressLint("WrongConstant")
public class NotificationUtil {
    /**
     * Also used as the request code of both PendingIntents, so reposting with this id replaces the
     * earlier notification and its intents.
     */
    private static final int RECORDING_NOTIFICATION_ID = 3;
    public static final int DROPBOX_NOT_LINKED_NOTIFICATION_ID = 4;
    /**
     * Five days in seconds (432000); multiplied by 1000L before setTimeoutAfter, which takes
     * milliseconds.
     */
    private static int TIMEOUT_NOTIFICATION_SECONDS = 5 * 24 * 60 * 60;
    private static int RECORD_NUM_NOTIFICATION = 50;
    public static final int WRITE_PERMISSION_NOTIFICATION_ID = 6;
    public static RecFileData rfd;
    /**
     * Channel id passed to the builder; before Android O the builder ignores it and no channel is
     * created.
     */
    private static final String CHANNEL_ID = "call_recorder";

    /**
     * Returns a builder for a notification of the app's channel, creating the channel on O and
     * later.
     */
    static NotificationCompat.Builder createBuilder(Context context, String title) {
        // Creating a channel whose id already exists does not change its importance, so calling
        // this for every notification is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Call Recorder",
                    NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setAutoCancel(true);
    }

    /**
     * Shows the after-call notification: the title, the contact's name or else the number, a tap
     * opens the app, and dismissing it reaches NotificationDismissedReceiver.
     */
    public static void showOnMainThread(final String title, Context context, RecFileData recfiledata) {
        Intent open = new Intent(Intent.ACTION_MAIN);
        // The target is the launcher activity of this package found by getLauncherClassName, which
        // returns null when none is found.
        open.setClassName(context.getPackageName(), getLauncherClassName(context));
        // The content text is the contact name when the lookup found one, otherwise the phone
        // number; FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the
        // same request code.
        NotificationCompat.Builder builder = createBuilder(context, title)
                .setContentText(recfiledata.name != null ? recfiledata.name : recfiledata.Phone)
                .setContentIntent(PendingIntent.getActivity(context, RECORDING_NOTIFICATION_ID, open,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .setDeleteIntent(createOnDismissedIntent(context, RECORDING_NOTIFICATION_ID))
                .setTimeoutAfter(TIMEOUT_NOTIFICATION_SECONDS * 1000L);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(RECORDING_NOTIFICATION_ID, builder.build());
    }

    /**
     * Posts a plain notification with only a title.
     */
    public static void showNotification(final int id, final String title) {
        // Uses the AppRecorder instance as the context, so callers need no context of their own.
        AppRecorder appRecorder = AppRecorder.getInstance();
        NotificationManager manager = (NotificationManager) appRecorder.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, createBuilder(appRecorder, title).build());
    }

    public static void showAfterCallNotification(final String title, final Context context, final RecFileData recFileData) {
        // The contact lookup runs on a new thread and the result is shown from the main looper.
        // Each thread shows its own result; the static rfd only keeps the latest one.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // The contact lookup runs on this worker thread, so it does not block the caller.
                final RecFileData data = CallDataManager.getInstance().getAdditionalContactData(recFileData);
                rfd = data;
                // A handler on the context's main looper moves the notification posting onto the
                // main thread.
                Handler mHandler = new Handler(context.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showOnMainThread(title, context, data);
                    }
                });

            }
        };
        thread.start();

    }

    public static void clearNotification() {

        try {
            AppRecorder appRecorder = AppRecorder.getInstance();
            NotificationManager mNotificationManager =
                    (NotificationManager) appRecorder.getSystemService(Context.NOTIFICATION_SERVICE);
            // Any failure, such as a missing AppRecorder instance, is only printed.
            mNotificationManager.cancel(RECORDING_NOTIFICATION_ID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    public static void clearNotification(final int id) {

        try {
            AppRecorder appRecorder = AppRecorder.getInstance();
            NotificationManager mNotificationManager =
                    (NotificationManager) appRecorder.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The extra key matches the one NotificationDismissedReceiver reads, and the notification id
     * doubles as the request code so each id gets its own PendingIntent.
     */
    private static PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("com.my.app.notificationId", notificationId);

        return PendingIntent.getBroadcast(context.getApplicationContext(),
                notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * Lists every activity that handles MAIN with the LAUNCHER category and returns the first
     * whose package equals this app's package, ignoring case; null when none matches or the query
     * throws.
     */
    public static String getLauncherClassName(Context context) {
        try {

            PackageManager pm = context.getPackageManager();

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            //all apps with launcher intent
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);

            for (ResolveInfo info : resolveInfos) {
                if (info.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                    return info.activityInfo.name;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Hours appear only when at least one hour has passed: 3725 gives 1, 2 and 5, so "01:02:05",
     * while 65 gives "01:05".
     */
    private static String getDurationString(int sec) {
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int seconds = sec % 60;

        String output;
        if (hours > 0) {
            output = twoDigitString(hours) + ":"
                    + twoDigitString(minutes) + ":"
                    + twoDigitString(seconds);
        } else {
            output = twoDigitString(minutes) + ":"
                    + twoDigitString(seconds);
        }

        return output;
    }

    /**
     * Pads a single digit with a leading zero: 7 gives "07", 0 gives "00", and 12 stays "12".
     */
    private static String twoDigitString(int sec) {
        if (sec == 0) {
            return "00";
        }

        if (sec / 10 == 0) {
            return "0" + sec;
        }
        return String.valueOf(sec);
    }

    /**
     * A string that is not a whole number makes parseInt throw, which is caught and gives "00:00".
     * Under one minute the minutes print as zero, so "59" gives "00:59", and "3600" gives
     * "01:00:00".
     */
    private static String convertDuration(String duration) {
        try {
            int dur = Integer.parseInt(duration);
            int hours = dur / 3600;
            int minutes = (dur % 3600) / 60;
            int seconds = dur % 60;
            String timeString = "";


            if (hours > 0) {
                timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);

            } else if (minutes > 0) {
                timeString = String.format("%02d:%02d", minutes, seconds);
            } else {
                timeString = String.format("%02d:%02d", 0, seconds);
            }
            return timeString;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "00:00";
    }


}
