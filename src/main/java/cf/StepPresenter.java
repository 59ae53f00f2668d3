package cf;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DetectChecker;
import com.didi.safety.onesdk.business.DetectRectChecker;
import com.didi.safety.onesdk.business.DialogHelper;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import org.json.JSONObject;

import app.audio.listener.ResultCode;
import bf.SignListener;
import jf.ScanLayout;
import listener.FocusListener;
import listener.ResultListener;

/**
 * The presenter of a capture page (CollectPresenter): what its step (DetectStep) and its detect
 * view ask of it. The view's taps come in as the detect page's callbacks: taking the picture,
 * using it (it is uploaded, and once the server takes it the run goes on), taking it again, the
 * flash, skip, back and close. While a recording runs the page is not cancelable: back does
 * nothing.
 */
public abstract class StepPresenter extends BaseDetectCallback implements DetectChecker {

    public boolean cancelable = true;
    /** What the server answered to the step's upload (null until it took the picture). */
    public JSONObject uploaded;

    public abstract void attachView(CollectView view);

    public abstract void showCollectResult();

    public abstract void setModels(String[] names);

    public abstract void updateCollectFrame(String url);

    public abstract void onFlashClick();

    public abstract void manualFocus(FocusListener listener);

    public abstract void onPreviewClick();

    public abstract void setCanDetect(boolean canDetect);

    public abstract int getCardIndex();

    public abstract void retry();

    public abstract void stopRecord();

    public abstract void showTip(String tip, int desc);

    public abstract void reportAndFinish(ResultCode resultCode, JSONObject clues);

    public abstract void showFragment(Fragment fragment);

    public abstract void recordVideo(SignListener listener);

    public abstract void onFinishCollect();

    public abstract void pauseDetect();

    public abstract void setBrightness(int alpha);

    public abstract void playVoice(String voiceKey, MediaPlayer.OnCompletionListener onCompletionListener);

    public abstract void playVoiceOnly(String voiceKey);

    public abstract void onCloseClick();

    public abstract void uploadCollect(ResultListener listener);

    public abstract void onMute(boolean current);

    public abstract void enableButton();

    public abstract void showImage(Uri uri);

    public abstract DialogHelper createDialog();

    public abstract void nextCard();

    public abstract void onCaptureDone();

    public abstract void onCaptureFailed();

    public abstract DiSafetyLoading createLoading();

    public abstract void onCaptureStart();

    public abstract void onSkipClick();

    public abstract OneSdkCameraInfo getCameraInfo();

    public abstract boolean isVoiceOn();

    public abstract void toggleVoice();

    public abstract void onLeave();

    public abstract void onRemoveFragment();

    public abstract void finishActivity();

    public abstract Bitmap cropFrame(byte[] data, int width, int height, int rotation);

    public abstract float getOverlapRatio(int imgWidth, int imgHeight, float left, float top, float right, float bottom);

    public abstract BuryPoint getBuryPoint();

    public abstract void setOutline(String outline);

    public abstract void refocus();

    public abstract DetectRectChecker getDetectRectChecker();

    public abstract GuideResponseResult.Card getCard();

    public abstract void setAlgoModelSwitch(boolean algoModelSwitch);

    public abstract boolean isAlgoModelSwitch();

    public abstract ScanLayout getPreviewLayout();

    public abstract void disableButton();

    public abstract void setButtonVisible(boolean visible);

    public abstract void playAnimation(Animator.AnimatorListener listener);

    public abstract Bitmap cropImage(Bitmap image);

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onResume();

    public abstract void setCapturedBitmap(Bitmap captureBitmap);

    /** The page the step's tracking names (the capture page, or the upload page once the picture is shown). */
    public abstract String getPageId();

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    // The step's side (DetectChecker).

    @Override
    public GuideResponseResult.Card getConfig() {
        return getCard();
    }

    @Override
    public void onResult(ResultCode code, JSONObject data) {
        reportAndFinish(code, data);
    }

    // The detect view's side.

    @Override
    public void bindView(DetectView detectView) {
        attachView((CollectView) detectView);
    }

    /** The camera takes the picture; it is shown with its bar (use it, take it again). */
    @Override
    public void onTakePhoto() {
        onCaptureStart();
        recordVideo(new SignListener() {
            @Override
            public void onResult(events.ResultEvent.Data result) {
            }

            @Override
            public void onCancel() {
                onCaptureFailed();
            }

            @Override
            public void onSuccess(detect.RecordCallback.Result result) {
                Bitmap picture = result.jpg == null ? null
                        : android.graphics.BitmapFactory.decodeByteArray(result.jpg, 0, result.jpg.length);
                if (picture == null) {
                    onCaptureFailed();
                    return;
                }
                setCapturedBitmap(picture);
                onCaptureDone();
                onFinishCollect();
            }
        });
    }

    /** The driver uses the picture: it is uploaded; once the server takes it the run goes on to its next card. */
    @Override
    public void onBack() {
        if (!cancelable) {
            return;
        }
        uploadCollect(new ResultListener() {
            @Override
            public void onResult(detect.UploadCallback.Result result) {
                if (ResultCode.SUCCESS.code == result.code) {
                    uploaded = result.data;
                    nextCard();
                } else {
                    onCaptureFailed();
                }
            }
        });
    }

    @Override
    public void onRecapture() {
        retry();
    }

    @Override
    public void onFlashChanged(boolean flashOn) {
        onFlashClick();
    }

    @Override
    public void onSkip() {
        onSkipClick();
    }

    @Override
    public void onClose() {
        if (cancelable) {
            onCloseClick();
        }
    }

    @Override
    public void setCameraOn(boolean flag) {
        setCanDetect(flag);
    }
}
