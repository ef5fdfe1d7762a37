package com.calmeren.call.recorder.knn.dva;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records through either AudioRecord (raw PCM, with a WAV header added on stop) or MediaRecorder.
 * The last prepare call sets modeRecord, which decides which path startRecord and stopRecord take.
 */
public class DVAMediaRecorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener{

    public static final byte DLE = 16;

    private Context context;
    private ModeRecord modeRecord = ModeRecord.MEDIA;
    private String outputFile = "";

    private enum ModeRecord {AUDIO, MEDIA}

    /**
     * The writer thread polls this value. Setting it to anything but RECORD ends its loop.
     */
    private volatile State state = State.STOP;

    public enum State {
        RECORD, PAUSE, STOP
    }

    private MediaRecorder mediaRecorder;
    public AudioRecord audioRecord;
    private int bufferSizeInBytes = 0;

    private Thread audioRecordingThread = null;

    /**
     * These defaults feed the WAV header. prepareForAudioRecord overwrites them.
     */
    private int sampleRateInHz = 44100;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int audioEncoding = AudioFormat.ENCODING_PCM_8BIT;

    public DVAMediaRecorder() {
    }

    /**
     * Returns a new instance on every call; nothing is shared.
     */
    public static DVAMediaRecorder getInstance() {
        return new DVAMediaRecorder();
    }

    /**
     * @param audioSource    - устройство, которое осуществляет захват аудиоданных
     * @param sampleRateInHz - частота дискретизации звукового тракта
     * @param channelConfig  - описание канальной конфигурации записываемого аудио
     * @param audioEncoder   - формат, в котором данные возвращаются из AudioRecord
     * @param outputFile     - путь файла для записи
     * @throws RecorderException
     */
    public void prepareForWavFormat(int audioSource, int sampleRateInHz,
                                    int channelConfig, int audioEncoder, String outputFile) throws RecorderException {
        prepareForAudioRecord(audioSource, sampleRateInHz, channelConfig, audioEncoder, outputFile);
    }

    /**
     * @param audioSource
     * @param outputFormat
     * @param audioEncoder
     * @param outputFile
     * @throws RecorderException
     */
    public void prepareForAmrFormat(int audioSource, int outputFormat,
                                    int audioEncoder, String outputFile) throws RecorderException {
        // Passing 0 channels, 0 sampling rate and 0 bit rate means those setters are skipped and
        // the recorder keeps its own defaults: AMR encoders take only 8 or 16 kHz, and the
        // default fits the encoder.
        prepareForMediaRecord(audioSource, outputFormat, audioEncoder, 0,
                0, 0, outputFile);
    }

    /**
     * @param audioSource    - устройство, которое осуществляет захват аудиоданных
     * @param outputFormat   - формат выходного файла
     * @param audioEncoder   - кодировщик аудиоданных
     * @param audioChannels  - количество каналов
     * @param samplingRate   - частота дискретизации звукового тракта
     * @param encodingBitRate- скорость кодирования в битах в секунду
     * @param outputFile     - путь файла для записи
     * @throws RecorderException
     */
    public void prepareForMp4Format(int audioSource, int outputFormat,
                                    int audioEncoder, int audioChannels, int samplingRate, int encodingBitRate,
                                    String outputFile) throws RecorderException {
        prepareForMediaRecord(audioSource, outputFormat, audioEncoder,
                audioChannels, samplingRate, encodingBitRate, outputFile);
    }

    /**
     * @param audioSource    - устройство, которое осуществляет захват аудиоданных
     * @param sampleRateInHz - частота дискретизации звукового тракта
     * @param channelConfig  - описание канальной конфигурации записываемого аудио
     * @param audioEncoding  - формат, в котором данные возвращаются из AudioRecord
     * @param outputFile     - путь файла для записи
     * @throws RecorderException
     */
    private void prepareForAudioRecord(int audioSource, int sampleRateInHz,
                                       int channelConfig, int audioEncoding, String outputFile) throws RecorderException {
        // The mode is switched before validation, so it stays AUDIO even when this method throws.
        setModeRecord(ModeRecord.AUDIO);
        //   ==========================================================================================
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioEncoding); // Чтобы определить минимальный размер внутреннего буфера AudioRecord для приема аудио данных
        //   ==========================================================================================

        // Первоначальная установка данных для записи аудио
        this.outputFile = outputFile;
        // Stored before the checks below. addHeaderWavFile reads these fields when the recording
        // stops.
        this.sampleRateInHz = sampleRateInHz;
        this.channelConfig = channelConfig;
        this.audioEncoding = audioEncoding;

        // Проверка размера записываемого буффера
        if ((bufferSizeInBytes == AudioRecord.ERROR)
                || (bufferSizeInBytes == AudioRecord.ERROR_BAD_VALUE)) {
            // Stereo gets its own code so a caller can tell it apart and retry in mono.
            if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) {
                throw new RecorderException(
                        "Неудалось получить минимальнй размера буфера. "
                                + "Возможно устройство не поддерживает запись в стерео режиме.",
                        RecorderException.CodeError.ERROR_BUFFER_SIZE_STEREO);
            }
            throw new RecorderException(
                    "Неудалось получить минимальнй размера буфера",
                    RecorderException.CodeError.ERROR_BUFFER_SIZE);
        }

        // This catch also wraps the RecorderException thrown inside the block, so the caller
        // always sees ERROR_INITIALIZE_RECORDER here.
        try {
            // Установка данных для экзенпляра AudioRecord
            audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                    channelConfig, this.audioEncoding, bufferSizeInBytes);
            // Проверка полученного состояния экземпляра AudioRecord
            // говорит о том, был ли создан экземпляр AudioRecord успешно
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                throw new RecorderException(
                        "Не удалось инициализировать экземпляр класса AudioRecord.",
                        RecorderException.CodeError.ERROR_INITIALIZE_RECORDER);
            }
        } catch (Exception e) {
            throw new RecorderException(
                    "Не удалось инициализировать экземпляр класса AudioRecord.",
                    e, RecorderException.CodeError.ERROR_INITIALIZE_RECORDER);
        }
    }

    /**
     * подготавливаем MediaRecorder для записи аудиоданных
     *
     * @param audioSource    - устройство, которое осуществляет захват аудиоданных
     * @param outputFormat   -В каком формате нужно полученные данные
     * @param audioEncoder   - кодировщик аудиоданных
     * @param audioChannels  - количество канталов
     * @param samplingRate   - частота дискретизации звукового тракта
     * @param encodingBitRate- скорость кодирования в битах в секунду
     * @param outputFile     - путь, где нужно сохранить полученные аудиоданные
     * @throws RecorderException
     */
    private void prepareForMediaRecord(int audioSource, int outputFormat,
                                       int audioEncoder,
                                       int audioChannels, int samplingRate, int encodingBitRate,
                                       String outputFile) throws RecorderException {
        try {
            //               ------------- Вместо нижиего еще стоит поставить проверку наличие всех этиэ данных и потом уже подготовку

            DVAMediaRecorder.this.setModeRecord(ModeRecord.MEDIA);

            // MediaRecorder requires source, then format, then encoder, then output file, all
            // before prepare(). A different order throws IllegalStateException, which the catch
            // below turns into a RecorderException.
            this.mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(audioSource);// это константа, которая указывает, откуда получить данные для записи
            mediaRecorder.setOutputFormat(outputFormat);// Ока аудиоформат из id-шников (на выбор из нескольких)
            mediaRecorder.setAudioEncoder(audioEncoder);// кодировщик аудио данных

            // команды что делать при ошибка и что делать другой инфе
            mediaRecorder.setOnErrorListener(this);
            mediaRecorder.setOnInfoListener(this);
            //-------------   Вместо нижиего еще стоит поставить проверку наличие всех этиэ данных и потом уже подготовку
            // Но при этом типо не понятно, что в кодировке нужны именно эти настройки  ---  Тогдаэто не наш случай
            // Если какоие то параметры пустые то они типо не булут задействованы без ошибки
            if (audioChannels > 0) {// ---- Устанавливает количество аудио каналов для записи
                mediaRecorder.setAudioChannels(audioChannels);
            }
            if (samplingRate > 0) {// ---- Устанавливает частоту дискретизации аудио записи
                mediaRecorder.setAudioSamplingRate(samplingRate);
            }
            if (encodingBitRate > 0) {// ---- Устанавливает аудио бит = скорость кодирования в битах в секунду.
                mediaRecorder.setAudioEncodingBitRate(encodingBitRate);
            }

            this.outputFile = outputFile;// передаем путь куда-то в файлы
            mediaRecorder.setOutputFile(this.outputFile);// функция которая нам нужна передачи пути, куда запиваем

            mediaRecorder.prepare();// Передаем чтобы он при необходимости подготовил

        } catch (IOException ioe) {// перехват исключения (ошибки ввода/вывода)
            // After a failure the recorder is released, so a fresh prepare is needed before
            // startRecord.
            mediaRecorder.reset(); // Сбрасываем все ранее выроенное в mediaRecorder
            mediaRecorder.release();// Релизнуть ресурсы, связанные с MediaRecorder.
            throw new RecorderException(
                    "Не удалось подготовить экземпляр класса MediaRecorder. Файл записи: " + outputFile,
                    ioe, RecorderException.CodeError.ERROR_INITIALIZE_RECORDER);
            // Если какие ошибки, в том числе ошибка, когда файла не будет на телефоне или не хватит памяти для записи туда
        } catch (Exception e) {
            mediaRecorder.reset();
            mediaRecorder.release();
            throw new RecorderException(
                    "Не удалось подготовить экземпляр класса MediaRecorder. Файл записи: " + outputFile,
                    e, RecorderException.CodeError.ERROR_INITIALIZE_RECORDER);
        }
    }

    /**
     * @throws RecorderException
     */
    public void startRecord() throws RecorderException {
        switch (getModeRecord()) {
            case AUDIO:
                startAudioRecord();
                break;
            case MEDIA:
                startMediaRecord();
                break;
            // Unreachable, since ModeRecord has only two values.
            default:
                break;
        }
    }

    /**
     * @throws RecorderException
     */
    private void startMediaRecord() throws RecorderException {
        try {
            mediaRecorder.start();
            DVAMediaRecorder.this.setState(State.RECORD);
        } catch (Exception e) {
            // The recorder is released on a failed start, and state returns to STOP.
            mediaRecorder.reset();
            mediaRecorder.release();
            DVAMediaRecorder.this.setState(State.STOP);
            throw new RecorderException(
                    "Не удалось запустить MediaRecorder. Файл записи: "
                            + outputFile,
                    e, RecorderException.CodeError.ERROR_INITIALIZE_RECORDER);
        }
    }

    private void startAudioRecord() throws RecorderException {
        final RandomAccessFile outPCM;
        try {
            // "rw" creates the file if it is missing. It is cut to the 44 bytes left for the WAV
            // header, and the samples start after them.
            outPCM = new RandomAccessFile(outputFile, "rw");
            outPCM.setLength(44);
            outPCM.seek(44);
        } catch (IOException e) {
            audioRecord.release();
            throw new RecorderException(
                    "Не удалось создать файл записи: " + outputFile,
                    e, RecorderException.CodeError.ERROR_CREATE_FILE);
        }
        try {
            audioRecord.startRecording();
            DVAMediaRecorder.this.setState(State.RECORD);
            // Always true right after setState. The thread only starts once startRecording() has
            // not thrown.
            if (getState() == State.RECORD) {// Если запись пошла
                // обработчик, полученных данных
                audioRecordingThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        writeAudioDataToFile(outPCM);// Начинаем записывать в фаил
                    }
                });
                audioRecordingThread.start();
            }
        } catch (Exception e) {
            audioRecord.release();
            DVAMediaRecorder.this.setState(State.STOP);
            throw new RecorderException(
                    "Не удалось запустить AudioRecorder. Файл записи: "
                            + outputFile,
                    e, RecorderException.CodeError.ERROR_INITIALIZE_RECORDER);
        }
    }

    public void stopRecord() {
        switch (getModeRecord()) {
            case AUDIO:
                stopAudioRecord();
                break;
            case MEDIA:
                stopMediaRecord();
                break;
            default:
                break;
        }
    }

    private void stopMediaRecord() {
        if (mediaRecorder != null) {
            try {
                // stop() throws if no valid audio was captured. That is caught here, and release()
                // below still runs.
                setState(DVAMediaRecorder.State.STOP);
                mediaRecorder.stop();
                mediaRecorder.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
        }
    }

    private void stopAudioRecord() {
        if (audioRecord != null) {
            try {
                // STOP is set first so the writer loop leaves on its next check; the header is
                // written once the writer has finished.
                setState(State.STOP);
                if (audioRecordingThread != null) {
                    audioRecordingThread.join();
                }
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioRecord = null;
            audioRecordingThread = null;
            // The header fills the 44 bytes the writer thread left free at offset 0.
            addHeaderWavFile(outputFile);
        }
    }

    /**
     * Writes the data to the PCM file, after the room left for the WAV header.
     */
    public void writeAudioDataToFile(RandomAccessFile outPCM) {
        // The buffer size is the minimum size computed during prepare.
        byte[] buffer = new byte[bufferSizeInBytes];
        if (outPCM != null) {
            while (getState() == State.RECORD) {
                int read = audioRecord.read(buffer, 0,
                        bufferSizeInBytes);
                // Only the bytes read are written; errors and empty reads write nothing.
                if (read > 0) {
                    try {
                        outPCM.write(buffer, 0, read);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                outPCM.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param out
     */
    private void addHeaderWavFile(String out) {
        long longSampleRate = sampleRateInHz;
        // Any config other than stereo counts as one channel, and any encoding other than 16-bit
        // PCM counts as 8 bits.
        int channels = (channelConfig == AudioFormat.CHANNEL_IN_STEREO) ? 2 : 1;
        int bitSamples = (audioEncoding == AudioFormat.ENCODING_PCM_16BIT) ? 16
                : 8;

        // For example, 44100 Hz mono 16-bit gives 44100 × 1 × 2 = 88200 bytes per second.
        long byteRate = longSampleRate * channels * (bitSamples / 8);

        try {
            RandomAccessFile file = new RandomAccessFile(out, "rw");
            // The data size is the file length less the 44-byte header. The RIFF size field adds 36
            // for the header bytes after the first 8, so 88200 bytes of data give 88236.
            long longSizeFile = file.getChannel().size() - 44;
            file.seek(0);
            writeWaveFileHeader(file, longSizeFile, longSizeFile + 36,
                    longSampleRate, channels, byteRate, bitSamples);
            file.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param rawFile
     * @param totalAudioLen
     * @param totalDataLen
     * @param longSampleRate
     * @param channels
     * @param byteRate
     * @param bitSamples
     * @throws IOException
     */
    private void writeWaveFileHeader(RandomAccessFile rawFile,
                                     long totalAudioLen, long totalDataLen, long longSampleRate,
                                     int channels, long byteRate, int bitSamples) throws IOException {

        // This is the 44-byte PCM WAV header. Multi-byte fields are little-endian, lowest byte
        // first, and only the low 32 bits of each length are kept.
        byte[] header = new byte[44];

        header[0] = 'R'; // RIFF/WAVE header
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        header[4] = (byte) (totalDataLen & 0xff); //Данные размер
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff); //Данные размер
        header[8] = 'W'; //WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f'; //  "fmt " chunk
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // For PCM the fmt chunk is always 16 bytes long, and audio format 1 means uncompressed
        // PCM.
        header[16] = 16; //4 байта: размер 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1; //PCM, 2 байта: формат аудио
        header[21] = 0;
        header[22] = (byte) channels; //моно или стерео
        header[23] = 0;
        header[24] = (byte) (longSampleRate & 0xff); //частота дискретизации. 8000, 44100
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff); //частота дискретизации. 8000, 44100
        header[28] = (byte) (byteRate & 0xff); //байт/сек
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff); //байт в секунду
        // Block align is bytes per frame: stereo 16-bit gives 2 × 16 / 8 = 4.
        header[32] = (byte) (channels * bitSamples / 8); //количество байт на сэмпл * число каналов
        header[33] = 0;
        header[34] = (byte) bitSamples; // бит на сэмпл
        header[35] = 0;
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a'; //  "data" chunk
        header[40] = (byte) (totalAudioLen & 0xff); // размер данных
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff); // размер данных

        rawFile.write(header);
    }

    /**
     * @param data
     * @return
     */
    private static byte[] intToByteArray(int data) {
        // Big-endian, the opposite of the header: 0x01020304 becomes {1, 2, 3, 4}.
        byte[] result = new byte[4];
        result[3] = (byte) (data & 0xFF);
        result[2] = (byte) ((data >> 8) & 0xFF);
        result[1] = (byte) ((data >> 16) & 0xFF);
        result[0] = (byte) ((data >> 24) & 0xFF);
        return result;
    }

    private void setModeRecord(ModeRecord modeRecord) {
        this.modeRecord = modeRecord;
    }

    private ModeRecord getModeRecord() {
        return modeRecord;
    }

    private void setState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public String getOutputFile() {
        return outputFile;
    }

    /**
     * Info and error events are ignored, and they never change state.
     */
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {

    }
}
