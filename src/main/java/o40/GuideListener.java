/*
 * Callback for the guide's result code or a captured image path.
 */
package o40;

import app.audio.listener.ResultCode;

public interface GuideListener {
    void onResult(ResultCode resultCode);

    void onImageReady(String imgPath);
}
