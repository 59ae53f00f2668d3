/*
 * Contract for the capture page's view, which the presenter drives. The presenter pushes texts,
 * images, URIs, sizes and on/off flags, and reads back state such as preview readiness, progress,
 * frame count and error code.
 */
package cf;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;

import mvp.BaseView;

public interface DetectView extends BaseView {
    View getContentView();

    String getTitle();

    void hideLoading();
    boolean isResultShown();

    void setButtonEnabled(boolean enabled);
    void setHint(String hint);
    void setTexts(String str, String str2);
    void setTitle(String title);

    void showDescription(String description);
    void showLoading();
    void showMessage(String message);
    void showTip(String tip);
    void showToast(String message);
    void showTitle(String title);
    void loadWebPage(String url);

    void displayImage(Uri uri);
    void playVideo(Uri uri);
    void setOutputSize(int[] size);
    void setOutputUri(Uri uri);
    void setVideoUri(Uri uri);

    boolean isPreviewReady();
    /**
     * In BaseDetectView, the preview width, height and location getters call this directly, so it
     * must be non-null once they are used.
     */
    GLSurfaceView getPreviewView();
    void setPreviewSize(int[] previewSize);

    int getErrorCode();
    void showWarning(String warning);

    int getStepIndex();

    void setMirror(boolean mirror);
    void setCaptureBitmap(Bitmap bitmap);

    void setRecordingEnabled(boolean recordingEnabled);
    void setProgressVisible(boolean progressVisible);
    void setProgress(int progress);
    boolean isCompleted();
    int getProgress();

    /**
     * In BaseDetectView, setResultVisible forwards to setFlashEnabled while setFlashOn forwards to
     * setTorchEnabled, so the two setters carry different meanings there.
     */
    void setFlashEnabled(boolean flashEnabled);
    void setTorchEnabled(boolean torchEnabled);
    void showBitmap(Bitmap bitmap);
    int getFrameCount();

    void setSkipEnabled(boolean skipEnabled);
    void setDetailText(String detailText);
    void setSoundEnabled(boolean soundEnabled);
    void setMaskVisible(boolean maskVisible);
    void setFullscreen(boolean fullscreen);
    void setCloseEnabled(boolean closeEnabled);
    void setBackEnabled(boolean backEnabled);

    void startAnimation(int animationType, Animator.AnimatorListener animatorListener);

    void showSnackBar(String message);
    int getVideoDuration();
}
