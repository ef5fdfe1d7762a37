/*
 * Encodes 16-bit audio sample buffers to MP3 on a dedicated thread and writes the encoded bytes to
 * a file. setAudioData creates the encoder, the output stream and a pool of reusable packets, then
 * starts the thread. writeData, on the caller's thread, copies samples into a free packet and
 * queues it, and run polls that queue, encodes each packet, writes the result and returns the
 * packet to the pool. The two concurrent queues and the volatile running flag are the state shared
 * between the threads. closeFile ends the loop, after which run flushes and closes everything.
 */
package com.calmeren.call.recorder.naco;

import android.util.Log;

import com.calmeren.call.recorder.naco.uraroji.garage.android.lame.Encoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ThreadedMp3Writer extends Thread implements IAudioWriter {

    private final static String TAG = "CallRecorder";

    Encoder encoder = null;
    /**
     * Filled packets waiting to be encoded, in arrival order; writeData adds to it and run drains
     * it.
     */
    ConcurrentLinkedQueue m_WorkQueue;
    /**
     * Free packets ready for reuse; packets move between this queue and the work queue, so
     * writeData allocates no buffers while recording.
     */
    ConcurrentLinkedQueue m_StoreQueue;
    private static final int RECORDING_NOTIFICATION_ID = 3;
    int mBitRate = 0;
    int mSampleRate = 0;
    byte[] mp3buffer = null;
    FileOutputStream out = null;
    private static int MAX_QUEUE_SIZE = 5;
    /**
     * Cleared by closeFile on the caller's thread and read by run on the encoder thread, hence
     * volatile.
     */
    volatile boolean running = false;

    @Override
    public void setAudioData(short format, short mNumChannels, int mSampleRate,
                             short mBitRate, int pNumBytes, int bufferSize, String pFilePath) {

        this.mSampleRate = mSampleRate;
        this.mBitRate = mBitRate;
        m_WorkQueue = new ConcurrentLinkedQueue();
        m_StoreQueue = new ConcurrentLinkedQueue();
        fillStoreQueue(bufferSize);
        encoder = new Encoder.Builder(this.mSampleRate, 1, this.mSampleRate, this.mBitRate)
                .create();
        // Sized from the packet length: for bufferSize 4096 it holds 4096*2*1.25+7200 = 17440
        // bytes. The same buffer is reused for every encode and for the final flush.
        mp3buffer = new byte[(int) (bufferSize * 2 * 1.25 + 7200 )];
        try {
            out = new FileOutputStream(new File(pFilePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showNotificationError();
        }
        // Starts the thread here, so a second call throws IllegalThreadStateException. The flag is
        // set first, so a closeFile that comes before run() still stops the thread.
        running = true;
        start();
    }

    private void fillStoreQueue(int pSize) {

        // Creates MAX_QUEUE_SIZE+1 = 6 packets, one more than the work queue may hold, each with
        // room for pSize samples.
        for(int i = 0; i < MAX_QUEUE_SIZE+1 ; ++i) {

            AudioPacket packet = new AudioPacket();
            packet.buffer = new short[pSize];
            packet.readSize = 0;
            m_StoreQueue.add(packet);
        }
    }

    @Override
    public void writeData(short[] data, int numSamples){

        try {
            // A count of zero or less is ignored. numSamples must not exceed the bufferSize given
            // to setAudioData, or arraycopy throws and the catch below only logs it.
            if (numSamples > 0) {

                AudioPacket spacket = (AudioPacket)m_StoreQueue.poll();
                if(spacket != null) {

                    System.arraycopy(data,0,spacket.buffer,0,numSamples);
                    spacket.readSize = numSamples;
                    // Drop the oldest pending packet when the work queue is full
                    if(m_WorkQueue.size() >= MAX_QUEUE_SIZE) {

                        // The dropped packet goes straight back to the free pool, so the number of
                        // packets in circulation stays the same.
                        AudioPacket packet =  (AudioPacket)m_WorkQueue.poll();
                        m_StoreQueue.add(packet);
                    }
                    m_WorkQueue.add(spacket);
                } else {
                    // With no free packet available, these samples are dropped and only logged.
                    Log.d(TAG,"Store queue is empty");
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void run() {

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        while(running) {
            try {
                AudioPacket packet = (AudioPacket)m_WorkQueue.poll();
                if(packet != null) {

                    int numBytes = encoder.encode(packet.buffer, packet.buffer, packet.readSize, mp3buffer);
                    // A negative result ends the thread after flushing and closing. Zero means no
                    // output bytes for this packet, so nothing is written.
                    if (numBytes < 0) {
                        Log.e(TAG, "Encoder failed to encode");
                        releaseResources();
                        Log.i(TAG, "Threaded MP3 Encoder Released");
                        return;
                    } else if (numBytes != 0) {

                        try {
                            out.write(mp3buffer, 0, numBytes);
                        } catch (IOException e) {
                            Log.e(TAG, "Error writing to mp3 file", e);
                            showNotificationError();
                        }
                    }
                    // The packet returns to the pool even when the file write failed, so the
                    // producer keeps getting buffers.
                    m_StoreQueue.add(packet);
                } else {

                    // ConcurrentLinkedQueue cannot block, so an empty queue is polled again every
                    // 10 ms.
                    Thread.sleep(10);
                }
            } catch (Exception e) {

                // Ordinary exceptions are logged and the loop moves on to the next packet.
                e.printStackTrace();
            } catch (Throwable e) {
                // Only non-Exception throwables such as Errors reach here; resources are released
                // before rethrowing so the file and encoder are still closed.
                releaseResources();
                Log.i(TAG, "Threaded MP3 Encoder Released");
                throw e;
            }
        }
        // Reached once closeFile clears the flag; packets still in the work queue at that point
        // are not encoded.
        releaseResources();
        Log.i(TAG, "Threaded MP3 Encoder Released");
    }

    private void releaseResources() {

        try {

            // Writes whatever audio the encoder still holds. Flush and close sit in separate try
            // blocks, so a failed flush still lets the stream and encoder be closed.
            int flushResult = encoder.flush(mp3buffer);
            if (flushResult != 0) {

                out.write(mp3buffer, 0, flushResult);
            }
        } catch(Exception e){

            e.printStackTrace();
        }
        try {

            out.close();
            encoder.close();
        } catch(Exception e){

            e.printStackTrace();
        }
    }

    @Override
    public void writeHeader() {

        // No header needed.
    }

    @Override
    public void closeFile() {

        Log.i(TAG,"Stoping MP3 Encoder...");
        // Only signals the thread. Flushing and closing happen later on the encoder thread, so the
        // file may still be open when this returns.
        running = false;
    }

    private void showNotificationError() {
        NotificationUtil.showNotification(RECORDING_NOTIFICATION_ID, "Error writing the recording file");
    }
}
