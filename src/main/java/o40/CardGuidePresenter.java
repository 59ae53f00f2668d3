/*
 * Runs the guide page shown before eID card capture. attachView fills the page from the request's
 * card settings, hides the permission notice after three seconds, and either prompts the user to
 * turn on NFC or initialises EidManager behind a loading spinner. onCaptureClick repeats the NFC
 * check and initialisation, then hands off to the SDK collector. Init errors and the NFC prompt
 * open dialogs; when a backup card is allowed, their button passes a result code to the listener.
 * The exit paths report to the tracker and then call OneSdkManager. Most other interface methods
 * are empty or return a fixed value.
 */
package o40;

import ag.ColorUtils;
import ag.NfcUtils;
import ag.WindowStyler;

import af.CollectParams;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import bf.FrameListener;
import bf.PageEvent;
import bf.SignListener;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DetectRectChecker;
import com.didi.safety.onesdk.business.DialogHelper.ButtonClickListener;
import com.didi.safety.onesdk.business.ErrorDialogHelper;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.security.ocr.R;

import d00.HandlerHolder;

import df.BasePresenter;
import df.GuideView;

import f70.VoidCallback;

import jf.FrameDetector;

import org.json.JSONObject;

import tf.OneSdkManager;

import y30.EidManager;

import app.audio.listener.ResultCode;

public class CardGuidePresenter extends BasePresenter implements DetectRectChecker {

    /**
     * Set only by attachView, through a cast. hideTask and reportCaptureState dereference it, so
     * they rely on attachView having run first.
     */
    public IdCardGuidePage page;
    public FragmentActivity activity;
    public CollectParams request;
    /**
     * Receives EID_NFC_CLOSE or EID_INIT_FAIL when the user picks the backup-card button. When it
     * is null, those buttons report nothing.
     */
    public GuideListener listener;
    /**
     * Read only by hasBackupCard, which passes it to EidFlowHelper.isBackupAllowed.
     */
    public int state;

    public CardGuidePresenter(FragmentActivity activity, CollectParams request) {
        this.activity = activity;
        this.request = request;
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getCardIndex() {
        return request.cardIndex;
    }

    @Override
    public void setFrameListener(FrameListener listener) {
    }

    @Override
    public DetectRectChecker getChecker() {
        return this;
    }

    @Override
    public void onHint(String msg) {

    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onStrings(String[] result) {
    }

    @Override
    public void onCodeResult(String code) {
    }

    @Override
    public void onUriReady(Uri uri) {
    }

    @Override
    public void playSound(String path, MediaPlayer.OnCompletionListener listener) {
    }

    @Override
    public boolean isAlgoModelEnabled() {
        return request.card.algoModelSwitch;
    }

    @Override
    public void setLandscape(boolean landscape) {
    }

    @Override
    public Bitmap decodeFrame(byte[] data, int width, int height, int degree) {
        return null;
    }

    @Override
    public boolean checkDetectRect(int index, int total, float currentX, float currentY, float maxX,
            float maxY) {
        return false;
    }

    @Override
    public OneSdkCameraInfo getCameraInfo() {
        return null;
    }

    @Override
    public void onAlgoModelChanged(boolean isAlgoModel) {
    }

    @Override
    public float getScale(int totalWidth, int totalHeight, float currentWidth, float currentHeight, float x, float y) {
        return 0;
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return null;
    }

    @Override
    public void onStopCapture() {
    }

    @Override
    public boolean isLandscape() {
        return false;
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    @Override
    public void attachFragment(Fragment fragment) {
    }

    @Override
    public FrameDetector getFrameDetector() {
        return null;
    }

    @Override
    public void setSignListener(SignListener listener) {
    }

    @Override
    public void setAnimationEnd(Animator.AnimatorListener animatorListener) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onVisibilityChanged(boolean b) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void setWindowBrightness(int progress) {
        // A null activity makes this a no-op.
        if (activity != null) {
            com.didichuxing.diface.utils.BrightnessUtils.setWindowBrightness(activity, progress);
        }
    }

    @Override
    public void attachView(GuideView view) {
        // Throws ClassCastException for any GuideView that is not an IdCardGuidePage.
        page = (IdCardGuidePage) view;
        getTracker().trackPageShow();
        page.setPermissionVisible(true);
        page.setViewColor(request.card.viewColor);
        page.idCardImage.setContentDescription(request.card.cardImgDesc);
        page.setRequireTitle(request.card.hintWritingTitle);
        // TextUtils.isEmpty treats null as empty, so a missing URL also skips loading the example
        // image.
        if (!TextUtils.isEmpty(request.card.previewUrl)) {
            page.loadExampleImage(request.card.previewUrl);
        }
        // hideTask clears the permission notice after 3000 ms. onDestroy removes it so it cannot
        // run after the presenter is destroyed.
        HandlerHolder.getMainHandler().postDelayed(hideTask, 3000);

        // With NFC off, only the prompt appears and EidManager is not initialised until a later
        // capture click.
        if (!NfcUtils.isNfcEnabled(activity)) {
            showNfcPrompt();
        } else {
            final DiSafetyLoading loading = new DiSafetyLoading(activity)
                    .setIconRes(com.didi.safety.onesdk.R.drawable.safety_onesdk_loading);
            loading.show();
            EidManager.init(activity, new VoidCallback() {
                @Override
                public void onSuccess() {
                    loading.dismiss();
                }

                @Override
                public void onFailed(int code) {
                    loading.dismiss();
                    // The spinner is dismissed before handleError, so it does not stay on screen
                    // under the error dialog.
                    handleError(code);
                }
            });
        }

    }

    /**
     * Stored in a field because removeCallbacks in onDestroy matches the same Runnable instance
     * that was posted.
     */
    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            page.setPermissionVisible(false);
        }
    };

    @Override
    public void onCaptureClick() {
        // Checked again on each click, because NFC can be switched on or off after attachView ran.
        boolean isNfcEnabled = NfcUtils.isNfcEnabled(activity);
        getTracker().trackNfcEnabled(isNfcEnabled);
        if (!isNfcEnabled) {
            showNfcPrompt();
        } else {
            final DiSafetyLoading loading = new DiSafetyLoading(activity)
                    .setIconRes(com.didi.safety.onesdk.R.drawable.safety_onesdk_loading);
            loading.show();
            EidManager.init(activity, new VoidCallback() {
                @Override
                public void onSuccess() {
                    loading.dismiss();
                    launchCapture();
                }

                @Override
                public void onFailed(int code) {
                    loading.dismiss();
                    // The failure path reports the capture state here, because launchCapture,
                    // which normally reports it, is not reached.
                    reportCaptureState();
                    handleError(code);
                }
            });
        }
    }

    /**
     * Reports the capture state first. With no collector registered, it ends the flow with
     * STATE_EXCEPTION, which also finishes the activity.
     */
    public final void launchCapture() {
        reportCaptureState();
        if (OneSdkManager.getCollector() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
        } else {
            OneSdkManager.getCollector().startCollect(request.cardIndex, activity, false);
        }
    }

    private void finishWithCode(ResultCode code) {
        finishWithResult(code, null);
    }

    public void reportCaptureState() {
        // 0 means the read button is not selected. When it is selected, the value is 1 for
        // landscape and 2 otherwise. isLandscape always returns false here, so a selected button
        // reports 2.
        int orientation = 0;
        if (page.readButton.isSelected()) {
            orientation = isLandscape() ? 1 : 2;
        }
        getTracker().trackCaptureState(orientation);
    }

    @Override
    public void showHint(String hint, int delay) {
    }

    @Override
    public ErrorDialogHelper createDialogHelper() {
        // A fresh tracking builder is made on each call with page id "guidepg". Unlike getTracker,
        // it sets no product value.
        BuryPoint.Builder b = new BuryPoint.Builder();
        b.oneId = request.oneId;
        b.token = request.token;
        b.bizCode = request.bizCode;
        b.cardArray = request.cardArray;
        b.collectCard = request.card.cardName;
        b.pageId = "guidepg";
        // The theme colour comes from the card's viewColor.themeColor, with df_theme_color passed
        // as the default.
        return new ErrorDialogHelper(activity).setBuryPoint(b)
                .setThemeColor(ColorUtils.parseColorOrDefault(request.card.viewColor.themeColor,
                        activity.getResources().getColor(R.color.df_theme_color)));
    }

    @Override
    public void onDestroy() {
        HandlerHolder.getMainHandler().removeCallbacks(hideTask);
    }

    @Override
    public String getPageId() {
        return "guidepg";
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onPageEvent(PageEvent event) {

    }

    @Override
    public void onCancel() {
        showCancelDialog();
    }

    private boolean hasBackupCard() {
        // Needs both permission from isBackupAllowed(state) and a non-empty backupCard list.
        // Short-circuit evaluation keeps size() from running on a null list.
        return EidFlowHelper.isBackupAllowed(state)
                && request.card.backupCard != null
                && request.card.backupCard.size() > 0;
    }

    private void showCancelDialog() {
        // There is no cancel action. Confirming closes the activity, releases EidManager, then
        // reports USER_CANCEL.
        showDialog(null, new ButtonClickListener() {
            @Override
            public void onClick() {
                finishActivity();
                EidManager.release();
                recordAndFinish(ResultCode.USER_CANCEL);
            }
        });
    }

    public void showDialog(ButtonClickListener cancel, ButtonClickListener confirm) {
        createDialogHelper().showExitDialog(cancel, confirm);
    }

    @Override
    public void onCloseClick() {
        getTracker().trackBackClick();
        showCancelDialog();
    }

    @Override
    public void finishActivity() {
        activity.finish();
    }

    /**
     * Unlike finishWithResult, this does not finish the activity itself and calls exitAndCallback
     * without info. Callers close the activity beforehand.
     */
    public final void recordAndFinish(ResultCode code) {
        getTracker().reportExit(code.code);
        getTracker().reportResult(code.code);
        OneSdkManager.exitAndCallback(code);
    }

    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(activity)
                .setIconRes(com.didi.safety.onesdk.R.drawable.safety_onesdk_loading);
    }

    @Override
    public void onHostStop() {
    }

    @Override
    public BuryPoint getTracker() {
        // A new BuryPoint is built on each call from the request's identifiers, with product 5 and
        // the page id from getPageId.
        BuryPoint.Builder b = new BuryPoint.Builder();
        b.oneId = request.oneId;
        b.token = request.token;
        b.bizCode = request.bizCode;
        b.cardArray = request.cardArray;
        b.collectCard = request.card.cardName;
        b.pageId = getPageId();
        b.product = 5;
        return new BuryPoint(b);
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return request.card;
    }

    private void showNfcPrompt() {
        EidFlowHelper.prepareErrorDialog();
        // The layout is inflated with no parent, because it becomes the content of the dialog.
        View prompt = LayoutInflater.from(activity).inflate(R.layout.onesdk_eid_open_nfc_layout, null);
        ((TextView) prompt.findViewById(R.id.tv_try_capture)).setTextColor(ColorUtils.parseColorOrDefault(
                request.card.viewColor.themeColor, activity.getResources().getColor(R.color.df_theme_color)));
        // The "try capture" text is made visible only when a backup card is allowed. Its dialog
        // button sends EID_NFC_CLOSE to the listener.
        if (hasBackupCard()) {
            prompt.findViewById(R.id.tv_try_capture).setVisibility(View.VISIBLE);
            createDialogHelper().showOpenNfcWithBackup(prompt,
                    new ButtonClickListener() {
                        @Override
                        public void onClick() {
                            if (listener != null) {
                                listener.onResult(ResultCode.EID_NFC_CLOSE);
                            }
                        }
                    }, null);
        } else {
            createDialogHelper().showOpenNfc(prompt, null);
        }
    }

    private void handleError(int code) {
        // Code -13010 selects the "unsupported" dialogs and every other code selects the "init
        // fail" dialogs. Each has a backup-card variant whose button sends EID_INIT_FAIL. For
        // example, -13010 with a non-empty backup list and isBackupAllowed true leads to
        // showInitUnsupportedWithBackup.
        EidFlowHelper.prepareErrorDialog();
        // error -13010 has its own dialogs
        if (-13010 == code) {
            if (hasBackupCard()) {
                createDialogHelper().showInitUnsupportedWithBackup(code,
                        new ButtonClickListener() {
                            @Override
                            public void onClick() {
                                if (listener != null) {
                                    listener.onResult(ResultCode.EID_INIT_FAIL);
                                }
                            }
                        }, null);
            } else {
                createDialogHelper().showInitUnsupported(code, null);
            }
        } else {
            if (hasBackupCard()) {
                createDialogHelper().showInitFailWithBackup(code,
                        new ButtonClickListener() {
                            @Override
                            public void onClick() {
                                if (listener != null) {
                                    listener.onResult(ResultCode.EID_INIT_FAIL);
                                }
                            }
                        }, null);
            } else {
                createDialogHelper().showInitFail(code, null);
            }
        }
    }

    /** The eID guide shows no camera and no album. */
    @Override
    public void onCameraReady() {
    }

    @Override
    public void onAlbumCaptureClick() {
    }

    @Override
    public void onPreviewStop() {
    }

    @Override
    public void onStartCapture() {

    }

    @Override
    public void finishWithResult(ResultCode code, JSONObject info) {
        getTracker().reportExit(code.code);
        getTracker().reportResult(code.code);
        finishActivity();
        OneSdkManager.exitAndCallbackBiz(code, info);
    }

}
