// Stand-in for a device's native recording workaround library (com.smsrobot.callrecorder.Native),
// which MyAudioRecord calls. It offers no native recorder and its fixes do nothing.
package com.smsrobot.callrecorder;

import android.content.Context;
import android.media.AudioRecord;

public class Native {

    /**
     * Returns null: there is no native recorder, so MyAudioRecord creates a plain AudioRecord.
     */
    public static Object init(Context context, int audioSource, int sampleRateInHz, int channelConfig,
                              int audioFormat, int bufferSizeInBytes, int variant) {
        return null;
    }

    public static void fixAudioRecordStart(Context context, AudioRecord audioRecord) {
    }

    public static void fixAudioRecordStop() {
    }

    public static void fixAudioRecordHuawei(Context context, AudioRecord audioRecord) {
    }
}
