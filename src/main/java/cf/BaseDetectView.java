package cf;

import android.animation.Animator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

/**
 * No-op base for detect views so subclasses override only what they use; getters return 0, false
 * or null.
 */
public abstract class BaseDetectView implements DetectView {
    public StepListener stepListener;
    public FragmentActivity activity;

    @Override
    public void setBackEnabled(boolean backEnabled) {
    }

    @Override
    public void setCaptureBitmap(Bitmap bitmap) {
    }

    @Override
    public void setCloseEnabled(boolean closeEnabled) {
    }

    @Override
    public void setDetailText(String detailText) {
    }

    @Override
    public void setFlashEnabled(boolean flashEnabled) {
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    @Override
    public void setHint(String str) {
    }

    @Override
    public void setMaskVisible(boolean maskVisible) {
    }

    @Override
    public void setMirror(boolean mirror) {
    }

    @Override
    public void setOutputSize(int[] size) {
    }

    @Override
    public void setOutputUri(Uri uri) {
    }

    @Override
    public void setPreviewSize(int[] previewSize) {
    }

    @Override
    public void setProgressVisible(boolean progressVisible) {

    }

    @Override
    public void setRecordingEnabled(boolean recordingEnabled) {
    }

    @Override
    public void setSkipEnabled(boolean skipEnabled) {
    }

    @Override
    public void setSoundEnabled(boolean soundEnabled) {
    }

    @Override
    public void setTexts(String str, String str2) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setTorchEnabled(boolean torchEnabled) {
    }

    @Override
    public void setVideoUri(Uri uri) {
    }

    @Override
    public void showBitmap(Bitmap bitmap) {

    }

    @Override
    public void showDescription(String description) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(String str) {
    }

    @Override
    public void showToast(String str) {
    }

    @Override
    public void showWarning(String warning) {
    }

    @Override
    public void showTip(String str) {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Must be called before findView, which dereferences activity.
     */
    public void attach(FragmentActivity activity, StepListener stepListener) {
        this.activity = activity;
        this.stepListener = stepListener;
    }

    /**
     * Zero means no error unless a subclass overrides.
     */
    @Override
    public int getErrorCode() {
        return 0;
    }

    /**
     * Looks up in the attached activity; throws NullPointerException if attach has not run.
     */
    public <T extends View> T findView(@IdRes int id) {
        return activity.findViewById(id);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getFrameCount() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Zero layout id means no layout; subclasses that show content must override.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public boolean isPreviewReady() {
        return false;
    }

    @Override
    public boolean isResultShown() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void playVideo(Uri uri) {

    }

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public void startAnimation(int animationType, Animator.AnimatorListener animatorListener) {
    }

    @Override
    public void showSnackBar(String str) {
    }

    @Override
    public int getStepIndex() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    /**
     * Null preview means the step has no camera preview.
     */
    @Override
    public GLSurfaceView getPreviewView() {
        return null;
    }

    @Override
    public void setButtonEnabled(boolean buttonEnabled) {
    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public void displayImage(Uri uri) {
    }

    @Override
    public void loadWebPage(String url) {

    }
}
