/*
 * Describes a recorder's lifecycle of prepare, stop, cancel and release, plus the listener types
 * that it and its collaborators report through: PCM and lifecycle events, segments, file open and
 * close, partial and final text, speaking state, readiness, error codes and results.
 */
package ig;

import com.didi.sdk.audiorecorder.model.RecordResult;

public interface AudioRecorder {

    boolean isRecording();

    void prepare();

    void stop();

    void release();

    void cancel();
    void setSink(BoolListener sink);

    void setErrorListener(ErrorListener listener);
    /**
     * Extends LifecycleListener, so a PCM consumer also receives start, stop, pause and resume; in
     * onPcm, only the bytes from offset up to offset plus length carry data.
     */
    interface PcmListener extends LifecycleListener {

        void onPcm(byte[] pcm, int offset, int length);
    }

    interface LifecycleListener {

        void onStart();

        void onStop();

        void onResume();

        void onPause();
    }

    void setLifecycleListener(LifecycleListener listener);

    interface SegmentListener {

        void onSegment(int type);
    }

    interface FileEventListener {

        void onFileOpened(String filename);

        void onFileClosed(String filename);
    }

    interface RecorderCallbacks {

        void onPcm16kProvider(AudioProcessorContracts.Pcm16kProvider provider);

        void setSegmentListener(SegmentListener listener);

        void onFileListener(FileEventListener listener);

        void onTextListener(TextListener listener);
    }

    interface BoolListener {
        void onBool(boolean isSpeaking);
    }

    interface TextListener {
        void onPartialText(String text);
        void onFinalText(String text);
    }

    interface ReadyListener {
        void onReady();
    }

    interface ErrorListener {

        void onError(int error);
    }

    interface ResultListener {

        void onPartialResult(String result);

        void onResult(RecordResult result);
    }
}
