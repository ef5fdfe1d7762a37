/*
 * Tests call recording end to end under Robolectric. phone sends PHONE_STATE broadcasts to the
 * app, and call picks up the single RecordService start they cause. call then runs that service
 * through a ServiceController while feed supplies a tone to every AudioRecord, ends the call and
 * returns the newest file in the recordings folder. Tests check the file's name, format and
 * length, the notification with id 3, the new-recordings count and the rows of the main screen's
 * tabs. setUp resets the static listener state so each test starts like a new process.
 */
package com.calmeren.call.recorder.naco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;

import com.calmeren.call.recorder.Host;
import com.calmeren.call.recorder.Launcher;
import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.data.contacts.ContactProvider;
import com.calmeren.call.recorder.phone.PreferUtils;

import de.sciss.jump3r.mp3.MP3Data;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Calls as the phone reports them: PHONE_STATE broadcasts to CallBroadcastReceiver, the
 * RecordService it starts run as the system runs it, and the microphone fed a tone.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordCallTest {

    /**
     * The same number is added for Alice in setUp, so the app can show her name for it.
     */
    private static final String NUMBER = "+15550001";
    private Application app;
    private String folder;

    @Before
    public void setUp() {
        app = Host.app();
        Host.grantPermissions();
        Host.addContact("Alice", NUMBER);
        // The folder the app writes recordings to; tests read files from it and seed files into
        // it.
        folder = ContactProvider.getFolderPath(app);
        // The listener and its flag are static: a new process starts without them.
        CallBroadcastReceiver.phoneStateListener = null;
        MyPhoneListener.rec_started = false;
    }

    @Test
    public void incomingCallIsRecordedAndNotified() throws Exception {
        firstStart();
        File file = call(true, 2000, 1);

        // Parses the number and call type back out of the file name the app chose.
        RecFileData data = new MemoryManager(folder, app, 0).ParseFilename(file.getName(), file);
        assertEquals(NUMBER, data.Phone);
        assertEquals("inc", data.type);
        // registerMedia makes the length known to the app's lists and also returns it from the
        // file bytes: 2000 ms of tone, within 300 ms.
        assertEquals(2000, Host.registerMedia(file), 300);
        Notification shown = shadowOf(notifications()).getNotification(3);
        // The notification counts new recordings and shows the contact's name rather than the
        // number.
        assertEquals("1 new recordings", shadowOf(shown).getContentTitle());
        assertEquals("Alice", shadowOf(shown).getContentText());
        // Tab 1 lists the incoming call and tab 2 does not; the outgoing test below checks the
        // reverse.
        assertTrue(tabRows(1).toString().contains("Alice"));
        assertFalse(tabRows(2).toString().contains("Alice"));
    }

    @Test
    public void outgoingCallShowsInOutgoingTab() throws Exception {
        firstStart();
        File file = call(false, 1000, 1);

        Host.registerMedia(file);
        assertTrue(tabRows(2).toString().contains("Alice"));
        assertFalse(tabRows(1).toString().contains("Alice"));
    }

    @Test
    public void mp3AndWavSettingsGiveReadableFiles() throws Exception {
        // With default settings the name ends in --mp3, which marks the format in place of a file
        // extension.
        File mp3 = call(true, 1500, 1);
        assertTrue(mp3.getName().endsWith("--mp3"));
        // At 8 kHz one millisecond is 8 samples, so 1500 ms should decode to about 12000 samples.
        assertEquals(1500, decodedSamples(mp3) / 8, 300);

        // PREF_AUDIO_FORMAT 1 gives WAV, as the name check below shows.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("PREF_AUDIO_FORMAT", 1).commit();
        File wav = call(true, 1500, 1);
        assertTrue(wav.getName().endsWith("--wav"));
        WaveWriter header = new WaveWriter();
        try (InputStream in = new FileInputStream(wav)) {
            // read returns the header length, which is 44 for a plain PCM WAV.
            assertEquals(44, header.read(in));
        }
        assertEquals(8000, header.getSampleRate());
        // At 8 kHz, 16-bit mono, one millisecond is 16 bytes, so 1500 ms is about 24000 bytes.
        assertEquals(1500, header.getNumBytes() / 16, 300);
    }

    @Test
    public void memoryLimitDeletesOldestAfterCall() throws Exception {
        // With these limit settings, the folder is expected to hold 10 files after a call.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("USE_MEMORY_LIMIT", true)
                .putInt("MEMORY_LIMIT_TYPE", 1).putInt("FILE_NUMBER_LIMIT_OPTION", 0).commit();
        new File(folder).mkdirs();
        long now = System.currentTimeMillis();
        File[] old = new File[11];
        for (int i = 0; i < old.length; i++) {
            // File i is dated 20 - i minutes ago, so old[0] is the oldest at 20 minutes and
            // old[10] the newest at 10; both the time in the name and the modification time carry
            // it.
            long time = now - (20 - i) * 60000L;
            old[i] = new File(folder, "CALLX_p1555010" + i + "--inc--" + time + "--60--0--wav");
            Files.write(old[i].toPath(), new byte[100]);
            old[i].setLastModified(time);
        }

        File recording = call(true, 500, 1);

        // 11 old files plus the new one, minus the two oldest, leaves 10.
        assertEquals(10, new File(folder).listFiles().length);
        assertTrue(recording.exists());
        assertFalse(old[0].exists());
        assertFalse(old[1].exists());
        assertTrue(old[2].exists());
    }

    @Test
    public void dismissingResetsCountAndSwitchOffShowsNothing() throws Exception {
        call(true, 500, 1);
        Notification shown = shadowOf(notifications()).getNotification(3);
        assertEquals(1, MainAppData.getInstance().getNewRecoringsCount());

        // Sending the delete intent does what swiping the notification away would do.
        shown.deleteIntent.send();
        Host.settle();
        assertEquals(0, MainAppData.getInstance().getNewRecoringsCount());

        // Clears the first notification so the null check below sees only what the second call
        // posted.
        notifications().cancelAll();
        PreferUtils.savebooleanPreferences(app, "is_enable_notication", false);
        call(true, 500, 1);
        assertNull(shadowOf(notifications()).getNotification(3));
        assertEquals(0, MainAppData.getInstance().getNewRecoringsCount());
    }

    @Test
    public void repeatedOffhookAndIdleStartAndStopOnce() throws Exception {
        // call() checks that exactly one service starts and one stops.
        call(true, 500, 3);
        // Three OFFHOOK and three IDLE broadcasts leave a single recording.
        assertEquals(1, new File(folder).listFiles().length);
    }

    @Test
    public void recordingSwitchedOffRecordsNoCall() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_RECORDING_ENABLED", false).commit();
        phone(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
        // While recording is switched off, no service start is recorded for the call, and there is
        // nothing to stop at IDLE.
        assertNull(shadowOf(app).getNextStartedService());
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void folderThatCannotBeMadeIsReportedForMp3AndWav() throws Exception {
        new File(folder).mkdirs();
        // A plain file named blocked: no folder can be made beneath it, so the recordings folder
        // set in the DIRECTORY preferences cannot be created.
        File blocked = new File(app.getFilesDir(), "blocked");
        Files.write(blocked.toPath(), new byte[1]);
        app.getSharedPreferences("DIRECTORY", Context.MODE_PRIVATE).edit()
                .putString("DIR", new File(blocked, "CallRecorder").getPath()).commit();
        // With the new-recordings notification switched off, a notification with id 3 can only be
        // the error report.
        PreferUtils.savebooleanPreferences(app, "is_enable_notication", false);
        // Format 0 and then 1: the MP3 path and the WAV path, as the format test above shows.
        for (int format = 0; format <= 1; format++) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("PREF_AUDIO_FORMAT", format).commit();
            // Cleared on each pass so the assertion sees only this pass's notification.
            notifications().cancelAll();
            // The microphone gives nothing, so no samples are written.
            call(true, 0, 1);
            assertEquals("Error writing the recording file",
                    shadowOf(shadowOf(notifications()).getNotification(3)).getContentTitle());
        }
    }

    @Test
    public void lateReleaseOfAnEarlierRecordingLeavesTheNextOneRecording() throws Exception {
        // Installed before either recorder exists; every AudioRecord gets the same source, so all
        // readers share one stream of tone.
        CountDownLatch fed = feed(1000);
        new File(folder).mkdirs();
        File file = new File(folder, "CALLX_p15550001--inc--1765800000000--0--0--mp3");
        // earlier is never started; its releaseResources call must leave next's audio untouched.
        AudioIn earlier = new AudioIn(app);
        AudioIn next = new AudioIn(app);
        next.loadSettings(file.getPath());
        next.start();
        Thread.sleep(300);
        // What close() of an earlier recording that was slow to end does from its own thread.
        earlier.releaseResources();
        // next must still take all 1000 ms of tone after the earlier recorder is released.
        assertTrue(fed.await(10, TimeUnit.SECONDS));
        next.close();
        // About 8000 decoded samples, i.e. 1000 ms, shows that recording went on after the
        // release.
        assertEquals(1000, decodedSamples(file) / 8, 300);
    }

    /**
     * One call: RINGING (incoming only), OFFHOOK and IDLE, the last two sent `repeat` times each,
     * with the microphone giving `millis` of tone in between. Returns the newest file.
     */
    private File call(boolean incoming, int millis, int repeat) throws Exception {
        // The source is installed before the broadcasts, so the recorder gets tone from its first
        // read.
        CountDownLatch fed = feed(millis);
        if (incoming) {
            phone(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        }
        for (int i = 0; i < repeat; i++) {
            phone(TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
        }
        // All OFFHOOK broadcasts together must start exactly one service; the null check that
        // follows fails on a second start.
        Intent started = shadowOf(app).getNextStartedService();
        assertNull(shadowOf(app).getNextStartedService());
        ServiceController<RecordService> service =
                Robolectric.buildService(RecordService.class, started).create().startCommand(0, 1);
        // A service started this way must have posted a foreground notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // Waits up to 20 seconds until the recorder has taken all the tone; the 300 ms pause
        // afterwards gives it time to handle the last buffers.
        assertTrue(fed.await(20, TimeUnit.SECONDS));
        Thread.sleep(300);
        for (int i = 0; i < repeat; i++) {
            phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        }
        // IDLE must stop the service exactly once; Robolectric only records the stop request, so
        // the controller destroys the service below.
        assertEquals(RecordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStoppedService());
        service.destroy();
        Host.settle();
        File newest = null;
        // Picks the newest file by modification time; when times are equal, the file listed first
        // wins.
        for (File file : new File(folder).listFiles()) {
            if (newest == null || file.lastModified() > newest.lastModified()) {
                newest = file;
            }
        }
        return newest;
    }

    private void phone(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        // Only RINGING and OFFHOOK carry the number here; IDLE is sent without one.
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        app.sendBroadcast(intent);
        // settle lets the receiver, and whatever it posts, run before the next state is sent.
        Host.settle();
    }

    /**
     * The microphone: a 440 Hz tone at 8 kHz for `millis`, delivered in real time, then nothing.
     * The latch opens once all of it has been taken.
     */
    private static CountDownLatch feed(int millis) {
        CountDownLatch fed = new CountDownLatch(1);
        // 8 samples per millisecond at 8 kHz, so 1500 ms is 12000 samples.
        int total = millis * 8;
        // A one-element array, so the anonymous source can advance the shared position.
        int[] at = {0};
        ShadowAudioRecord.AudioRecordSource source = new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Hands out at most what is left; once the tone is used up, every read returns 0.
                int n = Math.min(size, total - at[0]);
                for (int i = 0; i < n; i++) {
                    // Amplitude 8000 within the 16-bit range; the sample index continues across
                    // reads, so the tone has no jumps.
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (at[0] + i) / 8000));
                }
                at[0] += n;
                // The first empty read comes after the last samples have been handed on.
                if (n == 0) {
                    fed.countDown();
                }
                try {
                    // Sleeps 1 ms per 8 samples handed out, so the tone arrives at its real rate:
                    // a read of 1600 samples takes 200 ms, and empty reads do not wait.
                    Thread.sleep(n / 8);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        };
        // Every AudioRecord created from now on reads this one source, until the next call to feed
        // replaces it.
        ShadowAudioRecord.setSourceProvider(record -> source);
        return fed;
    }

    /** The first start of the app clears the recordings folder once; recordings come after it. */
    private static void firstStart() throws Exception {
        Launcher.launch().pause().stop().destroy();
        // Gives the folder clearing time to finish before the test writes files.
        Thread.sleep(500);
    }

    private List<String> tabRows(int tab) throws Exception {
        // Launches a fresh main screen on each call, so the rows reflect the folder as it is now.
        ViewPager pager = Launcher.launch().get().findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        Host.settle();
        return Launcher.rows((Fragment) pager.getAdapter().instantiateItem(pager, tab));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Decodes the MP3 with jump3r's decoder and returns the number of samples it gives. */
    private static int decodedSamples(File mp3) throws Exception {
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        // Wires jump3r's decoder modules together, which decoding needs before hip_decode_init.
        mpg.setModules(intf, common);
        intf.setModules(new VBRTag(), common);
        MPGLib.mpstr_tag stream = mpg.hip_decode_init();
        byte[] bytes = Files.readAllBytes(mp3.toPath());
        // 1152 samples per channel, the most that one MP3 frame holds.
        short[] left = new short[1152];
        short[] right = new short[1152];
        MP3Data data = new MP3Data();
        int total = 0;
        // The first call may only read the header; each later one gives one frame until none is left.
        int n = mpg.hip_decode1_headers(stream, bytes, bytes.length, left, right, data);
        do {
            // Negative results are not counted, so the total is the sum of the samples from the
            // decoded frames.
            total += Math.max(n, 0);
            n = mpg.hip_decode1_headers(stream, new byte[0], 0, left, right, data);
        } while (n > 0);
        // The decoder's sample rate must be 8000, which the callers' rule of 8 samples per
        // millisecond relies on.
        assertEquals(8000, data.samplerate);
        return total;
    }
}
