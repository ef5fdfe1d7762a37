/*
 * Wraps one android.media.AudioRecord behind AudioRecordInterface and adds calls into Native
 * around its lifecycle. The constructor first tries to get the recorder from Native.init for the
 * device variant picked by useNativeAudioRecord, and builds a plain AudioRecord when that yields
 * null or no variant applies. It then settles mFixRecording and runs the Native start hooks.
 * startRecording starts the recorder, repeats the Huawei hook and schedules
 * Native.fixAudioRecordStop on the main looper 50 ms later. stop and release also call
 * fixAudioRecordStop before passing to the recorder, and read and the state getters pass straight
 * through.
 */
package com.calmeren.call.recorder.naco;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;

import com.smsrobot.callrecorder.Native;

public class MyAudioRecord implements AudioRecordInterface {

    /**
     * Android API level of Pie; the constructor and useNativeAudioRecord both test for equality
     * with it.
     */
    public static final int PIE_BUILD_NUMBER = 28;
    /**
     * Android API level 27 (8.1), the top of the Oreo range checked in useNativeAudioRecord.
     */
    private static final int O_MR1_VERSION = 27;

    private final AudioRecord mAudioRecord;
    private final Context mContext;
    private final boolean mFixRecording;

    public MyAudioRecord(Context context,
                         int audioSource,
                         int sampleRateInHz,
                         int channelConfig,
                         int audioFormat,
                         int bufferSizeInBytes,
                         boolean fixRecording)
            throws IllegalArgumentException {

        AudioRecord audioRecord = null;

        // Only a positive variant reaches Native.init, passed as its last argument; -1 and -2 skip
        // it.
        int useNativeAudioRecord = MyAudioRecord.useNativeAudioRecord();
        if (useNativeAudioRecord > 0) {
            audioRecord = (AudioRecord) Native.init(context, audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, useNativeAudioRecord);
        }

        // Reached when no variant applied or Native.init returned null; the plain constructor can
        // throw IllegalArgumentException for unsupported parameters, which the constructor
        // declares.
        if (audioRecord == null) {
            audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        }

        mAudioRecord = audioRecord;
        mContext = context;
        // The flag is forced off on API 28 and for the three voice-call sources, and otherwise
        // follows the caller; for example MIC on API 26 with fixRecording true keeps true.
        if (Build.VERSION.SDK_INT == PIE_BUILD_NUMBER) {
            mFixRecording = false;
        } else if ((audioSource == MediaRecorder.AudioSource.VOICE_CALL) ||
                (audioSource == MediaRecorder.AudioSource.VOICE_DOWNLINK) ||
                (audioSource == MediaRecorder.AudioSource.VOICE_UPLINK)) {
            mFixRecording = false;
        } else {
            mFixRecording = fixRecording;
        }
        // Runs after both fields are set, because the hooks receive mContext and mAudioRecord and
        // read mFixRecording.
        startFixing();
    }

    // Returns the native AudioRecord variant for specific Oreo devices, or a negative value when none is used.
    public static int useNativeAudioRecord() {
        // Pie is checked first so it returns -2 rather than the -1 fallback. The board tests
        // differ: "universal" is a case-sensitive substring, "MSM8998" a case-insensitive exact
        // match, and Motorola needs a case-sensitive MSM or SDM prefix; a Samsung board "MSM8998"
        // on API 27 skips the first test and returns 6.
        if (Build.VERSION.SDK_INT == PIE_BUILD_NUMBER) {
            return -2;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= O_MR1_VERSION &&
                Build.MANUFACTURER.equalsIgnoreCase("samsung") &&
                Build.BOARD.contains("universal")
                ) {
            return 5;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= O_MR1_VERSION &&
                Build.MANUFACTURER.equalsIgnoreCase("samsung") &&
                Build.BOARD.equalsIgnoreCase("MSM8998")
                ) {
            return 6;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= O_MR1_VERSION &&
                Build.MANUFACTURER.equalsIgnoreCase("motorola") &&
                (Build.BOARD.startsWith("MSM") || Build.BOARD.startsWith("SDM"))
                ) {
            return 7;
        }

        return -1;
    }

    @Override
    public void startRecording() throws IllegalStateException {
        // The recorder starts first; AudioRecord throws IllegalStateException here if it was not
        // initialized, and then no hook or delayed stop runs.
        mAudioRecord.startRecording();

        fixHuawei();
        // Posting to the main looper means the delayed stop runs on the main thread whatever
        // thread called startRecording; it runs whether or not mFixRecording is set.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                stopFixing();
            }
        }, 50);
    }

    @Override
    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        return mAudioRecord.read(audioData, offsetInBytes, sizeInBytes);
    }

    @Override
    public int read(short[] audioData, int offsetInShorts, int sizeInShorts) {
        return mAudioRecord.read(audioData, offsetInShorts, sizeInShorts);
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.M)
    public int read(short[] audioData, int offsetInShorts, int sizeInShorts, int readMode) {
        return mAudioRecord.read(audioData, offsetInShorts, sizeInShorts, readMode);
    }

    @Override
    public int getRecordingState() {
        return mAudioRecord.getRecordingState();
    }

    @Override
    public void stop() throws IllegalStateException {
        // Native.fixAudioRecordStop runs before the recorder stops; release follows the same
        // order.
        stopFixing();
        mAudioRecord.stop();
    }

    @Override
    public void release() {
        stopFixing();
        mAudioRecord.release();
    }

    @Override
    public int getState() {
        return mAudioRecord.getState();
    }

    private void startFixing() {
        fixRecording();
        fixHuawei();
    }

    /**
     * Only UnsatisfiedLinkError is caught and printed, so a missing native library does not stop
     * stop or release from reaching the recorder.
     */
    public void stopFixing() {
        try {
            Native.fixAudioRecordStop();
        } catch (final UnsatisfiedLinkError ignored) {
            ignored.printStackTrace();
        }
    }

    private void fixRecording() {
        if (mFixRecording) {
            try {
                Native.fixAudioRecordStart(mContext, mAudioRecord);
            } catch (final UnsatisfiedLinkError ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Unlike fixRecording, this catches nothing, so an UnsatisfiedLinkError from it reaches the
     * constructor or startRecording.
     */
    private void fixHuawei() {
        if (mFixRecording) {
            Native.fixAudioRecordHuawei(mContext, mAudioRecord);
        }
    }

}
