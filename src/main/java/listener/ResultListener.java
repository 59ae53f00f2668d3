package listener;

import detect.UploadCallback;

/** Hears what the server answered to a capture step's upload. */
public interface ResultListener {
    void onResult(UploadCallback.Result result);
}
