/*
 * Each getter reads its key afresh from the application's default preferences on every call, so
 * nothing is cached and a value written elsewhere under the same key shows at once. Every setter
 * writes through SharedPreferencesCompat.apply. The defaults live in the getters, so an absent key
 * reads as recording on, gain off, quality 0, MP3, mono 16-bit PCM, not switched to the mic, and a
 * count of zero.
 */
package com.calmeren.call.recorder.naco;

import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.preference.PreferenceManager;

import com.calmeren.call.recorder.base.AppRecorder;

/**
 * Recorder settings and counters, kept in the app's default SharedPreferences. PREF_AUDIO_FORMAT
 * is also the key AudioIn writes itself when it falls back to WAV.
 */
public class MainAppData {

    /**
     * The class has no field but this one, so every instance would read the same preferences
     * anyway. getInstance is synchronized so that two threads cannot both create one.
     */
    private static MainAppData instance;

    public static synchronized MainAppData getInstance() {
        if (instance == null) {
            instance = new MainAppData();
        }
        return instance;
    }

    /**
     * The preferences are looked up through AppRecorder.getInstance() on each call, so the
     * application object must exist before any getter or setter runs.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppRecorder.getInstance());
    }

    /**
     * The int setters go through here, and setSwitchedToMic does the same for its boolean.
     */
    private void putInt(String key, int value) {
        SharedPreferencesCompat.apply(prefs().edit().putInt(key, value));
    }

    public boolean isRecordingEnabled() {
        return prefs().getBoolean("PREF_RECORDING_ENABLED", true);
    }

    public boolean getUseAudioGain() {
        return prefs().getBoolean("PREF_USE_AUDIO_GAIN", false);
    }

    /**
     * 0 to 10; AudioIn turns it into a multiplier of 1 + level / 10.
     */
    public float getGainLevel() {
        // With the default 0 the multiplier is 1, so the sound is unchanged; level 5 gives 1 + 5 /
        // 10 = 1.5.
        return prefs().getFloat("PREF_GAIN_LEVEL", 0f);
    }

    /**
     * 0: 8000 Hz, 1: 11025 Hz, 2: 22050 Hz, 3: 44100 Hz.
     */
    public int getQualityLevel() {
        return prefs().getInt("PREF_QUALITY_LEVEL", 0);
    }

    /**
     * The level is stored as given; nothing here keeps it within 0 to 3.
     */
    public void setQualityLevel(int level) {
        putInt("PREF_QUALITY_LEVEL", level);
    }

    /**
     * 0: MP3, 1: WAV.
     */
    public int getAudioFormat() {
        // RecordService names the file "mp3" only for 0, so any other stored value gives a ".wav"
        // name.
        return prefs().getInt("PREF_AUDIO_FORMAT", 0);
    }

    public void setAudioFormat(int format) {
        putInt("PREF_AUDIO_FORMAT", format);
    }

    public int getAudioChannels() {
        // The stored values are AudioFormat constants, not channel counts, so a setter must be
        // given those same constants.
        return prefs().getInt("PREF_AUDIO_CHANNELS", AudioFormat.CHANNEL_IN_MONO);
    }

    public void setAudioChannels(int channels) {
        putInt("PREF_AUDIO_CHANNELS", channels);
    }

    public int getAudioEncoding() {
        return prefs().getInt("PREF_AUDIO_ENCODING", AudioFormat.ENCODING_PCM_16BIT);
    }

    public void setAudioEncoding(int encoding) {
        putInt("PREF_AUDIO_ENCODING", encoding);
    }

    public boolean getSwitchedToMic() {
        return prefs().getBoolean("PREF_SWITCHED_TO_MIC", false);
    }

    public void setSwitchedToMic(boolean switched) {
        SharedPreferencesCompat.apply(prefs().edit().putBoolean("PREF_SWITCHED_TO_MIC", switched));
    }

    /**
     * Recordings made since the after-call notification was last dismissed.
     */
    public int getNewRecoringsCount() {
        // RecordService adds one here each time a call ends while notifications are enabled.
        return prefs().getInt("NEW_RECORDINGS_COUNT", 0);
    }

    public void setNewRecoringsCount(int count) {
        putInt("NEW_RECORDINGS_COUNT", count);
    }

    /**
     * In seconds.
     */
    public void setAppUsedTime(int time) {
        putInt("APP_USED_TIME", time);
    }
}
