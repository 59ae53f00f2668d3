/*
 * Probes two software H.264 encoders by name and records in the encoder's detectState whether
 * DebugLog.isCodecUsable accepts each one. Each probe has its own try, so if the first name throws
 * (for example because the codec is absent), only that flag is set false and the second probe
 * still runs.
 */
package com.megvii.liveness;

import android.media.MediaCodec;

/**
 * 检查是否支持H264编码
 */
public class CodecSupportChecker implements Runnable {
    
    public final LivenessManager encoder;
    
    public CodecSupportChecker(LivenessManager encoder) {
        this.encoder = encoder;
    }
    
    @Override
    public void run() {
        MediaCodec codec;
        
        try {
            codec = MediaCodec.createByCodecName("c2.android.avc.encoder");
            encoder.detectState.c2AvcEncoderUsable = DebugLog.isCodecUsable(codec);
        } catch (Throwable e) {
            encoder.detectState.c2AvcEncoderUsable = false;
        }
        
        try {
            codec = MediaCodec.createByCodecName("OMX.google.h264.encoder");
            encoder.detectState.googleH264EncoderUsable = DebugLog.isCodecUsable(codec);
        } catch (Throwable e) {
            encoder.detectState.googleH264EncoderUsable = false;
        }
    }
}
