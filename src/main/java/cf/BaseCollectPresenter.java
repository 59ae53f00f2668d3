/*
 * Declares what a collect step's presenter must supply on top of the detect page's callbacks it
 * inherits from BaseDetectCallback: rect checking, capture, upload and error results, audio,
 * dialogs, loading, tracking, fragments and the page lifecycle. Every member except setCameraOn is
 * abstract, so each concrete step presenter must answer all of them. setCameraOn alone is answered
 * here, with nothing. The class keeps no state of its own and fixes no order of calls; that is
 * left to the subclass and to the page that drives it.
 */
package cf;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DetectRectChecker;
import com.didi.safety.onesdk.business.ErrorDialogHelper;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import org.json.JSONObject;

import app.audio.listener.ResultCode;

/**
 * The presenter of one collect step of a OneSdk run (a card capture, the eID chip read): the
 * detect page's callback, with what the collect page asks of its step. A step without a camera
 * (the eID read) has no camera to switch.
 */
public abstract class BaseCollectPresenter extends BaseDetectCallback {

    /**
     * Drops the flag, so switching the camera on or off has no effect at this level; a subclass
     * that works a camera must override this again.
     */
    @Override
    public void setCameraOn(boolean flag) {
    }

    public abstract boolean needCamera();

    public abstract DetectRectChecker getRectChecker();

    public abstract void bindResultView(bf.CaptureResultView view);

    public abstract void onImagesCaptured(String[] images);

    public abstract void onCaptureError(String message);

    public abstract void onStartCapture();

    public abstract int getCardIndex();

    /**
     * Two error paths: this one takes the detector's text and code, while onError below takes a
     * flow result code with extra JSON.
     */
    public abstract void onDetectError(String errorInfo, int errorCode);

    public abstract void onError(ResultCode code, JSONObject ext);

    public abstract void showFragment(Fragment fragment);

    public abstract void onCameraOpened();

    public abstract DiSafetyLoading createLoading();

    public abstract void onCameraClosed();

    public abstract OneSdkCameraInfo getCameraInfo();

    public abstract GuideResponseResult.Card getCard();

    public abstract void setFrontOriginal(boolean isFrontOriginal);

    public abstract void setNextListener(bf.NextStepListener next);

    public abstract void onImageSelected(Uri uri);

    public abstract void onFileSaved(String filePath);

    public abstract void setSignListener(bf.SignListener listener);

    public abstract void playAudio(String path, MediaPlayer.OnCompletionListener listener);

    public abstract ErrorDialogHelper createDialogHelper();

    public abstract Bitmap yuvToBitmap(byte[] yuvData, int cameraWidth, int cameraHeight, int rotate);

    public abstract boolean isAlgoModelEnabled();

    public abstract BuryPoint getBuryPoint();

    public abstract void trackEvent(String eventKey);

    public abstract void onUploadResult(boolean ok);

    public abstract jf.ImageDetector getImageDetector();

    public abstract Bitmap processImage(Bitmap image);

    public abstract void finishPage();

    /**
     * The rect is given by its four edges, measured against an image of the given width and
     * height.
     */
    public abstract float computeRectScore(int imageWidth, int imageHeight, float rectLeft, float rectTop,
            float rectRight, float rectBottom);

    public abstract String getPageId();

    public abstract void closeFragment();

    public abstract void cancel();

    public abstract void onFragmentClosed();

    public abstract void setStatusBarColor(int color);

    public abstract void onComplete();

    public abstract void playAnimation(Animator.AnimatorListener listener);

    /**
     * These lifecycle hooks have no default here, so every subclass must implement them even when
     * it has nothing to do.
     */
    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();
}
