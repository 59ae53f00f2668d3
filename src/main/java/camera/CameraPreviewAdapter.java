/*
 * Supplies the camera preview callbacks for a capture activity. It keeps camera id, zoom factor
 * and focus distance as plain fields, and forwards focus, reset and drawing events to a
 * FocusOverlay that it creates itself. The constructor restores the three settings from a saved
 * Bundle, and saveState writes them back under the same keys, so a key renamed in one place must
 * be renamed in the other. Many of the callbacks are empty or return fixed values.
 */
package camera;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;

import com.didi.sdk.foundation.qrscan.CaptureExtendActivity;
import com.didi.sdk.foundation.qrscan.camera3.preview.ApplicationInterface;

import overlay.FocusOverlay;

public class CameraPreviewAdapter implements ApplicationInterface {
    public static final String TAG = "MyApplicationInterface";
    public final CaptureExtendActivity activity;
    public final FocusOverlay overlay;
    public int cameraId = 0;
    public int zoomFactor = 0;
    public float focusDistance = 0.0f;
    public boolean flashEnabled = false;

    public CameraPreviewAdapter(CaptureExtendActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.overlay = new FocusOverlay(activity);
        // With no saved state, the fields keep their defaults: camera 0, zoom 0 and focus distance
        // 0.
        if (savedInstanceState != null) {
            this.cameraId = savedInstanceState.getInt("cameraId", 0);
            this.zoomFactor = savedInstanceState.getInt("zoom_factor", 0);
            this.focusDistance = savedInstanceState.getFloat("focus_distance", 0.0f);
        }
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public int getCameraId() {
        return this.cameraId;
    }

    @Override
    public void onPreviewStart() {

    }

    @Override
    public void resetOverlay() {
        overlay.reset();
    }

    @Override
    public String getFlashMode() {
        // Returns a fixed string whatever the value of flashEnabled.
        return "0";
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        return false;
    }

    @Override
    public void onCameraStateChanged(boolean state) {

    }

    @Override
    public String getStatusText(boolean text) {
        return "";
    }

    @Override
    public boolean isAutoFocus() {
        return true;
    }


    @Override
    public void onContinuousFocusMove(boolean continuous) {
        overlay.startAnimation(continuous);
    }

    @Override
    public float getFocusDistance() {
        return focusDistance;
    }

    @Override
    public void onTouchPreview(MotionEvent event) {

    }

    /**
     * is_continuous is not read here.
     */
    @Override
    public void onFocusComplete(boolean success, boolean is_continuous) {
        // On a failed focus with flash on, the torch is turned off and the flag cleared before the
        // overlay is told the result; a successful focus leaves the torch as it is.
        if (!success && this.flashEnabled) {
            activity.setTorchEnabled(false);
            this.flashEnabled = false;
        }
        overlay.onFocusResult(success);
    }

    @Override
    public void onDrawPreview(Canvas canvas) {
        overlay.draw(canvas);
    }

    @Override
    public void setTargetDpi(int target_dpi) {

    }

    @Override
    public Pair<Integer, Integer> getPreferredPreviewSize() {
        // Returns null, so no preferred preview size is given.
        return null;
    }

    @Override
    public void onCameraReady() {

    }

    @Override
    public void onError(String error, boolean isFatal) {

    }

    @Override
    public void onDecoderReady() {
    }

    public FocusOverlay getController() {
        return overlay;
    }

    /**
     * The keys must match those read in the constructor, and state must be non-null.
     */
    public void saveState(Bundle state) {
        state.putInt("cameraId", cameraId);
        state.putInt("zoom_factor", zoomFactor);
        state.putFloat("focus_distance", focusDistance);
    }

    public void releaseOverlay() {
        if (null != overlay) {
            overlay.release();
        }
    }

    @Override
    public void resumePreview() {
        // Does the same overlay reset as resetOverlay.
        this.overlay.reset();
    }

    @Override
    public void onPreviewStop() {

    }

    @Override
    public void setFocusDistance(float distance) {
        this.focusDistance = distance;
    }

    @Override
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public void setZoomFactor(int zoom) {
        this.zoomFactor = zoom;
    }
}
