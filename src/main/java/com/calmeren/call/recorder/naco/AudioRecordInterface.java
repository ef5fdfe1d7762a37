package com.calmeren.call.recorder.naco;

/**
 * The method signatures match android.media.AudioRecord, so an AudioRecord-like wrapper can
 * implement this interface.
 */
public interface AudioRecordInterface  {

    void stop() throws IllegalStateException;

    void startRecording();

    void release();

    int read(short[] audioData, int offsetInShorts, int sizeInShorts);
    
    int read(short[] audioData, int offsetInShorts, int sizeInShorts,
            int readMode);

    int read(byte[] audioData, int offsetInBytes, int sizeInBytes);

    int getState();

    int getRecordingState();
}
