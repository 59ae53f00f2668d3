/*
 * Guides the user through reading an ID card's electronic chip over NFC, then uploads the
 * resulting request id. onResume calls checkNfcAndStart, which calls startNfcReader; after
 * EidManager.init succeeds, reader mode is enabled. Each discovered tag is handed to
 * CardReader.readFromTag with nfcCallback, and a successful result stops the reader and calls
 * uploadEidRecord. Shared fields tie these together: nfcStatus tracks the reader, state tracks
 * which screen is shown, and retryCount counts dialogs that are open. Every dialog made by
 * createDialogHelper stops the reader when it shows and restarts it when it is dismissed. Delayed
 * work (the 10 s timeout, the 30 s hint switch, the 3 s error retry and the 15 ms animation
 * frames) all runs on the main handler.
 */
package com.didi.security.diface.appeal.eid;

import ag.ColorUtils;
import androidx.core.view.WindowCompat;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import api.RequestService;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DialogHelper;
import com.didi.security.diface.R;
import com.didi.security.diface.appeal.eid.model.FaceNfcUploadDataJson;
import com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.veltefen.idocr.sdk.bean.VeltefenResult;

import f00.JsonUtils;
import f00.DimenUtils;

import d00.HandlerHolder;

import j30.ImageLoader;

import eidinfo.TorriMexInfo;

import f70.VoidCallback;
import f70.VeltefenResultListener;

import tf.OneSdkManager;

import e70.CardReader;

import y30.EidManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.audio.listener.ResultCode;

/**
 * 人证电子芯片检测等待页面
 */
public class FaceNfcDetectActivity extends DiSafetyBaseActivity implements View.OnClickListener {
    /**
     * The key under which launch stores the FaceNfcGuideResult and handleIntent reads it back;
     * both methods must use the same key.
     */
    public static final String PARAMS_KEY = "params";
    public static void launch(Context context, FaceNfcGuideResult guideResult){
        Intent intent = new Intent(context, FaceNfcDetectActivity.class);
        intent.putExtra(PARAMS_KEY, guideResult);
        // FLAG_ACTIVITY_NEW_TASK lets the caller pass a context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Read without a null check by initView, findNfcRunnable, checkNfcAndStart and onClick, so the
     * intent must carry this extra before the view is set up.
     */
    public FaceNfcGuideResult guideResult;
    public TextView titleText;
    public TextView subContentText;
    public TextView contentView;
    public Button operatorTipButton;
    public ImageView waitGifImage;
    public ImageView idCardImage;
    public ImageView phoneImage;
    /**
     * Shown by the animation loop only while the card image rests at one of its keyframe
     * positions.
     */
    public View reactionRegion;

    //=======NFC 相关========
    public NfcAdapter nfcAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.onesdk_face_nfc_activity_layout;
    }


    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // This is null if the intent has no such extra.
        guideResult = (FaceNfcGuideResult) intent.getSerializableExtra(PARAMS_KEY);
    }

    /**
     * Used only by showNotFoundState, and only when it has a non-empty URL.
     */
    public final void loadGuideImage(String imageUrl){
        ImageLoader.with(FaceNfcDetectActivity.this)
                .setSource(imageUrl)
                .into(waitGifImage);
    }

    /**
     * Each createBuryPoint call builds a new BuryPoint from the current appeal info. The code is
     * reported and tracked once each, and OneSdkManager is then notified with no extra data.
     */
    public final void finishWithResult(ResultCode code){
        finish();
        createBuryPoint().reportResult(code.code);
        createBuryPoint().trackFinish(code.code);
        OneSdkManager.notifyResult(code, null);
    }

    /**
     * 绑定loading到解析的流程中
     */
    public final void bindLoadingFlow(DiSafetyLoading loading) {
        // A retry re-enters through showEidFlow. Closing calls finish only and reports no result,
        // unlike the success and failure paths.
        TorriMexHelper.submitAppeal(FaceNfcDetectActivity.this, loading, new TorriMexHelper.AppealCallback() {
            @Override
            public void finishSuccess() {
                finishWithResult(ResultCode.FACE_APPEAL_SUS);
            }

            @Override
            public DiSafetyLoading getLoadingFactory() {
                return createLoading();
            }

            @Override
            public DialogHelper getDialogHelper() {
                return createDialogHelper();
            }

            @Override
            public BuryPoint getBuryPoint() {
                return createBuryPoint();
            }

            @Override
            public void onAppealFail(ResultCode code) {
                finishWithResult(code);
            }

            @Override
            public void closeAppealPage() {
                //结束当前页面
                finish();
            }

            @Override
            public void retryAppeal() {
                showEidFlow();
            }
        });
    }

    public final void showEidFlow() {
        // Maps callbacks the same way as bindLoadingFlow, but opens a new eid session instead of
        // submitting the appeal. A retry calls this method again.
        TorriMexHelper.AppealCallback nfcAppealView = new TorriMexHelper.AppealCallback() {
            @Override
            public void onAppealFail(ResultCode code) {
                finishWithResult(code);
            }

            @Override
            public void finishSuccess() {
                finishWithResult(ResultCode.FACE_APPEAL_SUS);
            }

            @Override
            public void closeAppealPage() {
                finish();
            }

            @Override
            public void retryAppeal() {
                showEidFlow();
            }

            @Override
            public DiSafetyLoading getLoadingFactory() {
                return createLoading();
            }

            @Override
            public DialogHelper getDialogHelper() {
                return createDialogHelper();
            }

            @Override
            public BuryPoint getBuryPoint() {
                return createBuryPoint();
            }
        };
        TorriMexHelper.applyEidSession(this, NfcAppealManager.getInstance().getAppealInfo(), nfcAppealView);
    }


    @Override
    public void initView() {
        // The page-show event is tracked before any view is looked up.
        createBuryPoint().trackPageShow();
        titleText = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        subContentText = findViewById(R.id.tv_sub_content);
        operatorTipButton = findViewById(R.id.tv_operator_tip);
        // The button starts in the same "can't find NFC" mode that showNotFoundState sets.
        operatorTipButton.setText(R.string.onesdk_face_nfc_can_not_found_nfc);
        operatorTipButton.setOnClickListener(this);
        operatorTipButton.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        waitGifImage = findViewById(R.id.iv_wait_gif);
        //默认先展示等待检测的gif
        waitGifImage.setVisibility(View.VISIBLE);
        idCardImage = findViewById(R.id.iv_idcard);
        idCardImage.setVisibility(View.GONE);
        //初始化身份证的margin的值,后续页面的切换逻辑会继续更新
        try {
            FrameLayout.LayoutParams idCardParams = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
            idCardParams.rightMargin = calcPhoneMargin();
            idCardImage.setLayoutParams(idCardParams);
        } catch (Throwable throwable){
        }
        phoneImage = findViewById(R.id.iv_phone);
        phoneImage.setVisibility(View.GONE);
        reactionRegion = findViewById(R.id.reaction_region);
        reactionRegion.setVisibility(View.GONE);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the default
        // title.
        titleText.setText(TextUtils.isEmpty(guideResult.cardImgDesc) ? getResources().getString(R.string.onesdk_face_nfc_default_page_title) : guideResult.cardImgDesc);
    }

    //detecting nfc.
    public int retryCount = 0;
    /**
     * STATE_WAITING is set by showNotFoundState, STATE_FINDING_NFC by showFindNfcState and
     * STATE_READING by showReadingState. STATE_DEFAULT is the starting value and is restored in
     * onDestroy.
     */
    public final int STATE_DEFAULT = -1;
    public final int STATE_WAITING = 0;
    public final int STATE_FINDING_NFC = 1;
    public final int STATE_READING = 2;
    public int state = STATE_DEFAULT;

    @Override
    public void onCreate(Bundle bundle) {
        // Edge-to-edge drawing is set on the window before super.onCreate lays out the content.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by the init callback, so a late init success does not restart the reader while the
        // page is in the background.
        paused = true;
        // Both timers are cancelled and the reader is stopped; onResume starts them again through
        // checkNfcAndStart.
        HandlerHolder.getMainHandler().removeCallbacks(timeoutRunnable);
        HandlerHolder.getMainHandler().removeCallbacks(retryTask);
        stopNfcReader();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        checkNfcAndStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting state also ends any running keyframe loop, because its runnable returns
        // without re-posting once state differs from its target.
        HandlerHolder.getMainHandler().removeCallbacks(findNfcRunnable);
        state = STATE_DEFAULT;
        EidManager.release();
    }

    public final boolean checkNfcActive(){
        // True only while reader mode is on (nfcStatus 1). Tag callbacks use it to drop results
        // and errors that arrive after the reader has stopped.
        return STATE_FINDING_NFC == nfcStatus;
    }

    /**
     * 0 means the reader is off, 2 means EidManager.init is in flight, and 1 means reader mode is
     * enabled.
     */
    public int nfcStatus = 0;
    private boolean initPending = false;
    private boolean paused = false;
    public final void checkNfcAndStart() {
        // A positive retryCount means a helper dialog is open. Its dismiss action calls this
        // method again once the count drops back to 0.
        if (retryCount > 0 || isFinishing() || isDestroyed()) {
            return;
        }
        startNfcReader();
        //30秒后 还没有找到 NFC
        if (state != STATE_WAITING && STATE_FINDING_NFC != state) {
            HandlerHolder.getMainHandler().postDelayed(findNfcRunnable, 30 * 1000l);
            showNotFoundState(guideResult.hintWriting, guideResult.outlineUrl);
        }
    }

    public final void startNfcReader() {
        // A non-zero status or a pending init means the reader is starting or already on. Returning here
        // keeps onResume and dialog dismissals from starting a second init.
        if (nfcStatus != 0 || initPending) {
            return;
        }
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // No adapter, or NFC switched off: the reader stays at 0 and a dialog asks the user to
        // turn NFC on. The helper's dismiss action then runs checkNfcAndStart again.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            nfcStatus = 0;
            showOpenNfcDialog();
            return;
        }
        // The status is set before the async init starts so that a repeated call returns early at
        // the guard above.
        nfcStatus = 2;
        initPending = true;
        //展示loading状态
        final DiSafetyLoading loading = createLoading();
        loading.show();
        EidManager.init(this, new VoidCallback() {
            @Override
            public void onSuccess() {
                loading.dismiss();
                initPending = false;
                // The reader was stopped while init was pending; start again only if the page is in front.
                if (nfcStatus != 2) {
                    if (!paused) {
                        checkNfcAndStart();
                    }
                    return;
                }
                nfcStatus = 1;
                Bundle options = new Bundle();
                // The platform checks every 300 ms whether the tag is still present.
                options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 300);
                createBuryPoint().trackReaderStart();
                // NfcAdapter delivers onTagDiscovered off the main thread, so the tag is posted to
                // the main handler before any view or state is touched.
                nfcAdapter.enableReaderMode(FaceNfcDetectActivity.this, new NfcAdapter.ReaderCallback() {
                    @Override
                    public void onTagDiscovered(final Tag tag) {
                        HandlerHolder.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                onNfcTagDiscovered(tag);
                            }
                        });
                    }
                }, NfcAdapter.FLAG_READER_NFC_A |
                        NfcAdapter.FLAG_READER_NFC_B |
                        NfcAdapter.FLAG_READER_NFC_F |
                        NfcAdapter.FLAG_READER_NFC_V |
                        NfcAdapter.FLAG_READER_NFC_BARCODE, options);
                // If no tag arrives within 10 000 ms, the timeout dialog shows; onNfcTagDiscovered
                // cancels this timer.
                HandlerHolder.getMainHandler().postDelayed(timeoutRunnable, 10 * 1000l);
            }

            @Override
            public void onFailed(int code) {
                loading.dismiss();
                initPending = false;
                // Returning to 0 lets a later checkNfcAndStart run init again after the error
                // dialog closes.
                nfcStatus = 0;
                showInitError(code);
            }
        });
    }

    public void stopNfcReader() {
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(this);
        }
        // Setting 0 makes checkNfcActive false for any read still in progress, and makes a pending
        // init success take its early-return branch.
        nfcStatus = 0;
    }

    public void onNfcTagDiscovered(Tag tag) {
        // A tag has arrived, so the 10 s no-tag timeout no longer applies.
        HandlerHolder.getMainHandler().removeCallbacks(timeoutRunnable);
        // When EidManager has no reader, the tag is ignored and no timeout is left running.
        CardReader eid = EidManager.eid;
        if (eid != null) {
            eid.readFromTag(tag, nfcCallback);
        }
    }

    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            showTimeoutDialog();
        }
    };
    public Runnable findNfcRunnable = new Runnable() {
        @Override
        public void run() {
            showFindNfcState(guideResult.hintWriting);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_back == id) {
            // The back arrow and the system back key both lead to the same confirm dialog.
            showExitConfirm();
        } else if (R.id.tv_operator_tip == id) {
            //点击无法找到
            createBuryPoint().trackNotFoundClick();
            // A tap skips the rest of the 30 s wait and shows the placement guide at once.
            HandlerHolder.getMainHandler().removeCallbacks(findNfcRunnable);
            showFindNfcState(guideResult.hintWriting);
        }
    }

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    public final void showExitConfirm() {
        createBuryPoint().trackBackClick();
        // The first listener does nothing. The second ends the page with FACE_APPEAL_DENY.
        createDialogHelper().showExitDialog(new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick() {
            }
        }, new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick() {
                finishWithResult(ResultCode.FACE_APPEAL_DENY);
            }
        });
    }

    public final DiSafetyLoading createLoading() {
        return new DiSafetyLoading(this).setIconRes(com.didi.safety.onesdk.R.drawable.safety_onesdk_loading);
    }

    /**
     * Groups SDK codes into types 1, 2 and 3, with 3 for any unlisted code; for example, 300001
     * gives 1 and 100022 gives 2.
     */
    public final int mapErrorType(int code){
        switch (code){
            case 100015:
            case 100022:
            case 200017:
                return 2;
            case 100024:
            case 200018:
            case 300001:
                return 1;
            default:
                return 3;
        }
    }

    /**
     * A single reused instance: removing it before each re-post keeps at most one delayed retry
     * pending.
     */
    public RetryTask retryTask = new RetryTask();
    public VeltefenResultListener nfcCallback = new VeltefenResultListener() {
        @Override
        public void onStart() {
            super.onStart();
            // Reading has begun, so the 30 s switch to the guide is cancelled before the reading
            // view is shown.
            HandlerHolder.getMainHandler().removeCallbacks(findNfcRunnable);
            //移除找NFC 计时
            showReadingState();
        }

        @Override
        public void onError(int code, String msg) {
            // The listed codes open a dialog at once, and only while the reader is active. Any
            // other code is held back, so that repeated errors within 3 s lead to a single reread
            // dialog for the last code.
            switch (code){
                case -91005:
                case -93005:
                case -20001:
                case -20002:
                case -20003:
                case -22003:
                    if (checkNfcActive()) {
                        showNetExceptionDialog(code);
                    }
                    break;
                case -93002:
                    if (checkNfcActive()) {
                        showWrongCardDialog(code);
                    }
                    break;
                case -1:
                case -93001:
                    if (checkNfcActive()) {
                        showMoveCardDialog(code);
                    }
                    break;
                default:
                    // 其他错误延迟3秒后再提示重新读卡
                    HandlerHolder.getMainHandler().removeCallbacks(retryTask);
                    // With code -30000 and msg "x", the stored message is "-30000, x".
                    retryTask.setCode(code);
                    retryTask.setMessage(code +", " + msg);
                    HandlerHolder.getMainHandler().postDelayed(retryTask, 3 * 1000l);
                    break;
            }
        }

        @Override
        public void onResult(VeltefenResult veltefenResult) {
            new StringBuilder().append("OnGetResultListener onSuccess : ").append(veltefenResult.toString());
            // A result that arrives after the reader has stopped is ignored.
            if (checkNfcActive()) {
                //移除异常3秒
                createBuryPoint().trackReadSuccess();
                // The reader stops before the upload, so no second read starts. Because
                // checkNfcActive is now false, the pending retry would show nothing, and it is
                // removed anyway.
                stopNfcReader();
                HandlerHolder.getMainHandler().removeCallbacks(retryTask);
                HandlerHolder.getMainHandler().removeCallbacks(timeoutRunnable);
                // Without a reqId no upload is made.
                if (!TextUtils.isEmpty(veltefenResult.reqId)){
                    uploadEidRecord(veltefenResult.reqId);
                }
            }
        }
    };

    /**
     * Shows the reread dialog for the last deferred code when it fires, but only if the reader is
     * still active.
     */
    public class RetryTask implements Runnable{
        public int code = 0;
        public String message = null;
        public void setMessage(String message){
            this.message = message;
        }

        public void setCode(int code){
            this.code = code;
        }
        @Override
        public void run() {
            if (checkNfcActive()) {
                showNfcErrorDialog(code);
            }
        }
    }

    public final void showOpenNfcDialog(){
        View customView = LayoutInflater.from(this).inflate(R.layout.onesdk_face_nfc_open_nfc_layout, null);
        TextView confirm = customView.findViewById(R.id.tv_try_capture);
        // The confirm text takes the theme color, or the df_theme_color resource if that color
        // cannot be parsed.
        confirm.setTextColor(ColorUtils.parseColorOrDefault(NfcAppealManager.getInstance().getViewColor().themeColor, getResources().getColor(R.color.df_theme_color)));
        createDialogHelper().showCustomDialog(customView, null);
    }

    public final void showMoveCardDialog(int code){
        // The retry dialogs here pass no listener, so reading resumes only through the helper's
        // dismiss action.
        createDialogHelper().showRetryDialog(ResultCode.EID_MOVE_CARD.code, code, OneSdkManager.getLocalizedString(com.didi.safety.onesdk.R.string.safety_onesdk_eid_move_card), null);
    }

    public final void showNetExceptionDialog(int code){
        createDialogHelper().showRetryDialog(ResultCode.EID_NET_EXCEPTION.code, code, OneSdkManager.getLocalizedString(com.didi.safety.onesdk.R.string.safety_onesdk_net_exception), null);
    }

    public final void showInitError(int code){
        // -13010 ends the page with EID_NET_EXCEPTION; every other init code ends it with
        // FACE_APPEAL_FAIL.
        if (-13010 == code) {
            //网络链接失败之类的
            createDialogHelper().showFailDialog(ResultCode.EID_NET_EXCEPTION.code, code, OneSdkManager.getLocalizedString(com.didi.safety.onesdk.R.string.safety_onesdk_net_exception), null, new DialogHelper.ButtonClickListener() {
                @Override
                public void onClick() {
                    finishWithResult(ResultCode.EID_NET_EXCEPTION);
                }
            });
        } else {
            //服务端内部之类的
            createDialogHelper().showFailDialog(ResultCode.EID_INIT_FAIL.code, code, OneSdkManager.getLocalizedString(com.didi.safety.onesdk.R.string.safety_onesdk_eid_server_exp), null, new DialogHelper.ButtonClickListener() {
                @Override
                public void onClick() {
                    finishWithResult(ResultCode.FACE_APPEAL_FAIL);
                }
            });
        }
    }

    public final void showNfcErrorDialog(int code){
        createDialogHelper().showRetryDialog(ResultCode.EID_NFC_ERROR.code, code, OneSdkManager.getLocalizedString(com.didi.safety.onesdk.R.string.safety_onesdk_eid_msg_reread), null);
    }

    public final void showFindNfcState(String outlineText) {
        // The state is set before the animation starts, because runKeyframeAnimation runs only
        // while state equals STATE_FINDING_NFC.
        state = STATE_FINDING_NFC;
        operatorTipButton.setText(R.string.onesdk_face_nfc_find_nfc_follow_guide);
        // The button is disabled here, so a second tap cannot start a second animation loop;
        // showNotFoundState enables it again.
        operatorTipButton.setEnabled(false);
        operatorTipButton.setVisibility(View.VISIBLE);
        subContentText.setVisibility(View.GONE);
        contentView.setText(TextUtils.isEmpty(outlineText) ? getResources().getString(R.string.onesdk_face_nfc_place_idcard_in_phone_back) : outlineText);
        waitGifImage.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
        layoutParams.topMargin = 0;
        // The card starts beside the phone, which is the first keyframe position of the animation.
        layoutParams.rightMargin = calcPhoneMargin();
        idCardImage.setLayoutParams(layoutParams);
        idCardImage.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams phoneParams = (FrameLayout.LayoutParams) phoneImage.getLayoutParams();
        phoneParams.topMargin = DimenUtils.dpToPx(24);
        phoneImage.setLayoutParams(phoneParams);
        phoneImage.setVisibility(View.VISIBLE);
        reactionRegion.setVisibility(View.GONE);
        buildIdCardAnimation();
    }

    public final void showWrongCardDialog(int code){
        createDialogHelper().showRetryDialog(ResultCode.EID_WRONG_CARD.code, code, OneSdkManager.getLocalizedString(com.didi.safety.onesdk.R.string.safety_onesdk_eid_wrong_card), null);
    }


    /**
     * 默认找NFC状态的身份证位置
     */
    public final int calcIdCardMargin(){
        // Centres the card horizontally when it is placed by a right margin. With a width of 1080
        // px and a card width of 600 px, this gives (1080 - 600) / 2 = 240.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        float width = defaultDisplay.getWidth();
        float idCardWidth = getResources().getDimension(R.dimen.face_nfc_idcard_width);
        return (int) ((width - idCardWidth)/2);
    }

    public final int calcPhoneMargin(){
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        float width = defaultDisplay.getWidth();
        float phoneWidth = getResources().getDimension(R.dimen.face_nfc_phone_width);
        // The distance from the right edge to the left edge of a centred phone. With 1080 px and a
        // 400 px phone, it gives 340 + 400 = 740.
        return (int) ((width - phoneWidth)/2 + phoneWidth);
    }

    public final void showReadingState() {
        // Leaving STATE_FINDING_NFC stops the card animation on its next frame, so the margins set
        // below stay in place.
        state = STATE_READING;
        operatorTipButton.setVisibility(View.GONE);
        subContentText.setText(R.string.onesdk_face_nfc_not_move_idcard);
        subContentText.setVisibility(View.VISIBLE);
        contentView.setText(R.string.onesdk_face_nfc_reading);
        waitGifImage.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.rightMargin = calcIdCardMargin();
        idCardImage.setLayoutParams(layoutParams);
        idCardImage.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams phoneParams = (FrameLayout.LayoutParams) phoneImage.getLayoutParams();
        phoneParams.topMargin = 0;
        phoneImage.setLayoutParams(phoneParams);
        phoneImage.setVisibility(View.VISIBLE);
        reactionRegion.setVisibility(View.GONE);
    }

    public final void showTimeoutDialog(){
        // No SDK code exists for a timeout, so -1 is passed as the code.
        createDialogHelper().showRetryDialog(ResultCode.EID_USER_TIME_OUT.code, -1, OneSdkManager.getLocalizedString(com.didi.safety.onesdk.R.string.safety_onesdk_eid_timeout_retry), null);
    }

    public final void buildIdCardAnimation(){
        // Times are in ms from the start of the loop. The card slides from beside the phone to
        // centre in 700 ms, then moves down 28 dp and 56 dp, pausing 300 ms after each move. The
        // cycle lasts 3000 ms in total.
        int phoneMargin = calcPhoneMargin();
        int idCardMargin = calcIdCardMargin();
        List<KeyFrame> keyFrames = new LinkedList<>();
        keyFrames.add(new KeyFrame(0, phoneMargin, 0));
        keyFrames.add(new KeyFrame(700, idCardMargin, 0));
        keyFrames.add(new KeyFrame(1000, idCardMargin, 0));
        keyFrames.add(new KeyFrame(1700, idCardMargin, DimenUtils.dpToPx(28)));
        keyFrames.add(new KeyFrame(2000, idCardMargin, DimenUtils.dpToPx(28)));
        keyFrames.add(new KeyFrame(2700, idCardMargin, DimenUtils.dpToPx(56)));
        keyFrames.add(new KeyFrame(3000, idCardMargin, DimenUtils.dpToPx(56)));

        runKeyframeAnimation(keyFrames, STATE_FINDING_NFC);
    }

    /**
     * Moves idCardImage through keyFrames by linear interpolation, one frame every 15 ms, and
     * repeats for as long as state equals target.
     */
    public final void runKeyframeAnimation(final List<KeyFrame> keyFrames, final int target){
        Runnable runnable = new Runnable() {
            // The layout params are captured once and changed in place on every frame.
            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
            long startTime = System.nanoTime();
            // The last keyframe's time is the loop length, 3000 ms for buildIdCardAnimation.
            long endTime = keyFrames.get(keyFrames.size() - 1).time;
            int idCardMargin = calcIdCardMargin();
            @Override
            public void run() {
                // Returns without re-posting, which is the only way the loop ends.
                if (target != state) {
                    return;
                }
                // The next frame is posted first, so the loop keeps going whatever the rest of
                // this frame does.
                HandlerHolder.getMainHandler().postDelayed(this, 15);
                // Converts elapsed nanoseconds to milliseconds.
                long now = (System.nanoTime() - startTime) / 1000000;
                // After the end, the clock restarts and the last frame is drawn, so the animation
                // repeats from the start on the next frame.
                if (now > endTime) {
                    startTime = System.nanoTime();
                    now = keyFrames.get(keyFrames.size() - 1).time;
                }
                int right = keyFrames.get(0).rightMargin;
                int top = keyFrames.get(0).topMargin;
                // Uses the first segment whose end time is not yet passed. At now = 350 in the
                // 0–700 segment, step = 0.5, so right = 740 + (240 - 740) * 0.5 = 490.
                for (int i = 0; i < keyFrames.size() - 1; i ++) {
                    KeyFrame from = keyFrames.get(i);
                    KeyFrame to = keyFrames.get(i + 1);
                    if (now > to.time) {
                        continue;
                    }
                    float step = (now - from.time) / (float)(to.time - from.time);
                    right = (int) (from.rightMargin + (to.rightMargin - from.rightMargin) * step);
                    top = (int) (from.topMargin + (to.topMargin - from.topMargin) * step);
                    break;
                }
                cardParams.rightMargin = right;
                cardParams.topMargin = top;
                idCardImage.setLayoutParams(cardParams);
                // During pauses, from and to are equal, so the margins match the keyframe values
                // exactly and the region shows at 26, 48 or 76 dp. While the card is moving, the
                // margins fall between those values and the region is hidden.
                if (target == STATE_FINDING_NFC && right == idCardMargin) {
                    if (top == 0) {
                        FrameLayout.LayoutParams reactionParams = (FrameLayout.LayoutParams) reactionRegion.getLayoutParams();
                        reactionParams.topMargin = DimenUtils.dpToPx(26);
                        reactionRegion.setLayoutParams(reactionParams);
                        reactionRegion.setVisibility(View.VISIBLE);
                    } else if (top == DimenUtils.dpToPx(28)) {
                        FrameLayout.LayoutParams reactionParams = (FrameLayout.LayoutParams) reactionRegion.getLayoutParams();
                        reactionParams.topMargin = DimenUtils.dpToPx(48);
                        reactionRegion.setLayoutParams(reactionParams);
                        reactionRegion.setVisibility(View.VISIBLE);
                    } else if (top == DimenUtils.dpToPx(56)) {
                        FrameLayout.LayoutParams reactionParams = (FrameLayout.LayoutParams) reactionRegion.getLayoutParams();
                        reactionParams.topMargin = DimenUtils.dpToPx(76);
                        reactionRegion.setLayoutParams(reactionParams);
                        reactionRegion.setVisibility(View.VISIBLE);
                    } else {
                        reactionRegion.setVisibility(View.GONE);
                    }
                } else {
                    reactionRegion.setVisibility(View.GONE);
                }
            }
        };
        // The first frame runs on the next main-loop pass.
        HandlerHolder.getMainHandler().post(runnable);
    }

    public void showNotFoundState(String outlineText, String imageUrl) {
        // The not-found view: the button is enabled, the wait image is visible, and the card,
        // phone and region are hidden.
        state = STATE_WAITING;
        operatorTipButton.setText(R.string.onesdk_face_nfc_can_not_found_nfc);
        operatorTipButton.setEnabled(true);
        operatorTipButton.setVisibility(View.VISIBLE);
        subContentText.setVisibility(View.GONE);
        contentView.setText(TextUtils.isEmpty(outlineText) ? getResources().getString(R.string.onesdk_face_nfc_place_idcard_in_phone_back) : outlineText);
        waitGifImage.setVisibility(View.VISIBLE);
        idCardImage.setVisibility(View.GONE);
        phoneImage.setVisibility(View.GONE);
        reactionRegion.setVisibility(View.GONE);
        // With no URL, the wait image keeps whatever it already shows.
        if (!TextUtils.isEmpty(imageUrl)) {
            loadGuideImage(imageUrl);
        }

    }

    /**
     * A position of the card image: time in ms from the loop start, and margins in px.
     */
    public static class KeyFrame {
        public long time;
        public int rightMargin;
        public int topMargin;

        public KeyFrame(long time, int rightMargin, int topMargin) {
            this.time = time;
            this.rightMargin = rightMargin;
            this.topMargin = topMargin;
        }
    }


    public final void uploadEidRecord(final String reqId) {
        // The upload loading is shown with the uploading text. FaceNfcRecordCallback receives the
        // loading, start time, URL and reqId so it can handle the response.
        final DiSafetyLoading loading = createLoading().setText(OneSdkManager.getLocalizedString(com.didi.safety.onesdk.R.string.safety_onesdk_in_uploading));
        loading.show();
        String appealBasicUrl = "sec/risk-gateway/common/dd_eid_record_v2?apiVersion=1.0.0";
        // OneSdkManager.buildUrl turns the relative gateway path into the full request URL.
        final String appealUrl = OneSdkManager.buildUrl(appealBasicUrl);
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(OneSdkManager.getAppContext());
        RequestService appealRpcService = rpcServiceFactory.newRpcService(RequestService.class, appealUrl);
        final long startTime = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        // The oneId parameter carries the appeal info's torriMexSessionId.
        params.put("oneId", NfcAppealManager.getInstance().getAppealInfo().torriMexSessionId);
        params.put("bizCode", NfcAppealManager.getInstance().getAppealInfo().nfcBizCode);
        params.put("token", NfcAppealManager.getInstance().getAppealInfo().token);
        FaceNfcUploadDataJson uploadData = new FaceNfcUploadDataJson();
        uploadData.reqId = reqId;
        // The chip read is uploaded as a reqId with the fixed cardsImgCode "EID-S1".
        uploadData.cardsImgCode = "EID-S1";
        params.put("dataJson", JsonUtils.toJsonOptional(uploadData, true));

        Map<String, Object> headers = new HashMap<>();

        // Passing true sends the request through uploadMultipartSecure, with an empty header map.
        rpcPost(appealRpcService, params, headers, true, new FaceNfcRecordCallback(this, loading, startTime, appealUrl, reqId));
    }

    public final void showParseJsonError(String appealUrl, final String reqId) {
        createDialogHelper().showRetryDialog(appealUrl, ResultCode.PARSE_JSON_EXCEPTION.code, OneSdkManager.getLocalizedString(com.didi.safety.onesdk.R.string.safety_onesdk_json_exception),
                new DialogHelper.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        // A retry uploads again with the same reqId, without reading the card
                        // again.
                        uploadEidRecord(reqId);
                    }
                },
                new DialogHelper.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        finishWithResult(ResultCode.PARSE_JSON_EXCEPTION);
                    }
                }
        );
    }

    public final void showRpcError(String url, int code, String msg) {
        createDialogHelper().showErrorDialog(url, code, msg, new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick() {
                // Closing the error dialog ends the page with FACE_APPEAL_FAIL.
                finishWithResult(ResultCode.FACE_APPEAL_FAIL);
            }
        });
    }

    public void rpcPost(RequestService appealRpcService, Map<String, Object> params, Map<String, Object> headers, boolean isSecure, RpcService.Callback<String> callback) {
        // Picks the secure or the plain multipart upload; the same params, headers and callback go
        // to either one.
        if (isSecure) {
            appealRpcService.uploadMultipartSecure(params, headers, callback);
        } else {
            appealRpcService.uploadMultipart(params, headers, callback);
        }
    }

    public final BuryPoint.Builder createBuryPointInfo(){
        TorriMexInfo data = NfcAppealManager.getInstance().getAppealInfo();
        BuryPoint.Builder buryPointBody = new BuryPoint.Builder();
        // With no appeal info the builder stays empty, and tracking still runs without these
        // fields.
        if (data != null) {
            buryPointBody.oneId = data.oneId;
            buryPointBody.token = data.token;
            buryPointBody.bizCode = data.faceBizCode;
            buryPointBody.collectCard = "EID_S1";
            buryPointBody.pageId = "eid_collpg";
            buryPointBody.product = 1;
        }
        return buryPointBody;
    }

    public final DialogHelper createDialogHelper(){
        //错误弹框
        DialogHelper helper = new DialogHelper(this);
        helper.setThemeColor(ColorUtils.parseColorOrDefault(NfcAppealManager.getInstance().getViewColor().themeColor, getResources().getColor(R.color.df_theme_color)));
        helper.setOnShowAction(new Runnable() {
            @Override
            public void run() {
                // Counts open dialogs: 0 becomes 1, and 1 becomes 2 when a second dialog opens
                // over the first.
                retryCount = Math.max(1, retryCount + 1);
                HandlerHolder.getMainHandler().removeCallbacks(timeoutRunnable);
                HandlerHolder.getMainHandler().removeCallbacks(retryTask);
                // While a dialog is visible, the timers are cancelled and reader mode is off, so
                // no late read result or error can open another dialog.
                stopNfcReader();
            }
        }).setOnDismissAction(new Runnable() {
            @Override
            public void run() {
                // Never drops below 0. With two dialogs open, the first dismissal leaves 1 and
                // checkNfcAndStart returns early; the second leaves 0 and restarts the reader.
                retryCount = Math.max(0, retryCount - 1);
                checkNfcAndStart();
            }
        });
        helper.setBuryPointInfo(createBuryPointInfo());
        return helper;
    }

    /**
     * Builds a new BuryPoint on each call, so it always uses the current appeal info.
     */
    BuryPoint createBuryPoint() {
        return new BuryPoint(createBuryPointInfo());
    }


}
