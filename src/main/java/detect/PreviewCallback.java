package detect;

import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

/** The camera engine's preview: each frame with what the detector found in it, and the preview's start or failure. */
public interface PreviewCallback {
    void onFrame(byte[] rawData, DetectResultBean detectResultBean);

    void onPreviewError(Throwable cause);

    /** The detector's voice tag for what it sees now (such as "move closer"). */
    void onTagChanged(String newTag);

    void onPreviewStarted(OneSdkCameraInfo cameraInfo);
}
