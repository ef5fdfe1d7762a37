package com.calmeren.call.recorder.naco;

/**
 * Public mutable holder that pairs a sample buffer with a read size.
 */
public class AudioPacket {
	public short[] buffer;
	public int readSize;
}
