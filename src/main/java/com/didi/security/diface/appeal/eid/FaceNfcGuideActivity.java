/*
 * Shows the guide screen that asks the user to get an ID card ready for NFC reading. It fills the
 * title, text and preview image from the FaceNfcGuideResult carried in the launch intent, and
 * colors the read button and dialogs from NfcAppealManager's view color. Tapping read checks
 * whether NFC is on: if it is, the page opens FaceNfcDetectActivity and closes; if not, it briefly
 * shows a permission hint and an open-NFC dialog. Back or the back icon asks the user to confirm
 * exit, and confirming reports a denied appeal. Every tracking event builds a fresh BuryPoint from
 * the current appeal info.
 */
package com.didi.security.diface.appeal.eid;

import ag.ColorUtils;
import ag.NfcUtils;
import ag.WindowStyler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DialogHelper;
import com.didi.security.diface.R;
import com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity;

import tf.OneSdkManager;

import j30.ImageLoader;

import app.audio.listener.ResultCode;

import eidinfo.TorriMexInfo;

import d00.HandlerHolder;


/**
 * NFC 读取身份证引导页
 *
 */
public class FaceNfcGuideActivity extends DiSafetyBaseActivity implements View.OnClickListener {
    public static final String EXTRA_PARAMS = "params";

    public FaceNfcGuideResult guideResult;

    public TextView titleText;
    public TextView contentText;
    public Button readIdcardButton;
    public ImageView idcardImage;

    public View permissionLayout;
    public float screenWidth;
    public float idcardWidth;
    public float idcardMargin;

    /**
     * Stores result under EXTRA_PARAMS for handleIntent to read back; FLAG_ACTIVITY_NEW_TASK lets
     * a context that is not an activity start this page.
     */
    public static void start(Context context, FaceNfcGuideResult result) {
        Intent intent = new Intent(context, FaceNfcGuideActivity.class);
        intent.putExtra(EXTRA_PARAMS, result);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // If the extra is absent, guideResult stays null and initView, which reads its fields
        // without a check, would throw.
        guideResult = (FaceNfcGuideResult) intent.getSerializableExtra(EXTRA_PARAMS);
    }

    @Override
    public int getLayoutId() {
        return R.layout.onesdk_face_nfc_activity_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the status bar style is in place before the base activity's
        // own setup runs.
        WindowStyler.setStatusBarStyle(getWindow(), false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        getBuryPoint().trackPageEnter();

        permissionLayout = findViewById(R.id.ly_permission);

        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        readIdcardButton = findViewById(R.id.tv_read_idcard);
        // The gradient comes from NfcAppealManager's view color, not from guideResult.viewColor.
        readIdcardButton.setBackground(ColorUtils.createGradientDrawableFromStrings(NfcAppealManager.getInstance().getViewColor().gradientStartColor, NfcAppealManager.getInstance().getViewColor().gradientEndColor));
        readIdcardButton.setOnClickListener(this);
        readIdcardButton.setVisibility(View.VISIBLE);
        idcardImage = findViewById(R.id.iv_idcard);
        idcardImage.setVisibility(View.VISIBLE);
        // Any failure here, such as layout params that are not FrameLayout params, is swallowed,
        // and the card keeps its layout-file position.
        try {
            Display display = getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            idcardWidth = getResources().getDimension(R.dimen.face_nfc_idcard_width);
            // Centers the card horizontally, e.g. a 1080 px screen and an 800 px card give (1080 -
            // 800) / 2 = 140; adding 0.5 before the int cast rounds to nearest, so 140.5 becomes
            // 141.
            idcardMargin = (screenWidth - idcardWidth) / 2;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) idcardImage.getLayoutParams();
            params.rightMargin = (int) (idcardMargin + 0.5f);
            idcardImage.setLayoutParams(params);
        } catch (Throwable t) {

        }

        // A null or empty cardImgDesc falls back to the default page title string.
        titleText.setText(TextUtils.isEmpty(guideResult.cardImgDesc) ? getResources().getString(R.string.onesdk_face_nfc_default_page_title) : guideResult.cardImgDesc);
        // The emptiness check and the text shown are both writing, so an empty
        // writing always shows the default string.
        contentText.setText(TextUtils.isEmpty(guideResult.writing) ? getResources().getString(R.string.onesdk_face_nfc_please_prepare_idcard) : guideResult.writing);
        ImageLoader.with(this).setSource(guideResult.previewUrl).into(idcardImage);
    }

    /**
     * Posted with a 3000 ms delay after a failed NFC check, to hide the permission hint again.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setPermissionLayoutVisible(false);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_read_idcard == id) {
            getBuryPoint().trackReadClick();
            checkNfcAndProceed();
        } else if (R.id.iv_back == id) {
            showExitConfirm();
        }
    }

    /**
     * When NFC is off, any pending hide is removed before reposting, so repeated taps restart the
     * 3000 ms timer and an earlier post cannot hide the hint early. The open-NFC dialog is shown
     * alongside the hint. When NFC is on, the flow moves straight to detection.
     */
    public final void checkNfcAndProceed() {
        boolean enabled = NfcUtils.isNfcEnabled(this);
        getBuryPoint().trackNfcEnabled(enabled);
        if (!enabled) {
            HandlerHolder.getMainHandler().removeCallbacks(hideRunnable);
            setPermissionLayoutVisible(true);
            HandlerHolder.getMainHandler().postDelayed(hideRunnable, 3000);
            showOpenNfcDialog();
        } else {
            startDetectAndFinish();
        }
    }

    private void setPermissionLayoutVisible(boolean visible) {
        permissionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showOpenNfcDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.onesdk_face_nfc_open_nfc_layout, null);
        TextView captureTextView = view.findViewById(R.id.tv_try_capture);
        // Uses the df_theme_color resource when the configured theme color cannot be parsed.
        captureTextView.setTextColor(ColorUtils.parseColorOrDefault(NfcAppealManager.getInstance().getViewColor().themeColor, getResources().getColor(R.color.df_theme_color)));
        createDialog().showCustomDialog(view, null);
    }

    /**
     * Each call builds a new helper with the same theme color and this page's tracking info.
     */
    private DialogHelper createDialog() {
        DialogHelper dialog = new DialogHelper(this).setThemeColor(ColorUtils.parseColorOrDefault(NfcAppealManager.getInstance().getViewColor().themeColor, getResources().getColor(R.color.df_theme_color)));
        dialog.setBuryPointInfo(createBuryPointInfo());
        return dialog;
    }

    private void startDetectAndFinish() {
        // Finishing right after the launch removes this guide from the back stack.
        FaceNfcDetectActivity.launch(this, guideResult);
        finish();
    }

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    private void showExitConfirm() {
        getBuryPoint().trackExitDialog();
        // The first button listener does nothing. The second closes the page and sends
        // FACE_APPEAL_DENY as the exit report, as the result report and to OneSdkManager.
        createDialog().showExitDialog(new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick() {

            }
        }, new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick() {
                finish();
                ResultCode resultCode = ResultCode.FACE_APPEAL_DENY;
                getBuryPoint().reportExit(resultCode.code);
                getBuryPoint().reportResult(resultCode.code);
                OneSdkManager.notifyResult(resultCode, null);
            }
        });

    }

    /**
     * A new BuryPoint is built on every call, so each event carries the appeal info as it stands
     * at that moment.
     */
    private BuryPoint getBuryPoint() {
        return new BuryPoint(createBuryPointInfo());
    }

    /**
     * Needs NfcAppealManager's appeal info to be set already, since its fields are read without a
     * null check; algo, pageId and product are fixed for this page.
     */
    private BuryPoint.Builder createBuryPointInfo() {
        TorriMexInfo sessionConfig = NfcAppealManager.getInstance().getAppealInfo();
        BuryPoint.Builder info = new BuryPoint.Builder();
        info.oneId = sessionConfig.oneId;
        info.token = sessionConfig.token;
        info.bizCode = sessionConfig.faceBizCode;
        info.algo = 0;
        info.pageId = "eid_guidepg";
        info.product = 1;
        return info;
    }

}
