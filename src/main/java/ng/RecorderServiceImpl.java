/*
 * Implements the recorder service by delegating each control and listener call to one
 * RecorderBridge. Two calls do not reach the bridge: setLoudnessListener has an empty body, and
 * setProgressCallback goes to the static ProgressNotifier instead.
 */
package ng;

import androidx.annotation.NonNull;

import fg.ProgressCallback;
import fg.RecorderConfig;
import ig.AudioProviders.Pcm16kProvider;
import ig.RecorderListeners.BoolListener;
import ig.RecorderListeners.FileEventListener;
import ig.RecorderListeners.FileSliceListenerSDK;
import ig.RecorderListeners.SliceCallback;
import ig.RecorderListeners.UploadListener;
import ig.RecorderListeners.WriteListener;

public class RecorderServiceImpl implements mg.RecorderService {

    /**
     * One bridge per service instance, so each instance holds its own recorder and processor.
     */
    public RecorderBridge bridge = new RecorderBridge();

    @Override
    public void start(String tag, RecorderConfig config) {
        bridge.start(tag,config);
    }

    @Override
    public void setLoudnessListener(BoolListener loudnessListener) {
    }

    @Override
    public void setProgressCallback(ProgressCallback cb) {
        // The callback goes to a static notifier rather than the bridge, so it works without start
        // and applies across instances.
        vg.ProgressNotifier.setCallback(cb);
    }

    @Override
    public void onReady() {
        bridge.onReady();
    }

    @Override
    public void stopRecording() {
        bridge.stopRecording();
    }

    @Override
    public void cancelRecording() {
        bridge.cancelRecording();
    }

    @Override
    public void pauseRecording() {
        bridge.pauseRecording();
    }

    @Override
    public void release() {
        bridge.release();
    }

    @Override
    public void resumeRecording() {
        bridge.resumeRecording();
    }

    @Override
    public boolean isRecording() {
        return bridge.isRecording();
    }

    @Override
    public void setUploadListener(UploadListener listener) {
        bridge.setUploadListener(listener);
    }

    @Override
    public void setSliceListener(FileEventListener listener) {
        bridge.setSliceListener(listener);
    }

    @Override
    public void setNetworkCallback(Pcm16kProvider networkCallback) {
        bridge.setNetworkCallback(networkCallback);
    }

    @Override
    public void addFileListener(FileSliceListenerSDK listener) {
        bridge.addFileListener(listener);
    }

    @Override
    public void setRecordTag(@NonNull String tag) {
        bridge.setRecordTag(tag);
    }

    @Override
    public void setSliceCallback(SliceCallback sliceCb) {
        bridge.setSliceCallback(sliceCb);
    }

    @Override
    public void setWriteListener(WriteListener writeJsonListener) {
        bridge.setWriteListener(writeJsonListener);
    }

}
