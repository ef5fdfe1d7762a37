package com.calmeren.call.recorder.naco.uraroji.garage.android.lame;

/**
 * Entry point of the MP3 encoder. The encoding runs in jump3r, a LAME port in plain Java, so
 * there is no native library to load.
 */
public class Lame {

    public static void loadLibrary() {
    }
}
