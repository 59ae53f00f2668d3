/*
 * Drives an NFC identity-card reading step: it turns on the platform reader mode, hands each
 * discovered tag to the shared card reader, and turns the reader's callbacks into views on the
 * bound scan fragment or into error dialogs. Reading is paused whenever a loading indicator,
 * dialog or overlay fragment appears, and restarted through tryStartEid once none is left, using
 * counters for how many are open. nfcState gates the reader callbacks, so results and errors that
 * arrive after a pause are dropped. Delayed timeout, hint and error tasks on the main handler are
 * cancelled on success, pause, finish and destroy. A success passes the request id to the flow
 * listener, and most failure dialogs can fall back to a backup card when the flow type and card
 * config allow it.
 */
package o40;

import ag.ColorUtils;
import ag.FragmentRemover;
import ag.WindowStyler;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import af.CollectParams;

import cf.DetectView;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DialogHelper.ButtonClickListener;
import com.didi.safety.onesdk.business.DetectRectChecker;
import com.didi.safety.onesdk.business.ErrorDialogHelper;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.veltefen.idocr.sdk.bean.VeltefenResult;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.json.JSONObject;

import app.audio.listener.ResultCode;

/**
 * Presenter for the NFC page; it uses no camera, so the camera, capture and image callbacks are
 * empty or return null, false or 0.
 */
public class NfcEidController extends cf.BaseCollectPresenter implements DetectRectChecker {
    /**
     * Read only by hasBackupCard through EidFlowHelper.isBackupAllowed; set later through
     * setFlowType, not by the constructor.
     */
    public int flowType;
    public FragmentActivity activity;
    public CollectParams sdkParams;

    /**
     * When false, tryStartEid passes its guards but does not start reading; setEnabled(true)
     * retries at once.
     */
    public boolean enabled = true;

    /**
     * Assigned by bindView through a cast, so the hint task, the reader callbacks, tryStartEid and
     * onDestroy all need bindView to have run first.
     */
    public EidScanFragment scanView;
    /**
     * Posted once reader mode is on and timeOutSec is positive; removed when a tag is discovered,
     * on a result, on pause, on finish and on destroy.
     */
    public Runnable nfcTimeoutTask = new Runnable() {
        @Override
        public void run() {
            handleTimeout();
        }
    };

    /**
     * A single reusable instance, so removeCallbacks followed by postDelayed replaces any error
     * report that is still waiting.
     */
    public ErrorTask errorTask = new ErrorTask();

    /**
     * Posted 30 s after the waiting view is shown, to switch to the find-NFC hint; onStart removes
     * it once a card is being read.
     */
    public Runnable hintTask = new Runnable() {
        @Override
        public void run() {
            scanView.showFindNfc(sdkParams.card.hintWriting);
        }
    };

    /**
     * UNKNOWN means the reader is off, NO_READING means init is in progress, READING means reader
     * mode is on and callbacks are acted on.
     */
    private static final int NFC_UNKNOWN = 0;
    private static final int NFC_READING = 1;
    private static final int NFC_NO_READING = 2;
    public int nfcState = NFC_UNKNOWN;

    /**
     * Receives the success request id and the fallback result codes; the fallback click handlers
     * check it for null before use.
     */
    public EidFlowListener requestSink;

    /**
     * Looked up again on every start; disableNfcReader allows it to be null when reading never
     * started.
     */
    public NfcAdapter nfcAdapter;
    /**
     * Reader callbacks for one tag read; they run after processTag, which is itself posted to the
     * main handler.
     */
    public f70.VeltefenResultListener eidCallback = new f70.VeltefenResultListener() {

        @Override
        public void onStart() {
            super.onStart();
            // Once a read has begun, the delayed hint must not replace the reading view.
            d00.HandlerHolder.getMainHandler().removeCallbacks(hintTask);
            scanView.showReading();
        }

        @Override
        public void onError(int code, String message) {
            // Listed codes go straight to a dialog, but only while reading is on; a callback that
            // arrives after a pause shows nothing.
            switch (code) {
                case -93005:
                case -91005:
                case -22003:
                case -20003:
                case -20002:
                case -20001:
                    if (isNfcRunning()) {
                        handleNetException(code);
                    }
                    break;
                case -93002:
                    if (isNfcRunning()) {
                        handleWrongCard(code);
                    }
                    break;
                case -93001:
                case -1:
                    if (isNfcRunning()) {
                        handleMoveCard(code);
                    }
                    break;
                // Any other code is reported through errorTask 3 s later instead of at once.
                // Removing the pending post first means only the last code within 3 s shows:
                // errors at t=0 and t=1 s give one dialog at t=4 s for the second code. A result
                // in the meantime cancels it.
                default:
                    d00.HandlerHolder.getMainHandler().removeCallbacks(errorTask);
                    errorTask.setCode(code);
                    errorTask.setMessage(code + ", " + message);
                    d00.HandlerHolder.getMainHandler().postDelayed(errorTask, 3000);
            }
        }

        @Override
        public void onResult(VeltefenResult veltefenResult) {
            // Results that arrive after a pause or a finish are ignored.
            if (!isNfcRunning()) {
                return;
            }
            // The reader is turned off first so another tag cannot start a second read, and the
            // state goes back to UNKNOWN so later error callbacks are dropped by isNfcRunning.
            disableNfcReader();
            d00.HandlerHolder.getMainHandler().removeCallbacks(errorTask);
            d00.HandlerHolder.getMainHandler().removeCallbacks(nfcTimeoutTask);
            // A null result or an empty reqId gives no dialog and no callback; the reader stays
            // off until tryStartEid runs again.
            if (veltefenResult != null && !TextUtils.isEmpty(veltefenResult.reqId)) {
                requestSink.onEidSuccess(veltefenResult.reqId);
            }

        }
    };

    /**
     * Holds the latest error code and message for the delayed report; run uses only the code.
     */
    public class ErrorTask implements Runnable {
        public int code = 0;
        public String message = null;

        public void setMessage(String msg) {
            this.message = msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        @Override
        public void run() {
            // State is checked again when the task runs, because reading may have been paused
            // during the 3 s delay.
            if (isNfcRunning()) {
                handleNfcError(code);
            }
        }
    }

    /**
     * Number of open loading indicators made by createLoading; while it is above 0, tryStartEid
     * does nothing.
     */
    public int loadingCount = 0;
    /**
     * Number of open dialogs made by createDialogHelper; while it is above 0, tryStartEid does
     * nothing.
     */
    public int pendingRequests;

    /**
     * A fresh id on each reader start; buildBuryPoint sends it as preId, so events after a restart
     * carry the new id.
     */
    public String requestId = null;
    /**
     * Overlay added by showFragment; while it is set and attached, reading is not restarted.
     */
    public Fragment currentFragment = null;

    /**
     * Stores only the activity and params; flowType and requestSink must be set through their
     * setters before any error or success path uses them.
     */
    public NfcEidController(FragmentActivity activity, CollectParams params, cf.CollectConfig detectParams) {
        this.activity = activity;
        this.sdkParams = params;
    }

    /**
     * A new builder on every call, taken from the current params, page id and requestId.
     */
    private BuryPoint.Builder buildBuryPoint() {
        BuryPoint.Builder buryPoint = new BuryPoint.Builder();
        buryPoint.oneId = sdkParams.oneId;
        buryPoint.token = sdkParams.token;
        buryPoint.bizCode = sdkParams.bizCode;
        buryPoint.cardArray = sdkParams.cardArray;
        buryPoint.collectCard = sdkParams.card.cardName;
        buryPoint.pageId = getPageId();
        buryPoint.preId = requestId;
        buryPoint.product = 5;
        return buryPoint;
    }

    /**
     * Through showConfirmDialog, the first listener does nothing, so the dialog only closes and
     * its dismiss hook restarts reading; the second ends the flow with EID_USER_CANCEL.
     */
    private void showExitConfirm() {
        this.showConfirmDialog(new ButtonClickListener() {
            @Override
            public void onClick() {

            }
        }, new ButtonClickListener() {
            @Override
            public void onClick() {
                NfcEidController.this.finishWithCode(ResultCode.EID_USER_CANCEL);
            }
        });
    }

    /**
     * Goes through onError so that reporting, finishing the activity and notifying the manager
     * happen in one place, with no extra JSON.
     */
    private void finishWithCode(ResultCode code) {
        onError(code, null);
    }

    /**
     * Packs the UUID's 128 bits into 16 bytes. URL-safe Base64 without padding or wrapping gives
     * 22 characters (16 bytes is 128 bits, and 128 / 6 rounds up to 22). Replacing '_' with '-'
     * leaves only letters, digits and '-'.
     */
    private String generateRequestId() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return Base64.encodeToString(buffer.array(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP).replace('_',
                '-');
    }

    /**
     * Resetting to UNKNOWN both lets startNfcReader run again and makes isNfcRunning false, so
     * late callbacks are ignored.
     */
    public void disableNfcReader() {
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(activity);
        }
        nfcState = NFC_UNKNOWN;
    }

    /**
     * Returns early while an init is pending, so repeated resumes cannot start a second init. With
     * no adapter, or NFC switched off, it shows the open-NFC dialog and leaves the state UNKNOWN.
     * Otherwise it inits the card manager behind a loading indicator and turns on reader mode on
     * success. That indicator is not made by createLoading, so it does not change loadingCount.
     */
    public final void startNfcReader() {
        if (NFC_NO_READING == nfcState) {
            return;
        }

        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            nfcState = NFC_UNKNOWN;
            showOpenNfcPage();
        } else {
            nfcState = NFC_NO_READING;
            final DiSafetyLoading loading =
                    new DiSafetyLoading(activity).setIconRes(R.drawable.safety_onesdk_loading);
            loading.show();
            y30.EidManager.init(activity, new f70.VoidCallback() {
                @Override
                public void onFailed(int code) {
                    loading.dismiss();
                    nfcState = NFC_UNKNOWN;
                    handleInitFail(code);
                }

                @Override
                public void onSuccess() {
                    loading.dismiss();
                    // Set before reader mode is enabled, so a tag found right away already passes
                    // isNfcRunning.
                    nfcState = NFC_READING;
                    Bundle options = new Bundle();
                    // Android reads this value in milliseconds, so tag presence is checked every
                    // 300 ms.
                    options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 300);
                    nfcAdapter.enableReaderMode(
                            activity,
                            new NfcAdapter.ReaderCallback() {
                                @Override
                                public void onTagDiscovered(final Tag tag) {
                                    // Moves tag handling onto the main handler, so views and state
                                    // change on the same thread as the posted timeout, hint and
                                    // error tasks.
                                    d00.HandlerHolder.getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            processTag(tag);
                                        }
                                    });
                                }
                            },
                            NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
                                    | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V
                                    | NfcAdapter.FLAG_READER_NFC_BARCODE,
                            options);
                    // A timeOutSec of 0 or less means no timeout; 20 gives 20000 ms. Multiplying
                    // by 1000L does the math in long.
                    if (sdkParams.card.timeOutSec > 0) {
                        d00.HandlerHolder.getMainHandler().postDelayed(nfcTimeoutTask, sdkParams.card.timeOutSec * 1000L);
                    }
                }
            });
        }
    }

    /**
     * True only when the flow type allows backup and the card's backup list is present and not
     * empty; a null list gives false.
     */
    public final boolean hasBackupCard() {
        return EidFlowHelper.isBackupAllowed(flowType)
                && sdkParams.card.backupCard != null
                && sdkParams.card.backupCard.size() > 0;
    }

    public final boolean isNfcRunning() {
        return NFC_READING == nfcState;
    }

    /**
     * Drops the pending hint and shows it at once instead of waiting the 30 s.
     */
    public void restartScan() {
        getBuryPoint().trackNotFoundClick();
        d00.HandlerHolder.getMainHandler().removeCallbacks(hintTask);
        scanView.showFindNfc(sdkParams.card.hintWriting);
    }

    /**
     * The timeout is cancelled as soon as any tag shows up, even when no card reader exists;
     * without a reader the tag is ignored and no new timeout is posted.
     */
    public void processTag(Tag tag) {
        d00.HandlerHolder.getMainHandler().removeCallbacks(nfcTimeoutTask);
        e70.CardReader eid = y30.EidManager.eid;
        if (eid != null) {
            eid.readFromTag(tag, eidCallback);
        }
    }

    @Override
    public boolean needCamera() {
        return false;
    }

    /**
     * Shows the waiting view with the card's colors, description and outline, and schedules the
     * find-NFC hint 30 s later.
     */
    @Override
    public void bindView(final DetectView view) {
        scanView = (EidScanFragment) view;
        getBuryPoint().trackPageEnter();
        scanView.applyViewColor(sdkParams.card.viewColor);
        scanView.idCardImage.setContentDescription(sdkParams.card.cardImgDesc);
        scanView.showWaiting(sdkParams.card.hintWriting, sdkParams.card.outlineUrl);
        d00.HandlerHolder.getMainHandler().postDelayed(hintTask, 30000);
    }

    @Override
    public DetectRectChecker getRectChecker() {
        return this;
    }

    public void setRequestSink(EidFlowListener requestSink) {
        this.requestSink = requestSink;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    @Override
    public void bindResultView(bf.CaptureResultView view) {
    }

    @Override
    public void onImagesCaptured(String[] images) {
    }

    @Override
    public void onCaptureError(String message) {
    }

    /**
     * Like the other handle methods: it prepares the error dialog, then shows the backup variant,
     * whose button falls back with a fixed result code, or the plain variant when no backup card
     * is allowed.
     */
    public final void handleMoveCard(int code) {
        // tip move card
        EidFlowHelper.prepareErrorDialog();

        if (hasBackupCard()) {
            createDialogHelper().showMoveCardWithBackup(code, new ButtonClickListener() {
                @Override
                public void onClick() {
                    if (requestSink != null) {
                        requestSink.onEidFallback(ResultCode.EID_MOVE_CARD);
                    }
                }
            }, null);
        } else {
            createDialogHelper().showMoveCard(code, null);
        }
    }

    @Override
    public void onStartCapture() {
    }

    /**
     * Code -13010 selects the unsupported dialogs and every other code the generic init-failure
     * dialogs; both backup variants fall back with EID_INIT_FAIL.
     */
    public final void handleInitFail(int code) {
        EidFlowHelper.prepareErrorDialog();
        if (-13010 == code) {
            if (hasBackupCard()) {
                createDialogHelper().showInitUnsupportedWithBackup(code, new ButtonClickListener() {
                    @Override
                    public void onClick() {
                        if (requestSink != null) {
                            requestSink.onEidFallback(ResultCode.EID_INIT_FAIL);
                        }
                    }
                },null);
            } else {
                createDialogHelper().showInitUnsupported(code, null);
            }
        } else {
            if (hasBackupCard()) {
                createDialogHelper().showInitFailWithBackup(code, new ButtonClickListener() {
                    @Override
                    public void onClick() {
                        if (requestSink != null) {
                            requestSink.onEidFallback(ResultCode.EID_INIT_FAIL);
                        }
                    }
                },null);
            } else {
                createDialogHelper().showInitFail(code,null);
            }
        }
    }

    /**
     * Disabling only stores the flag; an ongoing read continues until the next pause.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            tryStartEid();
        }
    }

    public final void handleNetException(int code) {
        EidFlowHelper.prepareErrorDialog();
        if (hasBackupCard()) {
            createDialogHelper().showNetErrorWithBackup(code, new ButtonClickListener() {
                @Override
                public void onClick() {
                    if (requestSink != null) {
                        requestSink.onEidFallback(ResultCode.NET_EXCEPTION);
                    }
                }
            },null);
        } else {
            createDialogHelper().showNetError(code,null);
        }
    }

    public final void handleNfcError(int code) {
        EidFlowHelper.prepareErrorDialog();
        if (hasBackupCard()) {
            createDialogHelper().showNfcErrorWithBackup(code, new ButtonClickListener() {
                @Override
                public void onClick() {
                    if (requestSink != null) {
                        requestSink.onEidFallback(ResultCode.EID_NFC_ERROR);
                    }
                }
            },null);
        } else {
            createDialogHelper().showNfcError(code, null, null);
        }
    }

    @Override
    public int getCardIndex() {
        return sdkParams.cardIndex;
    }

    @Override
    public void onDetectError(String errorInfo, int errorCode) {
    }

    /**
     * Reports the result and the exit with the same code, closes the activity, then hands the code
     * and ext to the manager.
     */
    @Override
    public void onError(ResultCode code, JSONObject ext) {
        getBuryPoint().reportResult(code.code);
        getBuryPoint().reportExit(code.code);
        finishPage();
        tf.OneSdkManager.notifyResult(code, ext);
    }

    /**
     * With a container id of 0, nothing is shown and reading is not paused. Otherwise the overlay
     * goes on the back stack, the commit works even after state was saved, and reading pauses
     * until closeFragment.
     */
    @Override
    public void showFragment(Fragment fragment) {
        int id = scanView.getContainerId();
        if (0 == id) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(id, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        pauseEid();
    }

    @Override
    public void onCameraOpened() {

    }

    @Override
    public boolean checkDetectRect(int imageWidth, int imageHeight, float rectLeft, float rectTop, float rectRight, float rectBottom) {
        return false;
    }

    private final static int MAX_LOADING_COUNT = 1;

    /**
     * Every indicator made here pauses reading on show and tries to restart it on dismiss.
     */
    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(activity)
                .setIconRes(R.drawable.safety_onesdk_loading)
                .setListener(new DiSafetyLoading.LoadingListener() {
                    @Override
                    public void onShow() {
                        // Math.max with 1 keeps the count at least 1 after a show: 0 becomes 1, 1
                        // becomes 2.
                        loadingCount = Math.max(MAX_LOADING_COUNT, loadingCount + 1);
                        pauseEid();
                    }

                    @Override
                    public void onDismiss() {
                        // The floor at 0 keeps an extra dismiss from making the count negative and
                        // blocking later restarts.
                        loadingCount = Math.max(0, loadingCount - 1);
                        tryStartEid();
                    }
                });
    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    public OneSdkCameraInfo getCameraInfo() {
        return null;
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return sdkParams.card;
    }

    @Override
    public void onBack() {
        showExitConfirm();
    }

    @Override
    public void setFrontOriginal(boolean isFrontOriginal) {
    }

    @Override
    public void setNextListener(bf.NextStepListener next) {
    }

    /**
     * Unlike onBack, this records the back click before asking for confirmation.
     */
    @Override
    public void onClose() {
        reportExit();
        showExitConfirm();
    }

    @Override
    public void onImageSelected(Uri uri) {
    }

    @Override
    public void onFileSaved(String filePath) {
    }

    @Override
    public void setSignListener(final bf.SignListener listener) {
    }

    @Override
    public void playAudio(String s, MediaPlayer.OnCompletionListener listener) {
    }

    /**
     * A new helper on every call. Codes 200018 and 200019 switch common, server and request errors
     * to their action variants, whose button falls back with a ResultCode built from that code and
     * message; other codes keep the base behavior.
     */
    @Override
    public ErrorDialogHelper createDialogHelper() {
        ErrorDialogHelper dialogHelper = new ErrorDialogHelper(activity) {

            @Override
            public void showCommonError(int code, String message, ButtonClickListener left, ButtonClickListener right) {
                if (isSpecialCode(code)) {
                    showRetryableError(code, message, createClickListener(code, message), right);
                } else {
                    super.showCommonError(code, message, left, right);
                }
            }

            @Override
            public void showServerError(int code, String message, ButtonClickListener listener) {
                if (isSpecialCode(code)) {
                    showServerErrorWithAction(code, message, createClickListener(code, message), listener);
                } else {
                    super.showServerError(code, message, listener);
                }
            }

            @Override
            public void showRequestError(int code, String message, ButtonClickListener listener) {
                if (isSpecialCode(code)) {
                    showRequestErrorWithAction(code, message, createClickListener(code, message), listener);
                } else {
                    super.showRequestError(code, message, listener);
                }
            }

            public final boolean isSpecialCode(int code) {
                return 200018 == code
                        || 200019 == code;
            }

            public final ButtonClickListener createClickListener(final int code, final String msg) {
                return new ButtonClickListener() {
                    @Override
                    public void onClick() {
                        if (NfcEidController.this.requestSink != null) {
                            NfcEidController.this.requestSink.onEidFallback(new ResultCode(code, msg));
                        }
                    }
                };
            }
        };
        // The theme color comes from the card config, or the default theme resource when it cannot
        // be parsed.
        dialogHelper.setBuryPoint(buildBuryPoint())
                .setThemeColor(ColorUtils.parseColorOrDefault(sdkParams.card.viewColor.themeColor,
                        activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color)))
                .setOnShow(new Runnable() {
                    @Override
                    public void run() {
                        // Dialogs are counted like loading indicators, so any open dialog keeps
                        // the reader off.
                        pendingRequests = Math.max(1, pendingRequests + 1);
                        pauseEid();
                    }
                })
                .setOnDismiss(new Runnable() {
                    @Override
                    public void run() {
                        pendingRequests = Math.max(0, pendingRequests - 1);
                        tryStartEid();
                    }
                });
        return dialogHelper;
    }

    @Override
    public Bitmap yuvToBitmap(byte[] yuvData, int cameraWidth, int cameraHeight, int rotate) {
        return null;
    }

    @Override
    public boolean isAlgoModelEnabled() {
        return sdkParams.card.algoModelSwitch;
    }

    @Override
    public BuryPoint getBuryPoint() {
        return new BuryPoint(buildBuryPoint());
    }

    @Override
    public void trackEvent(String eventKey) {
    }

    @Override
    public void onUploadResult(boolean ok) {
    }

    @Override
    public jf.ImageDetector getImageDetector() {
        return null;
    }

    @Override
    public Bitmap processImage(Bitmap image) {
        return null;
    }

    /**
     * Cancels the timeout and error tasks so neither shows a dialog over a finishing activity; the
     * hint task is removed in onDestroy.
     */
    @Override
    public void finishPage() {
        activity.finish();
        d00.HandlerHolder.getMainHandler().removeCallbacks(nfcTimeoutTask);
        d00.HandlerHolder.getMainHandler().removeCallbacks(errorTask);
    }

    @Override
    public float computeRectScore(int imageWidth, int imageHeight, float rectLeft, float rectTop, float rectRight, float rectBottom) {
        return 0;
    }

    @Override
    public String getPageId() {
        return "collpg";
    }

    /**
     * Restarts reading even when no overlay was set, so it also acts as a plain resume.
     */
    @Override
    public void closeFragment() {
        if (currentFragment != null) {
            FragmentRemover.remove(currentFragment);
            currentFragment = null;
        }
        tryStartEid();
    }

    @Override
    public void cancel() {
    }

    /**
     * The try-again text takes the theme color but is made visible only when a backup card is
     * allowed, which is when the dialog offers the fallback.
     */
    public final void showOpenNfcPage() {
        EidFlowHelper.prepareErrorDialog();
        View content = LayoutInflater.from(activity)
                .inflate(com.didichuxing.security.ocr.R.layout.onesdk_eid_open_nfc_layout, null);
        TextView countOfTryAgain = content.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture);
        countOfTryAgain.setTextColor(ColorUtils.parseColorOrDefault(sdkParams.card.viewColor.themeColor,
                activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color)));
        if (hasBackupCard()) {
            countOfTryAgain.setVisibility(View.VISIBLE);
            createDialogHelper().showOpenNfcWithBackup(content, new ButtonClickListener() {
                @Override
                public void onClick() {
                    if (requestSink != null) {
                        requestSink.onEidFallback(ResultCode.EID_NFC_CLOSE);
                    }
                }
            },null);
        } else {
            createDialogHelper().showOpenNfc(content,null);
        }
    }

    @Override
    public void onFragmentClosed() {
        closeFragment();
    }

    /**
     * Runs from nfcTimeoutTask when no tag was found before timeOutSec ran out; the backup variant
     * falls back with EID_USER_TIME_OUT.
     */
    public final void handleTimeout() {
        EidFlowHelper.prepareErrorDialog();
        if (hasBackupCard()) {
            createDialogHelper().showTimeoutWithBackup(new ButtonClickListener() {
                @Override
                public void onClick() {
                    if (NfcEidController.this.requestSink != null) {
                        NfcEidController.this.requestSink.onEidFallback(ResultCode.EID_USER_TIME_OUT);
                    }
                }
            },null);
        } else {
            createDialogHelper().showTimeout(null);
        }
    }

    /**
     * Both listeners go to the exit dialog in this order; showExitConfirm relies on the second one
     * ending the flow.
     */
    public void showConfirmDialog(ButtonClickListener onConfirm,
                                  ButtonClickListener onCancel) {
        this.createDialogHelper().showExitDialog(onConfirm, onCancel);
    }

    @Override
    public void setStatusBarColor(int color) {
        if (activity != null) {
            WindowStyler.setStatusBarColor(activity.getWindow(), color);
        }
    }

    /**
     * Reached from reader code -93002 while reading; the backup variant falls back with
     * EID_WRONG_CARD.
     */
    public final void handleWrongCard(int code) {
        EidFlowHelper.prepareErrorDialog();
        if (hasBackupCard()) {
            createDialogHelper().showWrongCardWithBackup(code, new ButtonClickListener() {
                @Override
                public void onClick() {
                    if (NfcEidController.this.requestSink != null) {
                        NfcEidController.this.requestSink.onEidFallback(ResultCode.EID_WRONG_CARD);
                    }
                }
            },null);
        } else {
            createDialogHelper().showWrongCard(code,null);
        }
    }

    public void reportExit() {
        getBuryPoint().trackBackClick();
    }

    @Override
    public void onComplete() {
    }

    /**
     * Every guard must pass before reading restarts: no loading or dialog showing, no attached
     * overlay fragment, activity alive, session present. A missing session ends the flow with
     * STATE_EXCEPTION instead of waiting.
     */
    public final void tryStartEid() {
        if (loadingCount > 0 || pendingRequests > 0) {
            return;
        }

        if (currentFragment != null && !currentFragment.isDetached()) {
            return;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (tf.OneSdkManager.getSdkParam() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return;
        }

        // Each restart gets a new request id before the reader-start event, so that event and the
        // ones after it carry the new id.
        if (this.enabled) {
            requestId = generateRequestId();
            getBuryPoint().trackReaderStart();
            startNfcReader();
            // When the scan view's state is 0 or 1 the view is left as it is; any other state
            // shows the waiting view again and schedules a new hint 30 s later.
            if (0 != scanView.getState()
                    && 1 != scanView.getState()) {
                d00.HandlerHolder.getMainHandler().postDelayed(hintTask, 30 * 1000);
                scanView.showWaiting(sdkParams.card.hintWriting, sdkParams.card.outlineUrl);
            }
        }
    }

    @Override
    public void playAnimation(Animator.AnimatorListener listener) {

    }

    /**
     * Timeout and error tasks are removed before the lifecycle checks, so they are cancelled even
     * while the activity is finishing; the reader itself is turned off only when the activity is
     * alive and a session exists.
     */
    public final void pauseEid() {
        d00.HandlerHolder.getMainHandler().removeCallbacks(nfcTimeoutTask);
        d00.HandlerHolder.getMainHandler().removeCallbacks(errorTask);
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (tf.OneSdkManager.getSdkParam() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return;
        }
        disableNfcReader();
    }

    /**
     * Cancels every delayed task, resets the scan view and releases the shared card manager, so a
     * later processTag finds no reader unless init runs again.
     */
    @Override
    public void onDestroy() {
        d00.HandlerHolder.getMainHandler().removeCallbacks(nfcTimeoutTask);
        d00.HandlerHolder.getMainHandler().removeCallbacks(hintTask);
        d00.HandlerHolder.getMainHandler().removeCallbacks(errorTask);
        scanView.resetState();
        y30.EidManager.release();
    }

    /**
     * Pausing the activity turns the reader off, so no tag is read while the page is in the
     * background.
     */
    @Override
    public void onPause() {
        pauseEid();
    }

    /**
     * Restarts reading only if no loading indicator, dialog or overlay is still open.
     */
    @Override
    public void onResume() {
        tryStartEid();
    }
}
