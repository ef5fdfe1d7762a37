package com.calmeren.call.recorder.naco.uraroji.garage.android.lame;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * MP3 encoder for 16-bit PCM, made with {@link Builder}. The work is handed on to jump3r's LAME.
 */
public class Encoder {

    private final de.sciss.jump3r.mp3.Lame lame = new de.sciss.jump3r.mp3.Lame();
    private final LameGlobalFlags flags;
    private int[] left = new int[0];
    private int[] right = new int[0];

    private Encoder(Builder builder) {
        // jump3r's modules know each other only through these setModules calls.
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets presets = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        presets.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);

        flags = lame.lame_init();
        flags.in_samplerate = builder.inSampleRate;
        flags.num_channels = builder.outChannels;
        flags.out_samplerate = builder.outSampleRate;
        // 0 leaves the bitrate to LAME.
        flags.brate = builder.outBitrate;
        id3.id3tag_init(flags);
        flags.write_id3tag_automatic = false;
        // The stream is written once from start to end, so no Xing frame is reserved for later.
        flags.bWriteVbrTag = false;
        lame.lame_init_params(flags);
    }

    /**
     * Encodes samples from each channel (right is read only for two channels) into mp3buf and
     * returns the number of bytes written, which may be 0 while LAME buffers a frame.
     */
    public int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        if (left.length < samples) {
            left = new int[samples];
            right = new int[samples];
        }
        for (int i = 0; i < samples; i++) {
            // jump3r takes 32-bit samples; a 16-bit sample is the upper half.
            left[i] = bufferLeft[i] << 16;
            right[i] = bufferRight[i] << 16;
        }
        return lame.lame_encode_buffer_int(flags, left, right, samples, mp3buf, 0, mp3buf.length);
    }

    /**
     * Writes the last buffered frames into mp3buf and returns their byte count.
     */
    public int flush(byte[] mp3buf) {
        return lame.lame_encode_flush(flags, mp3buf, 0, mp3buf.length);
    }

    public void close() {
        lame.lame_close(flags);
    }

    public static class Builder {
        private final int inSampleRate;
        private final int outChannels;
        private final int outSampleRate;
        private final int outBitrate;

        /**
         * outBitrate is in kbit/s.
         */
        public Builder(int inSampleRate, int outChannels, int outSampleRate, int outBitrate) {
            this.inSampleRate = inSampleRate;
            this.outChannels = outChannels;
            this.outSampleRate = outSampleRate;
            this.outBitrate = outBitrate;
        }

        public Encoder create() {
            return new Encoder(this);
        }
    }
}
