/*
 * Contract for writing recorded audio to a file: it is set up with format, channels, rate, sample
 * width, size limit, buffer size and path, then takes a header, blocks of 16-bit samples and a
 * close.
 */
package com.calmeren.call.recorder.naco;

public interface IAudioWriter {
    public void setAudioData(short audioFormat, short numberOfChannels,
                             int samplingRate, short bitsPerSample, int fileMaxSize,
                              int bufferSize, String filePath);
    public void writeHeader();
    public void writeData(short[] data, int numSamples);
    public void closeFile();}
