/*
 * Builds a report card where the user adds either a typed note or a voice recording, plus an
 * optional picture, and hands the result to a SupplyTextVoicePicListener. Construction runs
 * initHelpers, which creates the voice recorder and the picture controller and then inflates the
 * layout through initViews. Each change to the voice area is drawn by refreshView from the
 * recorder's state. Taps arrive in onClick, which debounces them, checks speed and permission, and
 * drives either the recorder or the picture dialog. The confirm button goes through
 * handleClickReport to confirmReport, which may first wait for the recorder's callback if a
 * recording is still running; detaching sets a flag that silences later callbacks.
 */
package com.didi.sdk.keyreport.supply;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.supply.voice.DriverVoiceRecordCtrl;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.SupplyTracker;
import com.didi.map.widget.RoundImageView;
import com.didi.sdk.keyreport.ui.widge.UglyToast;
import com.peltelin.driver.util.SystemServiceUtil;

import df0.PoiLog;

import picselect.PicSelectDialog;
import picselect.PicSelectController;

import java.io.File;

public class SupplyTextVoicePicView extends ConstraintLayout implements View.OnClickListener, PicSelectDialog.OnMenuActionListener {
    /**
     * Reset to false by every construction in initHelpers; only logDebug reads it.
     */
    public static boolean IS_LOCAL_TEST; // 本地测试开关
    private static final String TAG = "SupplyTextVoicePicView";

    //最大录制时长
    private static int maxRecordSeconds = 30;

    /**
     * Used only to compute the remaining-character counter, which appears once fewer than 10
     * characters remain, that is past 50 typed characters.
     */
    private static final int MAX_TEXT_LENGTH = 60;
    //上传前速度限制, 20km/h 约 5.56m/s
    private static final float SPEED_CONSTRAINT = 5.5555553F;
    /**
     * Clicks arriving within this many milliseconds of the last handled click are dropped by
     * onClick.
     */
    private static final int CLICK_INTERVAL_MS = 300;
    /**
     * Passed to PicSelectController.setCompressOptions together with 1024 by 1024; 3 * 1024 * 1024
     * = 3145728.
     */
    private static final int MAX_PIC_SIZE = 3 * 1024 * 1024;

    /**
     * Uri of the compressed picture shown as the thumbnail; set by onImageCompressed, cleared by
     * onPicDisplayed, and passed to showPic when the thumbnail is tapped.
     */
    private Uri picUri;
    private ImageView voiceInputIcon;
    private EditText textInputView;
    private TextView textInputRemaining;
    private TextView voiceInputStartToRecord;
    private View voiceRecordingLayout;
    private ImageView voiceRecordingWave1;
    private TextView voiceRecordingText;
    private ImageView voiceRecordingWave2;
    private View voicePlayingLayout;
    private ImageView voicePlayingIcon;
    private TextView voicePlayingText;
    private ImageView voicePlayingRemoveIcon;
    private ImageView picInputIcon;
    private RoundImageView picInputResult;

    /**
     * Forwarded to the picture controller and to every toast call; updated through
     * setReportParams.
     */
    private boolean isAllowed = true;

    private View inputContentLayout;
    private TextView confirmReportButton;
    /**
     * Snapshot of the typed text taken when confirm is tapped, so the value is still there when
     * confirmReport runs later from a recorder callback.
     */
    private String inputText;
    private String userId;
    private String orderId;

    // 交互回调
    private SupplyTextVoicePicListener listener;

    // 语音录制助手
    private DriverVoiceRecordCtrl voiceRecorder;

    //声音录制倒计时, 可以销毁
    private CountDownTimer countDownTimer;
    /**
     * Set once in onDetachedFromWindow; each recorder, timer and picture callback checks it and
     * returns, so none of them touches views after detach.
     */
    private boolean isDetached = false;

    private boolean isNightMode = false;
    /**
     * Starts true, so the card opens in voice mode; only the mode toggle icon flips it.
     */
    private boolean isVoiceMode = true;
    /**
     * Set by handleClickReport. Recorder callbacks check it before isDetached, so a report waiting
     * on a stopping recording is still delivered after detach, and onDetachedFromWindow then keeps
     * the recorder alive.
     */
    private boolean reportClicked = false;

    /**
     * Static and public; in this class it is only read, by the top description tap.
     */
    public static boolean mIsSoftKeyboardShow = false;

    private PicSelectController picSelectController;

    /**
     * Zero until the first click; onClick compares the current time against it to debounce.
     */
    private long lastClickTime;

    /**
     * onReportConfirmed receives at most one of text or voice path, chosen by the mode at confirm
     * time, plus the picture path. onInteracted fires on each handled tap of the mode, voice,
     * remove and picture controls.
     */
    public interface SupplyTextVoicePicListener {
        void onReportConfirmed(@Nullable String text, @Nullable String voiceFilePath, @Nullable String picFilePath);

        void onInteracted();
    }

    /**
     * Unlike the other constructors this one does not chain, so it calls initHelpers itself.
     */
    public SupplyTextVoicePicView(@NonNull Context context) {
        super(context);

        initHelpers();
    }

    public SupplyTextVoicePicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupplyTextVoicePicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All attribute constructors end here; the context must be a FragmentActivity because
     * initHelpers casts it.
     */
    public SupplyTextVoicePicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initHelpers();
    }

    /**
     * Inflates the card into this layout, binds each interactive child to onClick, then installs
     * the text listeners and draws the initial icon and state. The refreshView call here only has
     * an effect because initHelpers created the recorder before calling this.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.report_supply_text_voice_pic_card, this);

        findViewById(R.id.top_desc_text).setOnClickListener(this);
        inputContentLayout = findViewById(R.id.input_content_layout);
        voiceInputIcon = findViewById(R.id.text_voice_input_icon);
        textInputView = findViewById(R.id.text_input_view);
        textInputRemaining = findViewById(R.id.text_input_remaining);
        voiceInputStartToRecord = findViewById(R.id.voice_input_start_to_record);
        voiceRecordingLayout = findViewById(R.id.voice_input_recording_layout);
        voiceRecordingWave1 = findViewById(R.id.voice_input_recording_wave1);
        voiceRecordingText = findViewById(R.id.voice_input_recording_text);
        voiceRecordingWave2 = findViewById(R.id.voice_input_recording_wave2);
        voicePlayingLayout = findViewById(R.id.voice_input_playing_layout);
        voicePlayingIcon = findViewById(R.id.voice_input_playing_icon);
        voicePlayingText = findViewById(R.id.voice_input_playing_text);
        voicePlayingRemoveIcon = findViewById(R.id.voice_input_playing_remove);
        picInputIcon = findViewById(R.id.pic_input_icon);
        picInputResult = findViewById(R.id.pic_input_result);
        confirmReportButton = findViewById(R.id.confirm_report_button);


        voiceInputIcon.setOnClickListener(this);
        textInputView.setOnClickListener(this);
        voiceInputStartToRecord.setOnClickListener(this);
        voiceRecordingLayout.setOnClickListener(this);
        voicePlayingLayout.setOnClickListener(this);
        voicePlayingRemoveIcon.setOnClickListener(this);
        picInputIcon.setOnClickListener(this);
        picInputResult.setOnClickListener(this);

        confirmReportButton.setOnClickListener(this);

        setupTextInput();
        updateVoiceIcon();
        refreshView();
    }


    /**
     * Creates the recorder, whose listener redraws on each state change and manages the countdown,
     * then the picture controller, and inflates the views last because refreshView needs the
     * recorder to exist.
     */
    private void initHelpers() {
        // 初始化helper
        IS_LOCAL_TEST = false;
        maxRecordSeconds = com.didi.sdk.keyreport.tools.SupplyConfig.getMaxRecordSeconds();
        voiceRecorder = new DriverVoiceRecordCtrl(getContext(), new DriverVoiceRecordCtrl.Listener() {
            @Override
            public void onPlaying() {
                if (isDetached) {
                    return;
                }
                refreshView();
            }

            @Override
            public void onPlayed() {
                if (isDetached) {
                    return;
                }
                refreshView();
            }

            @Override
            public void onRemoved() {
                if (isDetached) {
                    return;
                }
                refreshView();
            }

            @Override
            public void onDurationRecorded(long durationSeconds) {
                // A confirm tap during recording stopped the recorder and is waiting here;
                // completing it before the detach check delivers the report even if the view is
                // already gone.
                if (reportClicked) {
                    confirmReport();
                    return;
                }
                if (isDetached) {
                    return;
                }

                // Recording ended before the countdown did, so the timer must not fire
                // processVoiceFlow later.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                refreshView();
            }

            @Override
            public void onError(int errorCode, String errorMessage, Exception extra) {
                // A failed recording also completes a pending confirm, so the report is not left
                // waiting forever.
                if (reportClicked) {
                    confirmReport();
                    return;
                }
                if (isDetached) {
                    return;
                }

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                refreshView();
            }

            @Override
            public void onRecording() {
                if (isDetached) {
                    return;
                }

                // Replaces any earlier timer so that only one countdown runs.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // Runs one second beyond the limit and ticks each second. With a 30 second limit
                // the total is 31000 ms; the first tick sees about 30999 ms, and 30999 / 1000
                // shows 30 rather than 29.
                countDownTimer = new CountDownTimer(maxRecordSeconds * 1000l + 1000l, 1000l) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isDetached) {
                            return;
                        }

                        voiceRecordingText.setText(String.format(getResources().getString(R.string.report_supply_card_click_end_record), millisUntilFinished / 1000l));
                    }

                    @Override
                    public void onFinish() {
                        if (isDetached) {
                            return;
                        }

                        // On timeout the same processVoiceFlow call that a user tap makes ends the
                        // recording; it is skipped once confirmReport has cleared the recorder.
                        if (voiceRecorder != null) {
                            voiceRecorder.processVoiceFlow();
                        }
                    }
                };
                countDownTimer.start();
                refreshView();
                // Sets the text at once so the full limit shows without waiting for the first
                // tick.
                voiceRecordingText.setText(String.format(getResources().getString(R.string.report_supply_card_click_end_record), maxRecordSeconds));
            }
        });

        // This cast needs the host context to be a FragmentActivity, otherwise construction throws
        // ClassCastException.
        picSelectController = new PicSelectController((FragmentActivity) getContext(),
                new PicSelectController.Callback() {
                    @Override
                    public void onImageCompressed(@Nullable File imageFile, @Nullable Uri imagePath) {
                        if (isDetached) {
                            return;
                        }
                        // Swaps the camera icon for the thumbnail and keeps the Uri for
                        // previewing.
                        picInputIcon.setVisibility(GONE);
                        picInputResult.setVisibility(VISIBLE);
                        picInputResult.setImageURI(imagePath);
                        picUri = imagePath;
                    }

                    @Override
                    public void onPicDisplayed() {
                        if (isDetached) {
                            return;
                        }
                        // Reverts to the camera icon and drops the Uri.
                        picInputIcon.setVisibility(VISIBLE);
                        picInputResult.setVisibility(GONE);
                        picInputResult.setImageURI(null);
                        picUri = null;
                    }
                }
        );
        picSelectController.setAllowed(isAllowed);
        picSelectController.setCompressOptions(MAX_PIC_SIZE, 1024, 1024);

        initViews();
    }

    /**
     * Reads the current speed from CommonUtil and, if it is at or above SPEED_CONSTRAINT, shows a
     * warning toast and returns true so the caller aborts; a speed exactly equal to the limit
     * counts as a violation.
     */
    private boolean isViolateSpeedConstraint() {
        float curSpeed = CommonUtil.getCurrentSpeed(getContext());
        logDebug("isViolateSpeedConstraint  curSpeed: " + curSpeed + ", SpeedConstraint: " + SPEED_CONSTRAINT);
        if (SPEED_CONSTRAINT <= curSpeed) {
            UglyToast.showWarningToast(getContext(), R.string.report_supply_speed_constraint_toast, isAllowed);
            return true;
        }
        return false;
    }

    /**
     * The watcher keeps the remaining-count label in sync while typing; the focus listener shows
     * the label only when the field gains focus holding more than 50 characters, and hides the
     * keyboard when focus leaves.
     */
    private void setupTextInput() {
        textInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText calls in updateTextInputStyle also fire this watcher; while the field is
                // hidden the label is left alone.
                if (textInputView.getVisibility() != VISIBLE) {
                    return;
                }
                // Example: 52 characters give 60 - 52 = 8, under 10, so the label shows 8; 50
                // characters give 10 and hide it. A null sequence counts as empty.
                int displayNumber = MAX_TEXT_LENGTH - (s != null ? s.length() : 0);
                if (displayNumber < 10) {
                    textInputRemaining.setVisibility(VISIBLE);
                } else {
                    textInputRemaining.setVisibility(GONE);
                }
                textInputRemaining.setText(String.valueOf(displayNumber));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        textInputView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Same threshold as the watcher: more than 50 characters means fewer than 10
                    // remain.
                    if (textInputView.length() > 50) {
                        textInputRemaining.setVisibility(VISIBLE);
                    } else {
                        textInputRemaining.setVisibility(GONE);
                    }
                } else {
                    textInputRemaining.setVisibility(GONE);
                    hideKeyboard();
                }
            }
        });
    }

    /**
     * In voice mode the icon offers the keyboard, grayed while setInputEnabled(false) has disabled
     * it; in text mode it offers voice. Day or night variants follow isNightMode.
     */
    private void updateVoiceIcon() {
        if (isNightMode) {
            if (isVoiceMode) {
                if (voiceInputIcon.isEnabled()) {
                    voiceInputIcon.setImageResource(R.drawable.report_supply_keyboard_night_icon);
                } else {
                    voiceInputIcon.setImageResource(R.drawable.report_supply_keyboard_gray_night_icon);
                }
            } else {
                voiceInputIcon.setImageResource(R.drawable.report_supply_voice_night_icon);
            }
        } else {
            if (isVoiceMode) {
                if (voiceInputIcon.isEnabled()) {
                    voiceInputIcon.setImageResource(R.drawable.report_supply_keyboard_day_icon);
                } else {
                    voiceInputIcon.setImageResource(R.drawable.report_supply_keyboard_gray_day_icon);
                }
            } else {
                voiceInputIcon.setImageResource(R.drawable.report_supply_voice_day_icon);
            }
        }
    }

    /**
     * Builds the report from the current mode: text only in text mode, a voice path only in voice
     * mode with a live recorder, and the compressed picture path in both. Afterwards the recorder
     * is reset and cleared, which turns later refreshView calls into no-ops and gives any repeat
     * confirm no voice path. With no listener nothing is sent, but the recorder is still cleared.
     */
    private void confirmReport() {
        if (listener != null) {
            String text = isVoiceMode ? null : inputText;
            String voiceFilePath = null;
            if (isVoiceMode && null != voiceRecorder) {
                voiceFilePath = voiceRecorder.getVoiceFilePath();
            }
            String picFilePath = picSelectController.getCompressedPath();
            logDebug("onConfirmReport  mode: " + (isVoiceMode) + ", text: " + text + ", voiceFilePath: " + voiceFilePath + ", picFilePath: " + picFilePath);
            this.listener.onReportConfirmed(text, voiceFilePath, picFilePath);
        }

        if (voiceRecorder != null) {
            voiceRecorder.reset();
            voiceRecorder = null;
        }
    }

    /**
     * Stores the ids appended to logs and tracking and pushes isAllowed to the picture controller,
     * which already exists once construction has finished.
     */
    public void setReportParams(boolean isAllowed, String uid, String oid) {
        this.isAllowed = isAllowed;
        this.userId = uid;
        this.orderId = oid;
        this.picSelectController.setAllowed(isAllowed);
    }

    /**
     * Captures the text first, then either stops an active recording and lets onDurationRecorded
     * or onError finish through confirmReport, or confirms at once.
     */
    private void handleClickReport() {
        reportClicked = true;
        inputText = textInputView.getText().toString();
        if (voiceRecorder != null && voiceRecorder.getState() == DriverVoiceRecordCtrl.VoiceState.RECORDING) {
            logDebug("handleClickReport  isInRecording, stop and waiting callback");
            voiceRecorder.processVoiceFlow();
        } else {
            confirmReport();
        }
    }

    /**
     * Swaps the day or night backgrounds, then redraws both icons and the current recorder state
     * in the new theme.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void applyTheme() {
        if (isNightMode) {
            inputContentLayout.setBackgroundResource(R.drawable.report_supply_card_content_night_bg);
            confirmReportButton.setBackgroundResource(R.drawable.report_supply_card_confirm_night_bg);
        } else {
            inputContentLayout.setBackgroundResource(R.drawable.report_supply_card_content_day_bg);
            confirmReportButton.setBackgroundResource(R.drawable.report_supply_card_confirm_day_bg);
        }
        updateVoiceIcon();
        refreshView();
        updateCamIcon();
    }

    /**
     * With clear set, empties the field and restores the hint before coloring; without it the
     * field is only recolored for the theme. Clearing also fires the text watcher.
     */
    private void updateTextInputStyle(boolean clear) {
        if (clear) {
            textInputView.setText("");
            textInputView.setHint(getResources().getText(R.string.report_supply_card_text_hint));
        }

        if (isNightMode) {
            textInputView.setBackgroundResource(R.drawable.report_supply_card_voice_night_bg);
            textInputView.setTextColor(Color.parseColor("#CCFFFFFF"));
            textInputView.setHintTextColor(Color.parseColor("#33FFFFFF"));
            textInputRemaining.setTextColor(Color.parseColor("#33FFFFFF"));
        } else {
            textInputView.setBackgroundResource(R.drawable.report_supply_card_voice_day_bg);
            textInputView.setTextColor(Color.parseColor("#333333"));
            textInputView.setHintTextColor(Color.parseColor("#CCCCCC"));
            textInputRemaining.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    /**
     * Enables or disables the mode toggle and the picture controls together and redraws their
     * icons, so the gray variants appear while recording.
     */
    private void setInputEnabled(boolean enabled) {
        voiceInputIcon.setEnabled(enabled);
        picInputIcon.setEnabled(enabled);
        picInputResult.setEnabled(enabled);
        updateVoiceIcon();
        updateCamIcon();
    }

    /**
     * Does nothing unless the field is attached to a window, since hiding the input needs its
     * window token.
     */
    public void hideKeyboard() {
        if (textInputView != null && (textInputView.getWindowToken() != null)) {
            InputMethodManager imm = (InputMethodManager) SystemServiceUtil.getSystemService(
                    getContext(), Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textInputView.getWindowToken(), 0);
        }
    }

    /**
     * Gray camera icon when disabled, in the current theme.
     */
    private void updateCamIcon() {
        if (isNightMode) {
            if (picInputIcon.isEnabled()) {
                picInputIcon.setImageResource(R.drawable.report_supply_cam_night_icon);
            } else {
                picInputIcon.setImageResource(R.drawable.report_supply_cam_gray_night_icon);
            }
        } else {
            if (picInputIcon.isEnabled()) {
                picInputIcon.setImageResource(R.drawable.report_supply_cam_day_icon);
            } else {
                picInputIcon.setImageResource(R.drawable.report_supply_cam_gray_day_icon);
            }
        }
    }

    @Override
    public void onMenuAction(int action) {
        // 0: 拍照, 1: 从相册选择
        if (action == 0) {
            // Any action value other than 0 or 1 does nothing.
            picSelectController.takeShot(true);
        } else if (action == 1) {
            picSelectController.selectPhoto();
        }
    }

    /**
     * Redraws the voice area from the recorder state. It returns at once after confirmReport or
     * detach has cleared the recorder, and in text mode it only restyles the field without
     * clearing it. A state value outside 0 to 4 leaves the views unchanged.
     */
    @SuppressLint("SetTextI18n")
    private void refreshView() {
        if (voiceRecorder == null) {
            return;
        }

        if (!isVoiceMode) {
            updateTextInputStyle(false);
            return;
        }

        // State 0 shows the start button and clears the text; 1 shows the recording row with
        // running waves and disables other inputs; 2 shows the playback row with the duration; 3
        // starts the playing animation; 4 stops it.
        switch (voiceRecorder.getState()) {
            case 0:
                // 此刻应当为语音模式, 尚未录音
                setInputEnabled(true);

                voiceInputStartToRecord.setVisibility(VISIBLE);
                if (isNightMode) {
                    voiceInputStartToRecord.setTextColor(Color.parseColor("#CCFFFFFF"));
                    voiceInputStartToRecord.setBackgroundResource(R.drawable.report_supply_card_voice_night_bg);
                } else {
                    voiceInputStartToRecord.setTextColor(Color.parseColor("#333333"));
                    voiceInputStartToRecord.setBackgroundResource(R.drawable.report_supply_card_voice_day_bg);
                }

                // Clearing here means typed text is dropped whenever the recorder is redrawn in
                // state 0 in voice mode.
                updateTextInputStyle(true);
                textInputView.setVisibility(GONE);
                textInputRemaining.setVisibility(GONE);

                // The wave images are cast without a check, so their drawables must be
                // AnimationDrawables from the layout.
                if (((AnimationDrawable) voiceRecordingWave1.getDrawable()).isRunning()) {
                    ((AnimationDrawable) voiceRecordingWave1.getDrawable()).stop();
                }
                if (((AnimationDrawable) voiceRecordingWave2.getDrawable()).isRunning()) {
                    ((AnimationDrawable) voiceRecordingWave2.getDrawable()).stop();
                }
                voiceRecordingLayout.setVisibility(GONE);

                // The playing icon is type-checked first because cases 2 and 3 replace its
                // drawable with different resources.
                if ((voicePlayingIcon.getDrawable() instanceof AnimationDrawable)
                        && ((AnimationDrawable) voicePlayingIcon.getDrawable()).isRunning()) {
                    ((AnimationDrawable) voicePlayingIcon.getDrawable()).stop();
                }
                voicePlayingLayout.setVisibility(GONE);
                break;
            case 1:
                setInputEnabled(false);

                voiceInputStartToRecord.setVisibility(GONE);
                if ((voicePlayingIcon.getDrawable() instanceof AnimationDrawable)
                        && ((AnimationDrawable) voicePlayingIcon.getDrawable()).isRunning()) {
                    ((AnimationDrawable) voicePlayingIcon.getDrawable()).stop();
                }
                voicePlayingLayout.setVisibility(GONE);

                voiceRecordingLayout.setVisibility(VISIBLE);
                if (!((AnimationDrawable) voiceRecordingWave1.getDrawable()).isRunning()) {
                    ((AnimationDrawable) voiceRecordingWave1.getDrawable()).start();
                }
                if (!((AnimationDrawable) voiceRecordingWave2.getDrawable()).isRunning()) {
                    ((AnimationDrawable) voiceRecordingWave2.getDrawable()).start();
                }

                if (isNightMode) {
                    voiceRecordingLayout.setBackgroundResource(R.drawable.report_supply_card_voice_recording_night_bg);
                    voiceRecordingText.setTextColor(Color.parseColor("#CCFF6435"));
                } else {
                    voiceRecordingLayout.setBackgroundResource(R.drawable.report_supply_card_voice_recording_day_bg);
                    voiceRecordingText.setTextColor(Color.parseColor("#FF6435"));
                }
                break;
            case 2:
                setInputEnabled(true);

                if (((AnimationDrawable) voiceRecordingWave1.getDrawable()).isRunning()) {
                    ((AnimationDrawable) voiceRecordingWave1.getDrawable()).stop();
                }
                if (((AnimationDrawable) voiceRecordingWave2.getDrawable()).isRunning()) {
                    ((AnimationDrawable) voiceRecordingWave2.getDrawable()).stop();
                }
                voiceRecordingLayout.setVisibility(GONE);
                voicePlayingLayout.setVisibility(VISIBLE);
                // Caps the label at the limit: 32 recorded seconds with a 30 second limit shows
                // 30s.
                voicePlayingText.setText(Math.min(voiceRecorder.getDurationSeconds(), maxRecordSeconds) + "s");

                if (isNightMode) {
                    voicePlayingLayout.setBackgroundResource(R.drawable.report_supply_card_voice_night_bg);
                    voicePlayingIcon.setImageResource(R.drawable.report_supply_playing_voice_night_3);
                    voicePlayingText.setTextColor(Color.parseColor("#CCFFFFFF"));
                    voicePlayingRemoveIcon.setImageResource(R.drawable.driver_report_popup_half_dialog_night_close);
                } else {
                    voicePlayingLayout.setBackgroundResource(R.drawable.report_supply_card_voice_day_bg);
                    voicePlayingIcon.setImageResource(R.drawable.report_supply_playing_voice_day_3);
                    voicePlayingText.setTextColor(Color.parseColor("#333333"));
                    voicePlayingRemoveIcon.setImageResource(R.drawable.driver_report_popup_half_dialog_day_close);
                }
                break;
            case 3:
                if ((voicePlayingIcon.getDrawable() instanceof AnimationDrawable)
                        && ((AnimationDrawable) voicePlayingIcon.getDrawable()).isRunning()) {
                    ((AnimationDrawable) voicePlayingIcon.getDrawable()).stop();
                }
                // The resource set next is cast to AnimationDrawable and started without a check,
                // so both theme variants must be animation resources.
                if (isNightMode) {
                    voicePlayingIcon.setImageResource(R.drawable.report_supply_playing_voice_anim_night);
                } else {
                    voicePlayingIcon.setImageResource(R.drawable.report_supply_playing_voice_anim_day);
                }
                ((AnimationDrawable) voicePlayingIcon.getDrawable()).start();
                break;
            case 4:
                if ((voicePlayingIcon.getDrawable() instanceof AnimationDrawable)
                        && ((AnimationDrawable) voicePlayingIcon.getDrawable()).isRunning()) {
                    ((AnimationDrawable) voicePlayingIcon.getDrawable()).stop();
                }
                break;
        }
    }


    /**
     * Appends the user and order ids, which stay null until setReportParams runs.
     */
    private void logDebug(String msg) {
        PoiLog.debug(TAG, msg + ", userId: " + userId + ", orderId: " + orderId);
        if (IS_LOCAL_TEST) {
            msg = "SupplyTextVoicePicView  " + msg;
        }
    }

    /**
     * Debounces every tap first, then dispatches by view id.
     */
    @Override
    public void onClick(View view) {
        // Example: a handled click at 1000 ms, a next one at 1200 ms is dropped (200 <= 300); one
        // at 1400 ms is handled, because dropped clicks do not move lastClickTime.
        if (lastClickTime == 0) { // 多次点击检测, 首次点击
            lastClickTime = System.currentTimeMillis();
        } else {
            if ((System.currentTimeMillis() - lastClickTime) <= CLICK_INTERVAL_MS) { // 多次点击检测, 不响应限制频率以内的后续点击
                return;
            }
        }
        lastClickTime = System.currentTimeMillis();

        if (view.getId() == R.id.top_desc_text) {
            if (mIsSoftKeyboardShow) {
                hideKeyboard();
            }
        } else if (view.getId() == R.id.text_voice_input_icon) { // 语音文本输入框输入切换
            // 交互回调
            if (listener != null) {
                listener.onInteracted();
            }

            // 速度限制
            if (isVoiceMode && isViolateSpeedConstraint()) {
                // Speed is checked only when leaving voice mode for typing; switching back to
                // voice is never blocked.
                return;
            }

            // 切换输入模式
            isVoiceMode = !isVoiceMode;
            if (isVoiceMode) { // 进入语音模式
                updateTextInputStyle(true);
                textInputView.setVisibility(GONE);
                textInputRemaining.setVisibility(GONE);

                voiceInputStartToRecord.setVisibility(VISIBLE);
                voiceRecordingLayout.setVisibility(GONE);
                voicePlayingLayout.setVisibility(GONE);
            } else { // 进入文本输入模式
                textInputView.setVisibility(VISIBLE);
                updateTextInputStyle(true);

                voiceInputStartToRecord.setVisibility(GONE);
                voiceRecordingLayout.setVisibility(GONE);
                voicePlayingLayout.setVisibility(GONE);
                // Entering text mode discards any recording, so only one input kind is ever
                // reported.
                if (null != voiceRecorder) {
                    voiceRecorder.removeVoiceRecord(false, true);
                }
            }
            updateVoiceIcon();
        } else if (view.getId() == R.id.voice_input_start_to_record
                || view.getId() == R.id.voice_input_recording_layout
                || view.getId() == R.id.voice_input_playing_layout) { // 语音输入区

            // 交互回调
            if (listener != null) {
                listener.onInteracted();
            }

            // Permission is checked only for starting; taps on the recording and playing rows go
            // straight to processVoiceFlow.
            if (view.getId() == R.id.voice_input_start_to_record) {
                // 点击时的权限检测
                if (ContextCompat.checkSelfPermission(getContext().getApplicationContext(), Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    UglyToast.showWarningToast(getContext(), R.string.report_supply_card_no_audio_permission_toast, isAllowed);
                    logDebug("Err, Click to record voice, but has no permission");

                    // Each outcome of a start tap is tracked with its own code: 2 here, 1 when
                    // processVoiceFlow acts, 3 when it refuses.
                    com.didi.sdk.keyreport.tools.SupplyTracker.trackVoiceTap(userId, orderId, String.valueOf(System.currentTimeMillis()),
                            2);
                    return;
                }
            }

            if (voiceRecorder != null) {
                // One call advances the recorder's flow according to its current state; false
                // means it did not act, which the start tap reports with a toast.
                boolean effectiveFlag = voiceRecorder.processVoiceFlow();
                logDebug("processVoiceFlow as of result: " + effectiveFlag + ", state: " + voiceRecorder.getStateName());

                if (view.getId() == R.id.voice_input_start_to_record) {
                    if (effectiveFlag) {
                        com.didi.sdk.keyreport.tools.SupplyTracker.trackVoiceTap(userId, orderId, String.valueOf(System.currentTimeMillis()),
                                1);
                    } else {
                        UglyToast.showInfoToast(getContext(), R.string.report_supply_card_voice_report_not_allowed, isAllowed);

                        com.didi.sdk.keyreport.tools.SupplyTracker.trackVoiceTap(userId, orderId, String.valueOf(System.currentTimeMillis()),
                                3);
                    }
                }
            }
        } else if (view.getId() == R.id.voice_input_playing_remove) { // 录音语音移除
            // 交互回调
            if (listener != null) {
                listener.onInteracted();
            }

            // 播放语音删除
            if (voiceRecorder != null) {
                // The view is redrawn through the recorder's onRemoved callback rather than here.
                voiceRecorder.removeVoiceRecord(true, true);
            }
        } else if (view.getId() == R.id.pic_input_icon) { // 图片选择
            // 交互回调
            if (listener != null) {
                listener.onInteracted();
            }

            // 速度限制
            if (isViolateSpeedConstraint()) {
                return;
            }

            // Unlike the mode toggle, the picture button is speed-checked on every tap.
            PicSelectDialog picDialog = new PicSelectDialog(getContext());
            picDialog.setNightMode(isNightMode);
            // This view receives the dialog's choice in onMenuAction.
            picDialog.setListener(this);
            picDialog.show();
        } else if (view.getId() == R.id.pic_input_result) { // 图片预览
            // 交互回调
            if (listener != null) {
                listener.onInteracted();
            }
            // picUri is null until a picture has been compressed; it is passed through as is.
            picSelectController.showPic(picUri);
        } else if (view.getId() == R.id.confirm_report_button) { // 确认上报
            // The confirm button is subject to the debounce above too, so a quick double tap
            // confirms only once.
            handleClickReport();
        }
    }

    /**
     * Sets isDetached first so callbacks stop, hides the keyboard, releases the recorder unless a
     * report is pending, releases the picture controller and cancels the countdown.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logDebug("onDetachedFromWindow");
        isDetached = true;

        hideKeyboard();

        // When a report is pending the recorder is kept, so its final callback can still call
        // confirmReport.
        if (!reportClicked && voiceRecorder != null) {
            voiceRecorder.reset();
            voiceRecorder = null;
        }

        if (picSelectController != null) {
            picSelectController.release();
        }

        //倒计时清空
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Only a real change applies the theme, and only while visible; otherwise just the flag is
     * stored for later redraws.
     */
    public void setIsNightMode(boolean isNightMode) {
        if (isNightMode != this.isNightMode) {
            this.isNightMode = isNightMode;
            if (getVisibility() == VISIBLE) {
                applyTheme();
            }
        }
    }

    /**
     * Without a listener, confirm still clears the recorder but reports nothing.
     */
    public void setSupplyTextVoicePicListener(SupplyTextVoicePicListener l) {
        this.listener = l;
    }

}
