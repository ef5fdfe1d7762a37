package com.calmeren.call.recorder.naco;

public interface IAudioWriter {
    public void setAudioData(short channelsNum, short bitsPerSample,
                             int samplesPerSec, short blockAlign, int avgBytesPerSec,
                              int totalSize, String filenameout);
    public void writeHeader();
    public void writeData(short[] data, int lenmax);
    public void closeFile();}
