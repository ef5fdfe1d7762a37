/*
 * Drives PelreLinService under Robolectric through its static startService and stopRecorderService
 * helpers, building the service from the intent the shadow application recorded rather than
 * through a real system start. feed installs a ShadowAudioRecord source that hands out one fixed
 * byte array and counts how many bytes were taken, and tearDown clears that source so none carries
 * into the next test. One test checks that the file written holds a 44-byte WAV header followed by
 * exactly the fed samples; the other checks that a null context starts nothing and that an
 * uncreatable path logs a RecorderException with ERROR_CREATE_FILE.
 */
package net.pelrelin.library.fix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calmeren.call.recorder.knn.dva.RecorderException;
import com.calmeren.call.recorder.naco.WaveWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs PelreLinService as the app does: startService, the system starting the service on that
 * intent, then stopRecorderService.
 */
@RunWith(RobolectricTestRunner.class)
public class PelreLinServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    /** The microphone gives these bytes once, then silence; returns how many were taken. */
    private static AtomicInteger feed(final byte[] samples) {
        final AtomicInteger fed = new AtomicInteger();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Each read gets the smaller of the requested size and the bytes left, so once the
                // array is used up every read returns 0. For example, 30000 bytes read in
                // 4096-byte chunks give seven full reads, then one of 1328, then zeros.
                int n = Math.min(size, samples.length - fed.get());
                System.arraycopy(samples, fed.get(), data, offset, n);
                fed.addAndGet(n);
                return n;
            }
        });
        return fed;
    }

    private ServiceController<PelreLinService> start(String pathName) {
        PelreLinService.startService(app, "5550100", 1, pathName);
        // startService only queues the intent on the shadow application and does not run the
        // service. The service is therefore built from that queued intent, and then create and
        // startCommand are called in the order the system uses.
        Intent intent = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(PelreLinService.class, intent).create().startCommand(0, 1);
    }

    private void stop(ServiceController<PelreLinService> controller) {
        PelreLinService.stopRecorderService(app);
        // The shadow records the stop request but does not destroy the service, so destroy() is
        // called here to run the service's teardown before the test reads the file.
        assertEquals(PelreLinService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void recordsWavToPathUntilStopped() throws Exception {
        byte[] samples = new byte[30000];
        for (int i = 0; i < samples.length; i++) {
            // Casting i * 7 to byte wraps it, so i = 40 gives 280 and stores 24. The result is a
            // varying pattern, so a shifted or dropped chunk shows up in the array comparison.
            samples[i] = (byte) (i * 7);
        }
        AtomicInteger fed = feed(samples);
        File wav = new File(app.getFilesDir(), "call.wav");

        ServiceController<PelreLinService> controller = start(wav.getPath());
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        // The reads happen off the test thread, so the test polls for up to 5 s until all 30000
        // bytes are taken. Stopping earlier would leave the file short.
        long deadline = System.currentTimeMillis() + 5000;
        while (fed.get() < samples.length && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        stop(controller);

        WaveWriter header = new WaveWriter();
        try (FileInputStream in = new FileInputStream(wav)) {
            // read returns the header length, so the samples start at offset 44.
            assertEquals(44, header.read(in));
        }
        assertEquals(samples.length, header.getNumBytes());
        byte[] file = Files.readAllBytes(wav.toPath());
        assertArrayEquals(samples, Arrays.copyOfRange(file, 44, file.length));
    }

    @Test
    public void nullContextDoesNothingAndMissingFolderFailsWithoutCrash() {
        PelreLinService.startService(null, "5550100", 1, "call.wav");
        assertNull(shadowOf(app).getNextStartedService());

        // With an empty source, every read returns 0.
        feed(new byte[0]);
        File wav = new File(app.getFilesDir(), "missing/call.wav");
        stop(start(wav.getPath()));

        assertFalse(wav.exists());
        RecorderException reported = null;
        // The last RecorderException logged under the processing tag is the one checked.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PelreLinProcessing.TAG)) {
            if (item.throwable instanceof RecorderException) {
                reported = (RecorderException) item.throwable;
            }
        }
        assertEquals(RecorderException.CodeError.ERROR_CREATE_FILE, reported.getCodeError());
    }
}
