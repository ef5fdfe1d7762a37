package com.calmeren.call.recorder.naco;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calmeren.call.recorder.naco.uraroji.garage.android.lame.Lame;

/**
 * Recording thread. run() opens a recorder, picks MP3 or WAV output, and writes samples until
 * close() sets stopped or a read fails.
 */
public class AudioIn extends Thread {
	private float gainLevel;
	private boolean useAudioGain;
	private int mChannels;
	private int mEncoding;

	private String m_filePath;
	private Context m_context;

	/**
	 * Each instance has its own, so a late release of an earlier recording cannot stop the next
	 * one; releaseResources sets it back to null.
	 */
	private MyAudioRecord recorder = null;
	private int audioSource;
	/**
	 * The AudioRecord buffer is twice the minimum size the platform reports.
	 */
	private static int MIN_SIZE_MULTIPLIER = 2;

	private int bitRate = 0;
	private volatile boolean done = false;

    private int mAudioFormat = 0;
	private int mSampleRate = 8000;

	// Sounds
	private MediaPlayer mediaPlayer = null;

	private long sp_beep_counter = 0;
	private int sp_beep_sec = 15000;
	private final static String TAG = "CallRecorder";

	private volatile boolean stopped = false;

	AudioIn() {

	}

	AudioIn(Context c){
		m_context = c;
	}

	/**
	 * Only state 0 loads the native library; any other value returns true without loading
	 * anything.
	 */
	public boolean loadLame(int lameState){
		if(lameState == 0){
			try {
				Lame.loadLibrary();
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}


    private void saveAudioSource() {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(m_context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("PREF_AUDIO_SOURCE", MediaRecorder.AudioSource.VOICE_CALL);
        SharedPreferencesCompat.apply(editor);


    }
    private void saveAudioSourceNew() {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(m_context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("PREF_AUDIO_SOURCE", MediaRecorder.AudioSource.VOICE_COMMUNICATION);
        SharedPreferencesCompat.apply(editor);

    }
    /**
     * A stored PREF_AUDIO_SOURCE always wins. Otherwise the default depends on native recorder
     * support and API level.
     */
    public void loadSettings(String filePath) {
		m_filePath = filePath;

		SharedPreferences config = PreferenceManager
				.getDefaultSharedPreferences(m_context);

		if (MyAudioRecord.useNativeAudioRecord() > 0) {
			audioSource = config.getInt("PREF_AUDIO_SOURCE",
					MediaRecorder.AudioSource.VOICE_CALL);
		}else if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.P){
			audioSource = config.getInt("PREF_AUDIO_SOURCE",
					MediaRecorder.AudioSource.VOICE_COMMUNICATION);
		}  else if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioSource = config.getInt("PREF_AUDIO_SOURCE",
                    MediaRecorder.AudioSource.VOICE_COMMUNICATION);
        }else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 && android.os.Build.BOARD.contains("msm89")) {
			audioSource = config.getInt("PREF_AUDIO_SOURCE",
					MediaRecorder.AudioSource.VOICE_COMMUNICATION);
		}else {
			audioSource = config.getInt("PREF_AUDIO_SOURCE",
					MediaRecorder.AudioSource.VOICE_CALL);
		}

		// Load settings from the main app
		useAudioGain = MainAppData.getInstance().getUseAudioGain();
		gainLevel = MainAppData.getInstance().getGainLevel();
		// Turns the stored level into a multiplier. Level 5 gives 5 / 10 + 1 = 1.5, and level 0
		// leaves samples unchanged.
		gainLevel = gainLevel / 10;
		gainLevel += 1.0f;

		int quality = MainAppData.getInstance().getQualityLevel();
		mAudioFormat = MainAppData.getInstance().getAudioFormat();

		// Only quality 0 sets bitRate; the other levels keep its current value.
		switch (quality) {
		case 0:
			mSampleRate = 8000;
			// 8 KHz
			bitRate = 16;	//this will only set mp3 bitrate
			break;
		case 1:
			mSampleRate = 11025;
			// 11.025 KHz
            mAudioFormat = 1; // Always Use Raw
            // 11025 Hz always records as WAV, and the choice is written back so later loads agree.
            MainAppData.getInstance().setAudioFormat(1);
			break;
		case 2:
			mSampleRate = 22050;
			// 22.05 KHz
			break;
		case 3:
			mSampleRate = 44100;
			// 44.1 KHz
			break;
		default:
			mSampleRate = 44100;
			break;
		}

		mChannels = MainAppData.getInstance().getAudioChannels();
		mEncoding = MainAppData.getInstance().getAudioEncoding();

		Log.i("CallRecorder", "Setting Sampling rate to" + mSampleRate);
	}

	private void prepareMp3Writer(int bufferSize){

		try {

			Log.d("CallRecorder", "MP3, Using MP3 Encoder");
			audioWriter = new ThreadedMp3Writer();

			audioWriter.setAudioData(
					WaveWriter.FORMAT_PCM, // mAudioFormat;
					(short) 1, // mNumberOfChannels;
					mSampleRate, // mSamplingRate;
					(short) bitRate, // mBitsPerSample;
					1000000,// mFileMaxSize; ~1 MB
					bufferSize,// mBufferSize;
					m_filePath);

		} catch (UnsatisfiedLinkError error) {
			//Retry with Wave format.
			SharedPreferences setting = PreferenceManager
					.getDefaultSharedPreferences(m_context);
			// If the native encoder is missing, this switches to WAV and persists format 1 so
			// later recordings skip MP3.
			SharedPreferences.Editor editor = setting.edit();
			editor.putInt("PREF_AUDIO_FORMAT", 1);
            mAudioFormat = 1;
			editor.commit();

			prepareWavWriter(bufferSize);

		}

	}

	private void prepareWavWriter(int bufferSize) {

		Log.d("CallRecorder", "WAV, Using WAV Audio format");
		audioWriter = new WaveWriter();

		// Any channel mask other than mono counts as stereo, and any encoding other than 16-bit
		// counts as 8-bit.
		int channel = (mChannels == AudioFormat.CHANNEL_IN_MONO) ? 1 : 2;
		int sample = (mEncoding == AudioFormat.ENCODING_PCM_16BIT) ? 16 : 8;

		audioWriter.setAudioData(
				WaveWriter.FORMAT_PCM, // mAudioFormat;
				(short) channel, // mNumberOfChannels;
				mSampleRate, // mSamplingRate;
                (short) sample, // mBitsPerSample;
				1000000,// mFileMaxSize; ~1 MB
				bufferSize,// mBufferSize;
				m_filePath);

		// create a file

		audioWriter.writeHeader();

	}

	private void createBuffer() {
		int channel = (mChannels == AudioFormat.CHANNEL_IN_MONO) ? 1 : 2;
		int sample = (mEncoding == AudioFormat.ENCODING_PCM_16BIT) ? 2 : 1;
		// Holds five seconds at the byte rate. For example, 8000 Hz, 16-bit mono gives 5 * 8000 *
		// 2 * 1 = 80000 shorts.
		readbufferSize =  5*(mSampleRate * sample * channel);
		readbuffer = new short[readbufferSize];
	}

	// Stores the parameters of the working recorder in the app data
	private void saveSettings(int rate, int channel, int encoding) {
		int qualityLevel = 0;
		bitRate = 0;
        // In run(), format 0 writes MP3 and any other value writes WAV. Resetting to 0 means MP3
        // unless a rule below forces WAV.
        mAudioFormat = 0;

		// Rates other than these four leave mSampleRate unchanged and set quality 0.
		if (rate == 8000) {
			mSampleRate = 8000;
			qualityLevel = 0;
			bitRate = 16;
		} else if (rate == 11025) {
			mSampleRate = 11025;
			mAudioFormat = 1; // Always Use the Raw Audio.
			Log.d("CallRecorder", "11025, Forced to use 11025");
			qualityLevel = 1;
		} else if (rate == 22050) {
			mSampleRate = 22050;
			qualityLevel = 2;
		} else if (rate == 44100) {
			mSampleRate = 44100;
			qualityLevel = 3;
		}

		// 8-bit and stereo input always record as WAV.
		if (encoding == AudioFormat.ENCODING_PCM_8BIT){
            mAudioFormat = 1; // Always Use the Raw Audio.
			Log.d("CallRecorder", "8BITOCM, Forced to use ENCODING_PCM_8BIT");
		}

		if (channel == AudioFormat.CHANNEL_IN_STEREO){
            mAudioFormat = 1; // Always use the Raw Audio.
			Log.d("CallRecorder", "STEREO, Forced to use CHANNEL_IN_STEREO");
		}

		mChannels = channel;
		mEncoding = encoding;
		// Persisted so the next loadSettings starts from the combination that worked.
		MainAppData.getInstance().setAudioChannels(mChannels);
		MainAppData.getInstance().setAudioEncoding(mEncoding);
		MainAppData.getInstance().setQualityLevel(qualityLevel);
		MainAppData.getInstance().setAudioFormat(mAudioFormat);

	}

	int minBufferSize;
	short[] readbuffer;
	int readbufferSize;

	IAudioWriter audioWriter;

	private MyAudioRecord createRecorder() {

		minBufferSize = AudioRecord.getMinBufferSize(mSampleRate, mChannels,
				mEncoding);

		try {
			MyAudioRecord record = new MyAudioRecord(m_context, audioSource, mSampleRate,
					mChannels, mEncoding, minBufferSize
							* MIN_SIZE_MULTIPLIER, true);

			int icount = 0;
			// Polls six times at 100 ms, about 600 ms in all, before trying other formats.
			while (record.getState() != AudioRecord.STATE_INITIALIZED) {

				SystemClock.sleep(100);
				if (icount++ > 4) {
					break;
				}
			}
			 // recorder is created**
			if (record.getState() == AudioRecord.STATE_INITIALIZED) {
				Log.d("CallRecorder", "RECORDER CREATED" + mSampleRate
						+ mChannels + mEncoding);
				createBuffer();
				return record;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback order is 16-bit before 8-bit, mono before stereo, then rates 44100, 22050,
		// 8000, 11025. The first recorder that initializes wins.
		int[] rates = {
	                44100,
	                22050,
	                8000,
	                11025
	            };

		short[] bits = {AudioFormat.ENCODING_PCM_16BIT,
				AudioFormat.ENCODING_PCM_8BIT };
		short[] channel = {AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.CHANNEL_IN_STEREO };

        int myminBufferSize = 0;
		// Try every combination until a recorder initializes
		for (short bit : bits) {
			for (short c : channel) {
				for (int rate : rates) {

					try {
						Log.d("CallRecorder", "Attempting rate " + rate + "Hz, bits: " + bit + ", channel: " + c);
						minBufferSize = AudioRecord.getMinBufferSize(rate, c, bit);
		                // Unsupported combinations return an error code instead of a size.
		                if (minBufferSize == AudioRecord.ERROR_BAD_VALUE
		                        || minBufferSize == AudioRecord.ERROR) {
		                	//didn't work, continue looping
		                	continue;
		                }

		                try {
		                	myminBufferSize = minBufferSize
									* MIN_SIZE_MULTIPLIER;
		                } catch (Exception exception) {
		                    Log.e("CallRecorder", rate + "Exception, keep trying.", exception);
		                    continue;
		                }

						MyAudioRecord record = new MyAudioRecord(m_context,
								audioSource, rate, c, bit,
								myminBufferSize, true);

						int icount = 0;
						// Same wait as above: six 100 ms sleeps.
						while (record.getState() != AudioRecord.STATE_INITIALIZED) {
							try {
								SystemClock.sleep(100);
								if (icount > 4) {
									break;
								}
								icount++;
							} catch (Exception exception) {
								Log.e("CallRecorder", rate + "Exception, keep trying.", exception);
								continue;
							}
						}

		                try {
		                	// recorder is created**
		                    if (record.getState() == AudioRecord.STATE_INITIALIZED) {
		                    	saveSettings(rate, c, bit);
								createBuffer();
								Log.d("CallRecorder", "RECORDER CREATED IN LOOP, rate:" + rate + " channels:" + c + " encoding:" + bit);
								return record;
		                    }

		                } catch (Exception saveException) {
		                	saveException.printStackTrace();
		                }
					} catch (Exception exception) {
	                    Log.e("CallRecorder", rate + "Exception, keep trying.", exception);
	                }
				}
			}
		}



		// Returns null when no combination initialized; run() treats that as failure.
		return null;
	}

	public void run() {
		// Urgent audio priority helps reads keep pace with the recorder.
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		done = false;

		boolean switchedToMic = MainAppData.getInstance().getSwitchedToMic();

		try {

			recorder = createRecorder();

			// Retry once with the voice communication source
			if(recorder == null){
				// There is only one fallback: it applies only from VOICE_CALL, and only if no
				// earlier attempt already switched. Both the flag and the new source are
				// persisted.
				if(audioSource == MediaRecorder.AudioSource.VOICE_CALL && !switchedToMic){
					Log.d("CallRecorder", "ERROR while setting audio source, retrying with MIC");
					MainAppData.getInstance().setSwitchedToMic(true);
                    audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
                    saveAudioSourceNew();
					recorder = createRecorder();
				}
			}

			if (recorder == null) {
				//No recorder, errors
				return;
			}

			if (mAudioFormat == 0) {
				prepareMp3Writer(readbufferSize);
			} else {
				prepareWavWriter(readbufferSize);
			}

			recorder.startRecording();
			Log.d("CallRecorder", "Entering main loop");

			int readSize = 0;

			while (true) {
				if (stopped) {
					try {
						releaseResources();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}

				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// Each pass reads at most minBufferSize shorts into readbuffer.
						readSize = recorder.read(readbuffer, 0, minBufferSize,
								AudioRecord.READ_BLOCKING);
					} else {
						readSize = recorder.read(readbuffer, 0, minBufferSize);
					}

					// Zero samples is not an error; the loop waits 20 ms and reads again.
					if (readSize == 0){
						Thread.sleep(20);
						continue;
					}

					// Negative values are AudioRecord error codes, and recording ends.
					if (readSize < 0) {
						Log.e("CallRecorder",
								"Error reading voice audio, read returned:" + readSize);
						try {
							releaseResources();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}

					writeData(readbuffer, readSize);

				} catch (Exception e) {
					Log.e("CallRecorder", "Error reading voice audio", e);
					break;
				} catch (OutOfMemoryError error) {
					break;
				}
			}
		} catch (Exception e) {
			Log.e("CallRecorder", "Error reading voice audio", e);

		} catch (OutOfMemoryError error) {
		} finally {
			// This runs on every exit, including the returns inside the loop, so releaseResources
			// can run more than once per recording.
			try {
				releaseResources();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void writeData(short[] buffer, int readSize)
	{
		if (useAudioGain) {
			for (int counter = 0; counter < readSize; counter++) {
				try {
					// Clamped to the 16-bit range. A sample of 30000 at gain 1.5 gives 45000,
					// which is stored as 32767.
					int newHighValue = (int) (buffer[counter] * gainLevel);
					if (newHighValue < Short.MIN_VALUE) {
						newHighValue = Short.MIN_VALUE;
					} else if (newHighValue > Short.MAX_VALUE) {
						newHighValue = Short.MAX_VALUE;
					}
					buffer[counter] = (short) newHighValue;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		audioWriter.writeData(buffer, readSize);
	}

	/**
	 * Stops the recorder, closes the file, and sets done, which close() waits on.
	 */
	public void releaseResources() {
		Log.i("CallRecorder", "Recording file closed");

		if (recorder != null) {
			try {
				recorder.stop();
				recorder.release();
				recorder = null;
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		try {
			if (audioWriter != null) {
				audioWriter.closeFile();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// kill sounds
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			} catch (Exception e2) {
			}
		}
		done = true;
	}

	public void close() {
        Log.i("CallRecorder", "Trying to STOP recording");
        stopped = true;

        int loop = 0;
        // Waits up to 10 * 200 ms = 2 s for run() to finish releasing.
        while (!done && loop++ < 10) {
            try {
                Log.d("CallRecorder", "SLEEPING, WAITING...");
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // If run() has not finished, resources are released from a new thread so the caller is not
        // held longer.
        if (!done) {
            Log.e("CallRecorder", "Audio IN Close, done is still false");
			Thread releaseThread = new Thread(){
                public void run(){
                    Log.e("CallRecorder", "Releaseing Resources from the Thread");
                    releaseResources();
                }
            };
			releaseThread.start();

        }

		Log.d("CallRecorder", "DONE");
	}
}
