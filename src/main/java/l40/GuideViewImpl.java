/*
 * Adapts a collection presenter to the GuideView contract. Its view setters forward to the
 * DetectView captured in bindView, and installed back and next runnables override the default
 * navigation. A result mode (auto-capture with a title camera attached, or an overlay fragment
 * present) redirects tracking calls, the page id and the confirm dialog to variants keyed by the
 * controller's result id. Every view setter is a no-op until bindView has received a DetectView.
 * stopVoice clears both overrides and puts the view back into its confirm state.
 */
package l40;

import ag.HtmlTextUtils;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import collect.CameraView;
import cf.CollectPresenter;
import collect.DetectConfig;
import collect.DetectView;

import com.didichuxing.security.ocr.OcrController;
import com.didichuxing.security.ocr.R;

import tf.OneSdkManager;

import app.audio.listener.ResultCode;

import params.CollectParams;

import dialog.CommonDialog.ButtonClickListener;

public class GuideViewImpl extends CollectPresenter implements GuideView {

    /**
     * Set only when bindView receives a DetectView; while it is null, every forwarding method does
     * nothing and getCustomView returns null.
     */
    public DetectView detectView;
    public OcrController ocrController;
    public Runnable backAction;
    public Runnable nextAction;

    public GuideViewImpl(OcrController ocrController, FragmentActivity fragmentActivity, CollectParams collectParams, DetectConfig detectConfig) {
        super(fragmentActivity, collectParams, detectConfig, ocrController);

        this.ocrController = ocrController;
    }


    @Override
    public void reportErrorCode(ResultCode resultCode) {
        // Logs the code with 1 or 0 taken from the controller's flag, then reports it either as a
        // result carrying the result id or as an error, depending on mode.
        getBuryPoint().logErrorCode(resultCode.code, ocrController.isFlagSet() ? 1: 0);
        if (isResultMode()) {
            getBuryPoint().showResult(resultCode.code, ocrController.getResultId());
        } else {
            getBuryPoint().showError(resultCode.code);
        }
    }

    @Override
    public void onShowPreview() {
        if (isResultMode()) {
            getBuryPoint().showConfirm();
        } else {
            super.onShowPreview();
        }
    }


    public boolean isResultMode() {
        // && binds tighter than ||, so this reads as (auto-capture and title camera attached) or
        // overlay fragment present; an overlay fragment alone is enough.
        return isAutoCapture() && isTitleCameraAttached()
                || getOverlayFragment() != null;
    }

    @Override
    public void bindView(CameraView cameraView) {
        // super.bindView runs before detectView is assigned, and the assignment happens before
        // setImageDesc, so the description call below already reaches the view.
        super.bindView(cameraView);
        if (cameraView instanceof DetectView) {
            detectView = (DetectView) cameraView;
        }
        setImageDesc(guideResult.card.cardImgDesc);
        // In reselect mode, the description comes from the card when algoModelSwitch is on and
        // from a fixed prompt string otherwise.
        if (isReselectMode() && detectView != null) {
            if (guideResult.card.algoModelSwitch) {
                detectView.setCertificateTypeCheck(guideResult.card.cardImgDesc);
            } else {
                detectView.setCertificateTypeCheck("请确认是否使用该图片");
            }
        }
    }

    @Override
    public void resetGuide() {

    }

    @Override
    public void onFinishCollect() {
        // The hint is parsed as HTML and shown only when non-empty; the inherited finish handling
        // runs in either case.
        if (!TextUtils.isEmpty(guideResult.card.confirmUploadPageHintWriting)) {
            setCertificateInfo(HtmlTextUtils.fromHtml(guideResult.card.confirmUploadPageHintWriting));
        }
        super.onFinishCollect();
    }

    @Override
    public void onNext() {
        // An installed next action replaces the default handling entirely; setNextAction(null)
        // restores super.onNext.
        if (nextAction != null) {
            nextAction.run();
        } else {
            super.onNext();
        }
    }

    @Override
    public void setMaskVisible(boolean visible) {
        if (detectView != null) {
            detectView.setRecaptureVisible(visible);
        }
    }


    @Override
    public void setImageDesc(String title) {
        if (detectView != null) {
            detectView.setCertificateTypeCheck(title);
        }
    }

    @Override
    public void setRecaptureLabel(String label) {
        if (detectView != null) {
            detectView.setRecaptureLabel(label);
        }
    }

    @Override
    public View getCustomView(View customView) {
        return detectView != null ? detectView.replaceContent(customView) : null;
    }

    @Override
    public void setButtonEnabled(boolean enable) {
        if (detectView != null) {
            detectView.applyButtonStyle(enable);
        }
    }

    @Override
    public void setCertificateInfo(CharSequence charSequence) {
        if (detectView != null) {
            detectView.setCertificateInfo(charSequence);
        }
    }


    @Override
    public void setBackAction(Runnable action) {
        backAction = action;
    }

    @Override
    public String getPageId() {
        // Reports the page as "resultpg" in result mode so tracking distinguishes it from the
        // inherited page id.
        return isResultMode() ? "resultpg" : super.getPageId();
    }

    @Override
    public boolean isTitleCameraAttached() {
        return detectView != null && detectView.isTitleCameraAttached();
    }

    @Override
    public void setCaptureEnabled(boolean enable) {
        if (detectView != null) {
            detectView.setFeedbackVisible(enable);
        }
    }

    @Override
    public void onBack() {
        // Follows the same override rule as onNext, using the back action instead.
        if (backAction != null) {
            backAction.run();
        } else {
            super.onBack();
        }
    }

    @Override
    public void showDialog(ButtonClickListener positiveButtonListener, ButtonClickListener negativeButtonListener) {
        // In result mode the confirm dialog carries the controller's result id instead of using
        // the inherited dialog.
        if (isResultMode()) {
            getDialogManager().showConfirmDialog(ocrController.getResultId(), positiveButtonListener, negativeButtonListener);
        } else {
            super.showDialog(positiveButtonListener, negativeButtonListener);
        }
    }

    @Override
    public void showDialog(String title, String content, View.OnClickListener leftBtnOnClickListener, View.OnClickListener rightBtnOnClickListener) {
        getDialogManager().showTwoButtonDialog(title, content, leftBtnOnClickListener, rightBtnOnClickListener);
    }

    @Override
    public void setNextAction(Runnable action) {
        nextAction =action;
    }

    //恢复到原始状态
    @Override
    public void stopVoice() {
        // Clearing both runnables first makes onBack and onNext fall back to the inherited
        // behaviour.
        setBackAction(null);
        setNextAction(null);
        if (detectView != null) {
            // Both branches end in showConfirmState; they differ only in whether the description
            // comes from the card or from a localized string resource.
            if (guideResult.card.algoModelSwitch) {
                detectView.setCertificateTypeCheck(guideResult.card.cardImgDesc);
                detectView.showConfirmState();
            } else {
                detectView.setCertificateTypeCheck(OneSdkManager.getLocalizedString(R.string.safety_onesdk_album_pic_hint_writing));
                detectView.showConfirmState();
            }
        }
    }

    @Override
    public void setStatusText(String statusText) {
        if (detectView != null) {
            detectView.setUploadText(statusText);
        }
    }

    @Override
    public void reportClick() {
        // Result mode reports the click with the controller's result id; otherwise the inherited
        // reporting applies.
        if (isResultMode()) {
            getBuryPoint().showResultWithId(ocrController.getResultId());
        } else {
            super.reportClick();
        }
    }
}
