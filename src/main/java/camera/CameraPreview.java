/*
 * Declares a preview component that takes a PreviewDisplay, follows resume and pause calls,
 * exposes its View and accepts a Matrix transform.
 */
package camera;

import android.graphics.Matrix;
import android.view.View;

import preview.PreviewDisplay;

public interface CameraPreview {
    void setPreviewDisplay(PreviewDisplay previewDisplay);
    void onResume();
    void onPause();
    View getView();

    void setTransform(Matrix matrix);
}
