/*
 * Contract for an upload channel: it is both an AudioProcessorContracts.AudioProcessor and a
 * LifecycleListener. On top of that it adds configuration setters, a reset, and a direct 16 kHz
 * PCM entry point. SpeechUploadChannel implements it over a detector, and RecordingUploadChannel
 * implements it by delegating to another channel.
 */
package rg;

import androidx.annotation.IntDef;

import ig.AudioProcessorContracts;
import audio.AudioRecorder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface UploadChannel extends AudioProcessorContracts.AudioProcessor,AudioProcessorContracts.LifecycleListener {

    /**
     * Limits the int passed to SpeechUploadChannel.create to the two detector constants; with
     * source retention only static checks see it.
     */
    @IntDef({TYPE_DEFAULT_DETECTOR,TYPE_ACE_DETECTOR})
    @Retention(RetentionPolicy.SOURCE)
    @interface DetectorType{

    }

    int TYPE_DEFAULT_DETECTOR = 0;

    int TYPE_ACE_DETECTOR = 1;

    void setLifecycleListener(AudioProcessorContracts.LifecycleListener listener);

    // 设置TAG
    void setTag(String tag);

    void setSessionId(String id);

    // 设置录音pcm 16K监听器
    void setPcm16kProvider(AudioProcessorContracts.Pcm16kProvider listener);

    // 重置上传通道
    void reset();

    void setUploader(Uploader uploader);

    void setUploadCallback(AudioRecorder.FileEventListener listener);

    void onPcm16kFeed(byte[] data, int length);
}
