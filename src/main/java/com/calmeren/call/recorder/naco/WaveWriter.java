/*
 * Writes 16-bit PCM samples to a WAV file and can also parse a WAV header from a stream. Callers
 * go through setAudioData, which stores the format fields and opens the file, then writeHeader,
 * then writeData any number of times, then closeFile. writeHeader emits a 44-byte RIFF header
 * using the declared mNumBytes. writeData converts samples to little-endian bytes, appends them
 * and counts them in totalBytes. closeFile then reopens the file with random access to patch both
 * size fields with that count. read fills the same format fields from an existing header.
 */
package com.calmeren.call.recorder.naco;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class WaveWriter implements IAudioWriter {

    /**
     * Standard WAV format tags for the fmt chunk; writeData emits 16-bit samples whichever tag is
     * set.
     */
    public  final static short FORMAT_PCM   = 1;
    public  final static short FORMAT_ALAW  = 6;
    public  final static short FORMAT_ULAW  = 7;
    /**
     * 12 bytes of RIFF/WAVE ids and size, 24 bytes of fmt chunk, 8 bytes of data chunk header.
     */
    private final static int   HEADER_LENGTH = 44;

    private final static String TAG = "WaveHeader";
    private static final int RECORDING_NOTIFICATION_ID = 3;

    private short mFormat;
    private short mNumChannels;
    private int   mSampleRate;
    private short mBitsPerSample;
    private int   mNumBytes;
    /**
     * Reusable conversion buffer of the byte size given to setAudioData.
     */
    byte[] bytes = null;
    boolean fileClosed = false;
    String mFilePath = null;
    FileOutputStream out = null;
    RandomAccessFile randomAccessWriter = null;
    /**
     * Count of sample bytes actually written; closeFile patches it into the header.
     */
    private int totalBytes = 0;

    public short getFormat() {

        return mFormat;
    }

    public byte[] tobytes(byte[] pBytes, short[] sData, boolean bigEndian, int dataSize){

        int i = 0;
        // Writes two bytes per sample, so pBytes must hold at least 2*dataSize bytes. Sample
        // 0x1234 becomes 0x34 0x12 little-endian and 0x12 0x34 big-endian, and -2 (0xFFFE) gives
        // LSB 0xFE and MSB 0xFF.
        for (i = 0; i < dataSize; i++) {
            byte bLSB = (byte)(sData[i] & 0xFF);                     //extract the leastsignificant byte
            byte bMSB = (byte)((sData[i] >> 8) & 0xFF);              //extract the most significant byte
            if (bigEndian){
                pBytes[i * 2] = bMSB;
                pBytes[i * 2 + 1] = bLSB;
            }
            else{
                pBytes[i * 2] = bLSB;
                pBytes[i * 2 + 1] = bMSB;
            }
        }
        return pBytes;
    }

    public WaveWriter setFormat(short format) {

        mFormat = format;
        return this;
    }

    public short getNumChannels() {

        return mNumChannels;
    }

    public WaveWriter setNumChannels(short numChannels) {

        mNumChannels = numChannels;
        return this;
    }

    public int getSampleRate() {

        return mSampleRate;
    }

    public WaveWriter setSampleRate(int sampleRate) {

        mSampleRate = sampleRate;
        return this;
    }

    public short getBitsPerSample() {

        return mBitsPerSample;
    }

    public WaveWriter setBitsPerSample(short bitsPerSample) {

        mBitsPerSample = bitsPerSample;
        return this;
    }

    public int getNumBytes() {

        return mNumBytes;
    }

    public WaveWriter setNumBytes(int numBytes) {

        mNumBytes = numBytes;
        return this;
    }

    /**
     * Accepts only the canonical layout: the RIFF size is read and discarded, the fmt chunk must
     * be exactly 16 bytes, and the data chunk must follow it directly. That is why the data always
     * starts at HEADER_LENGTH.
     */
    public int read(InputStream in) throws IOException {

        readId(in, "RIFF");
                            // Size
        readInt(in);
        readId(in, "WAVE");

        readId(in, "fmt ");
        int fmtSize =       readInt(in);
        if (16 != fmtSize) {

            throw new IOException("fmt chunk length not 16");
        }
        mFormat =           readShort(in);
        mNumChannels =      readShort(in);
        mSampleRate =       readInt(in);
        int byteRate =      readInt(in);
        short blockAlign =  readShort(in);
        mBitsPerSample =    readShort(in);
        // For example, 2 channels at 44100 Hz and 16 bits give byteRate 176400 and blockAlign 4;
        // header values that differ throw.
        if (byteRate != mNumChannels * mSampleRate * mBitsPerSample / 8) {

            throw new IOException("fmt.ByteRate field inconsistent");
        }
        if (blockAlign != mNumChannels * mBitsPerSample / 8) {

            throw new IOException("fmt.BlockAlign field inconsistent");
        }

        readId(in, "data");
        mNumBytes =         readInt(in);

        return HEADER_LENGTH;
    }

    private static void readId(InputStream in, String id) throws IOException {

        for (int i = 0; i < id.length(); i++) {

            // Each byte read is compared with one character; the first mismatch throws.
            if (id.charAt(i) != in.read()) {

                throw new IOException(id + " tag not present");
            }
        }
    }

    private static int readInt(InputStream in) throws IOException {

        // Assembles four bytes, least significant first: 0x10 0x00 0x00 0x00 gives 16.
        return in.read() << 0 | in.read() << 8 | in.read() << 16 | in.read() << 24;
    }

    private static short readShort(InputStream in) throws IOException {

        // Two bytes, low first, truncated to short: 0x01 0x00 gives 1.
        return (short) (in.read() << 0 | in.read() << 8);
    }

    @Override
    public void writeData(short[] data, int dataSize){

        try {

            // WAV PCM is little-endian, hence false. The buffer must hold dataSize*2 bytes, so
            // 1024 samples need 2048.
            bytes = tobytes(bytes,data,false,dataSize);
            out.write(bytes,0,dataSize * 2);
            totalBytes += (dataSize * 2);
        } catch(Exception e) {

            e.printStackTrace();
            showNotificationError();
        }
    }

    @Override
    public void closeFile(){

        try {

            // The flag is set before anything else, so a second call does nothing even if the
            // first one failed partway.
            if(!fileClosed){

                fileClosed = true;
                out.close();
                // Patch the RIFF and data chunk sizes with the real byte count
                randomAccessWriter = new RandomAccessFile(mFilePath, "rw");
                // Offset 4 holds the RIFF size (36 plus data bytes) and offset 40 the data size.
                // RandomAccessFile.writeInt writes big-endian, so reverseBytes stores the values
                // little-endian; 32000 data bytes give 32036 and 32000.
                randomAccessWriter.seek(4);
                randomAccessWriter.writeInt(Integer.reverseBytes(36+ totalBytes));
                randomAccessWriter.seek(40);
                randomAccessWriter.writeInt(Integer.reverseBytes(totalBytes));
                randomAccessWriter.close();
            }
        } catch(Exception e){

            e.printStackTrace();
            showNotificationError();
        }
    }

    private static void writeId(OutputStream out, String id) throws IOException {

        for (int i = 0; i < id.length(); i++) {

            // Each char is written as one byte, since OutputStream.write keeps only the low 8
            // bits.
            out.write(id.charAt(i));
        }
    }

    private static void writeInt(OutputStream out, int val) throws IOException {

        // Little-endian: each shifted value keeps only its low 8 bits, so 16 becomes 0x10 0x00
        // 0x00 0x00.
        out.write(val >> 0);
        out.write(val >> 8);
        out.write(val >> 16);
        out.write(val >> 24);
    }

    private static void writeShort(OutputStream out, short val) throws IOException {

        out.write(val >> 0);
        out.write(val >> 8);
    }

    @Override
    public String toString() {

        return String.format("WaveHeader format=%d numChannels=%d sampleRate=%d bitsPerSample=%d numBytes=%d",
                mFormat, mNumChannels, mSampleRate, mBitsPerSample, mNumBytes);
    }

    @Override
    public void setAudioData(short format, short pNumChannels, int pSampleRate,
                             short pBitRate, int pNumBytes, int pSize, String pFilePath) {

        mFormat = format;
        mSampleRate = pSampleRate;
        mNumChannels = pNumChannels;
        mBitsPerSample = pBitRate;
        mNumBytes = pNumBytes;
        // pSize is a byte count; it bounds how many samples one writeData call can convert.
        bytes = new byte[pSize];
        mFilePath = pFilePath;
        try {
            // On failure out stays null and an error notification is shown; later writes then fail
            // inside their own catch blocks.
            out = new FileOutputStream(new File(mFilePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showNotificationError();
        }
    }

    @Override
    public void writeHeader() {

        try {

            // Must run before any writeData so the header lands at offset 0. The two size fields
            // take mNumBytes as given, and closeFile rewrites them with the real count.
            writeId(out,"RIFF");
            writeInt(out,mNumBytes+36);
            writeId(out,"WAVE");
            writeId(out,"fmt ");
            writeInt(out,16);
            writeShort(out,mFormat);
            writeShort(out,mNumChannels);
            writeInt(out, mSampleRate);
            // Derived fields: mono at 8000 Hz and 16 bits gives a byte rate of 16000 and a block
            // align of 2.
            writeInt(out, mNumChannels * mSampleRate * mBitsPerSample / 8);
            writeShort(out, (short) (mNumChannels * mBitsPerSample / 8));
            writeShort(out, mBitsPerSample);
            writeId(out,"data");
            writeInt(out,mNumBytes);
        } catch(Exception e){

            e.printStackTrace();
        }
    }

    private void showNotificationError() {
        NotificationUtil.showNotification(RECORDING_NOTIFICATION_ID, "Error writing the recording file");
    }
}
