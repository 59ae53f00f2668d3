/*
 * Declares, entirely as abstract methods, what the collect page needs from a guide step's
 * presenter on top of GuideControllerAdapter. That covers frame detection and decoding, hints and
 * sounds, lifecycle and visibility events, tracking, dialogs and loading, and finishing the run
 * with a result code. The class adds no fields and no code of its own. A concrete presenter
 * therefore supplies each of these methods itself and decides what state they share.
 */
package df;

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
 * The presenter of a guide step of a OneSdk collect run (the page before a card is captured or
 * read): the guide view's controller, with what the collect page asks of its guide step.
 */
public abstract class BasePresenter extends GuideControllerAdapter {

    public abstract int getCardIndex();

    public abstract void setFrameListener(bf.FrameListener listener);

    public abstract DetectRectChecker getChecker();

    public abstract void onHint(String msg);

    public abstract void onMessage(String message);

    public abstract void onStrings(String[] result);

    public abstract void onCodeResult(String code);

    public abstract void onUriReady(Uri uri);

    public abstract void playSound(String path, MediaPlayer.OnCompletionListener listener);

    public abstract boolean isAlgoModelEnabled();

    public abstract void setLandscape(boolean landscape);

    /**
     * Takes the raw frame bytes together with the width, height and degree values passed alongside
     * them, and returns a Bitmap; what happens on bad input is left to the subclass.
     */
    public abstract Bitmap decodeFrame(byte[] data, int width, int height, int degree);

    public abstract OneSdkCameraInfo getCameraInfo();

    public abstract void onAlgoModelChanged(boolean isAlgoModel);

    /**
     * Reduces a total size, a current size and a point to one float; the class fixes no formula,
     * so each subclass defines it.
     */
    public abstract float getScale(int totalWidth, int totalHeight, float currentWidth, float currentHeight,
            float x, float y);

    public abstract Bitmap processBitmap(Bitmap bitmap);

    public abstract void onStopCapture();

    public abstract boolean isLandscape();

    public abstract void onNetworkChanged(boolean isConnected);

    public abstract void attachFragment(Fragment fragment);

    public abstract jf.FrameDetector getFrameDetector();

    public abstract void setSignListener(bf.SignListener listener);

    public abstract void setAnimationEnd(Animator.AnimatorListener animatorListener);

    /**
     * onPause, onReset, onShow, onHide, onHostStop and onDestroy have no call order fixed here;
     * the caller and the subclass define it between them.
     */
    public abstract void onPause();

    public abstract void onReset();

    public abstract void onVisibilityChanged(boolean visible);

    public abstract void onShow();

    public abstract void setWindowBrightness(int progress);

    public abstract void showHint(String hint, int delay);

    public abstract ErrorDialogHelper createDialogHelper();

    public abstract void onDestroy();

    public abstract String getPageId();

    public abstract void onHide();

    public abstract void onPageEvent(bf.PageEvent event);

    public abstract void onCancel();

    public abstract void finishActivity();

    public abstract DiSafetyLoading createLoading();

    public abstract void onHostStop();

    public abstract BuryPoint getTracker();

    public abstract GuideResponseResult.Card getCard();

    public abstract void onStartCapture();

    /**
     * Ends the run with a ResultCode and a JSONObject of details; the class sets no rule for
     * either argument, so handling null is up to the subclass.
     */
    public abstract void finishWithResult(ResultCode code, JSONObject info);
}
