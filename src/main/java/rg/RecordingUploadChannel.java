/*
 * Wraps the UploadChannel that UploadProvider creates with type 1 and forwards nearly every call
 * to it, adding a recording state and one-time checks of PCM frames. startRecording registers this
 * object as the PcmRecorder's feed listener and installs the start callback as the lifecycle
 * listener. stopRecording marks the state as stopped, clears that listener, installs the stop
 * callback as the 16 kHz provider and unregisters the feed. Frames that reach feedPcm while
 * recording are checked against 320 bytes, and frames that reach pcmFeedListener against 640
 * bytes. Each flag reports only the first valid and the first invalid frame until resetReportFlags
 * clears them.
 */
package rg;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;

import java.util.concurrent.atomic.AtomicBoolean;

import ig.AudioProcessorContracts;
import audio.AudioRecorder;
import recording.RecordingCallbacks;
import recording.StopCallback;
import recording.UploaderRef;
import speechutil.PcmFrameStats;

/**
 * A passive listener simply put on & removed from PcmRecorder, instead of acting as an active detector.
 * */
public class RecordingUploadChannel implements UploadChannel {

    public final UploadChannel delegate;

    /**
     * Read only by feedPcm; in state 2, frames are still forwarded but no longer checked.
     */
    public int state = 1;//1 is recording， 2 is stop

    /**
     * Set by the first valid frame, so PcmFrameStats.reportValid runs once until resetReportFlags;
     * compareAndSet keeps concurrent feeds from reporting twice.
     */
    public final AtomicBoolean reportedValidFrame = new AtomicBoolean();

    public final AtomicBoolean reportedInvalidFrame = new AtomicBoolean();

    public RecordingUploadChannel(@NonNull Context context){
        UploadProvider provider = new UploadProvider();
        delegate = provider.create(context,1);
    }

    @Override
    public void setLifecycleListener(AudioProcessorContracts.LifecycleListener listener) {
        delegate.setLifecycleListener(listener);
    }

    /**
     * 开始录音
     *
     * @param recorder   录音源
     */
    public void startRecording(PcmRecorder recorder,
                               RecordingCallbacks.Start callback,UploaderRef ref) {
        // The state is set before the listener is registered, so the first delivered frame is
        // already checked.
        state = 1;
        recorder.setFeedListener(this);
        setLifecycleListener(callback);
        callback.setUploader(ref);
    }

    @Override
    public void setTag(String tag) {
        delegate.setTag(tag);
    }

    /**
     *
     * @param recorder 录音源
     */
    public void stopRecording(PcmRecorder recorder, StopCallback callback,UploaderRef ref) {
        // The state is set before the feed listener is removed, so frames arriving in between are
        // forwarded without being checked.
        state = 2;
        setLifecycleListener(null);
        setPcm16kProvider(callback);
        // Removes this object, the same listener that startRecording registered.
        recorder.removeFeedListener(this);
        callback.setUploader(ref);
    }

    @Override
    public void setSessionId(String id) {
        delegate.setSessionId(id);
    }

    @Override
    public void setPcm16kProvider(AudioProcessorContracts.Pcm16kProvider listener) {
        delegate.setPcm16kProvider(listener);
    }

    public final void validatePcmFrame(byte[] data, int length, int expectedLength,
                                  int sampleRateFlag, String scene) {
        // A frame is valid only if the array is non-null, length equals expectedLength exactly,
        // and the array holds at least length bytes. For example, with the 320 bytes expected by
        // feedPcm, a 320-byte array with length 320 passes. A length of 300 reports once with the
        // reason "invalid_pcm_length" and the value 300.
        boolean isValid = data != null && length == expectedLength && data.length >= length;
        if (isValid) {
            if (reportedValidFrame.compareAndSet(false, true)) {
                PcmFrameStats.reportValid(2, 1, sampleRateFlag, scene);
            }
            return;
        }

        if (reportedInvalidFrame.compareAndSet(false, true)) {
            PcmFrameStats.reportInvalid(2, 2, sampleRateFlag, scene,
                    data == null ? "null_pcm_frame" : "invalid_pcm_length", length);
        }
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    /**
     * Clears both flags so the next frames can report again; startRecording does not call this, so
     * callers must do it themselves between sessions.
     */
    public void resetReportFlags() {
        reportedValidFrame.set(false);
        reportedInvalidFrame.set(false);
    }

    @Override
    public void feedPcm(byte[] data, int length) {
        if (state == 1){
            // Expects 2 * 160 = 320 bytes per frame, with sample-rate flag 1.
            validatePcmFrame(data, length, 2 * 160, 1, "downsample_16k_to_8k");
        }
        delegate.feedPcm(data, length);
    }

    @Override
    public void setUploader(Uploader uploader) {
        delegate.setUploader(uploader);
    }

    @Override
    public void setUploadCallback(AudioRecorder.FileEventListener listener) {
        delegate.setUploadCallback(listener);
    }

    @Override
    public boolean isRecording() {
        return delegate.isRecording();
    }

    // 直接监听pcm16k
    public final AudioProcessorContracts.Pcm16kProvider pcmFeedListener = new AudioProcessorContracts.Pcm16kProvider() {
        @Override
        public void setPcm16kProvider(AudioProcessorContracts.Pcm16kSource source) {
            // nothing
        }

        @Override
        public void onPcm16kFeed(byte[] data, int length) {
            // Checks every frame regardless of state, expecting 2 * 320 = 640 bytes with
            // sample-rate flag 2, then forwards it to the delegate.
            validatePcmFrame(data, length, 2 * 320, 2, "pcm_16k_direct");
            delegate.onPcm16kFeed(data,length);
        }
    };


    @Override
    public void onPcm16kFeed(byte[] data, int length) {
        // Unlike pcmFeedListener, this path forwards 16 kHz data without checking it.
        delegate.onPcm16kFeed(data,length);
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void stop() {
        delegate.stop();
    }

}
