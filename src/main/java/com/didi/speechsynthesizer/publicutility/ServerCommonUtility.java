package com.didi.speechsynthesizer.publicutility;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The TTS SDK's helpers for the audio the server side gives. */
public final class ServerCommonUtility {

    private static final int SAMPLE_RATE = 16000;

    private ServerCommonUtility() {
    }

    /**
     * The PCM (16 kHz, 16-bit, mono, as the SDK synthesizes it) with the WAV header before it that a
     * media player needs to decode it (wx.SimpleMediaPlayer plays it as a "wav" file).
     */
    public static byte[] addCAFHeaderForPCMData(byte[] pcm) {
        ByteBuffer wav = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(pcm.length).put(pcm);
        return wav.array();
    }
}
