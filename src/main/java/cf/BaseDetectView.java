package cf;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * No-op base for detect views so subclasses override only what they use; getters return 0, false
 * or null.
 */
public abstract class BaseDetectView implements CollectView {
    public StepListener stepListener;
    public FragmentActivity activity;
    public Context context;
    /** The page's presenter, which hears the taps of a view attached with attach(activity, callback). */
    public DetectCallback callback;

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
    public void setHint(String hint) {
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
    public void showMessage(String message) {
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void showWarning(String warning) {
    }

    @Override
    public void showTip(String tip) {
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
     * Puts the view's layout (getLayoutId) into the page's container (getContainerId); the views
     * are then found with findView, and their taps go to the callback.
     */
    public void attach(FragmentActivity activity, DetectCallback callback) {
        this.activity = activity;
        this.context = activity;
        this.callback = callback;
        ViewGroup container = activity.findViewById(getContainerId());
        container.removeAllViews();
        LayoutInflater.from(activity).inflate(getLayoutId(), container, true);
    }

    @Override
    public int getOrientation() {
        return 0;
    }

    /** The page's view that holds the detect view's layout. */
    public int getContainerId() {
        return 0;
    }

    /** A view laid over the preview. */
    public View getOverlayView() {
        return null;
    }

    /** The frame the card or car is put in. */
    public View getDetectRect() {
        return null;
    }

    public int getDetectWidth() {
        return 0;
    }

    /** The tip under the frame. */
    public String getSubtitle() {
        return null;
    }

    public void setDetectTitle(String title) {
    }

    /** The theme colours of the guide's answer, for the buttons and switches. */
    public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
    }

    public void setVolumeVisible(boolean visible) {
    }

    public void setTorchVisible(boolean visible) {
    }

    public void setTakePhotoVisible(boolean visible) {
    }

    /** The shooting requirements sheet. */
    public void setShootRequireVisible(boolean visible) {
    }

    public boolean isShootRequireVisible() {
        return false;
    }

    public void setShootRequireTitle(String title) {
    }

    public void setShootRequireDetail(String detail) {
    }

    public void setRequireExampleImage(String url) {
    }

    public void setRequireOutline(String url) {
    }

    /** The outline picture in the frame. */
    public void setDetectOutline(String url) {
    }

    public void setDetectOutlineVisible(boolean visible) {
    }

    /** The captured picture, small and large. */
    public void setUploadImage(Bitmap bitmap) {
    }

    public void setBigUploadImage(Bitmap bitmap) {
    }

    /** What a step keeps for the page (none of the views reads it back). */
    public void setPrompt(String prompt) {
    }

    /** The order the step's video is taken for and its record flag ("0": no vibration, no video check). */
    public void setOrderInfo(String orderId, String recordFlag) {
    }

    /** The text of the manual capture offered when the detection fails (the fallback). */
    public void setFallbackDetail(String fallbackDetail) {
    }

    /** Offers the fallback; once offered, asks the callback for it again. */
    public void showFallbackHint() {
    }

    /** Runs the scan line over the frame for the given milliseconds. */
    public void setBackgroundRes(int duration) {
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
    public void showSnackBar(String message) {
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

    // The capture page's members (CollectView), each the detect view's own where it has one.

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        applyViewColor(viewColor);
    }

    @Override
    public void setCardDesc(String desc) {
        setDetectTitle(desc);
    }

    @Override
    public void setImageDesc(String desc) {
        setShootRequireTitle(desc);
    }

    @Override
    public void setHintContent(String hint) {
        setShootRequireDetail(hint);
    }

    @Override
    public void setPreviewUrl(String url) {
        setRequireExampleImage(url);
    }

    @Override
    public void setCollectFrameUrl(String url) {
        setDetectOutline(url);
    }

    @Override
    public void setGuideFrameUrl(String url) {
        setRequireOutline(url);
    }

    @Override
    public void setOutlineUrl(String url) {
        setDetectOutline(url);
    }

    @Override
    public void setFlashOn(boolean on) {
        setTorchEnabled(on);
    }

    @Override
    public void setFlashSwitch(boolean visible) {
        setTorchVisible(visible);
    }

    @Override
    public void setVoiceOn(boolean on) {
        setSoundEnabled(on);
    }

    @Override
    public void setVoiceBroadcast(boolean visible) {
        setVolumeVisible(visible);
    }

    @Override
    public void setIndicatorVisible(boolean visible) {
        setDetectOutlineVisible(visible);
    }

    @Override
    public void setFocusVisible(boolean visible) {
    }

    @Override
    public void setButtonVisible(boolean visible) {
        setTakePhotoVisible(visible);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /** The taken picture's bar (use it or take it again) is the detect view's confirm state. */
    @Override
    public void setResultVisible(boolean visible) {
        setFlashEnabled(visible);
    }

    @Override
    public void setPreviewBitmap(Bitmap bitmap) {
        setUploadImage(bitmap);
    }

    @Override
    public void startCountdown(int millis) {
    }

    @Override
    public void stopScan() {
    }

    @Override
    public View getAlignTarget() {
        return getDetectRect();
    }

    @Override
    public int getFragmentContainerId() {
        return 0;
    }

    @Override
    public void getPreviewLocation(int[] location) {
        getPreviewView().getLocationInWindow(location);
    }

    @Override
    public void getFrameLocation(int[] location) {
        getDetectRect().getLocationInWindow(location);
    }

    @Override
    public int getPreviewWidth() {
        return getPreviewView().getWidth();
    }

    @Override
    public int getPreviewHeight() {
        return getPreviewView().getHeight();
    }

    @Override
    public int getFrameWidth() {
        return getDetectRect().getWidth();
    }

    @Override
    public int getFrameHeight() {
        return getDetectRect().getHeight();
    }
}
