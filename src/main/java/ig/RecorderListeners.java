package ig;

/**
 * The listeners the recorder service (ng.RecorderServiceImpl, ng.RecorderBridge) takes from its
 * client and hands to the recorder.
 */
public interface RecorderListeners {

    /** Told a slice's final text and each audio file the recorder creates. */
    interface FileSliceListenerSDK {

        void onFinalText(String finalText);

        void onAudioFileCreated(String slicePath);
    }

    /** Told when the recorder's output may be written. */
    interface ReadyListener {

        void onReady();
    }

    interface BoolListener {
    }

    interface FileEventListener {
    }

    interface SliceCallback {
    }

    interface UploadListener {
    }

    interface WriteListener {
    }
}
