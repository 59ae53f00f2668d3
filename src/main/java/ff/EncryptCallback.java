package ff;

import app.audio.listener.ResultCode;

/**
 * Hears how writing a captured image ended.
 */
public interface EncryptCallback {
    void onResult(ResultCode result);
}
