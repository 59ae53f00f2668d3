/*
 * Shows a bottom-anchored, non-focusable dialog that asks the user to verify a reported map event,
 * with a title icon, two buttons and a close icon, all filled from a VerificationEventParam. When
 * the dialog is first shown, onCreate sets up the window and initViews inflates the views and
 * builds a countdown timer; show then applies the theme and starts the timer, and onShow records
 * the start time, notifies the listener and tracks the show. The left button, right button, close
 * icon, timer finish and forceClose all end in dismissWithResult. That method stores the result
 * and duration in the param, tracks and sends the verification over RPC, cancels the timer and
 * dismisses. onDismiss then hands resultCode to the listener and resets it to -1.
 */
package lr;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.VerificationReporter;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class MapVerifyDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    /**
     * Result codes for non-button closes: 4 for the close icon, 5 for timer expiry and 6 for
     * forceClose. Button clicks use their buttonValue as the result instead.
     */
    public static final int AUTO_CLOSE_RESULT = 5;
    public static final int FORCE_CLOSE_RESULT = 6;
    public static final String TAG = "MapVerifyDialog";
    public static final int USER_CLOSE_RESULT = 4;
    public Activity activity;
    public CountDownTimer countDownTimer;
    /**
     * -1 means no result has been recorded. dismissWithResult sets it, and onDismiss reports it
     * and then resets it.
     */
    public int resultCode;
    /**
     * Set in onShow and subtracted from the current time in dismissWithResult to get the duration;
     * it stays 0 until the dialog is shown.
     */
    public long showTimeMillis;
    /**
     * Static, so every instance shares it. It is read when initViews builds the timer and when
     * applyTheme writes the left button label.
     */
    public static long timeoutMillis = 12000;
    public GradientDrawable background = null;
    public VerificationEventParam param = null;
    public MapVerifyDialogListener listener = null;
    public TextView leftButton = null;
    public TextView rightButton = null;
    public TextView titleText = null;
    public ImageView closeImageView = null;
    public ImageView titleImageView = null;

    public MapVerifyDialog(@NonNull Activity activity, @NonNull VerificationEventParam verificationEventParam) {
        super(activity, R.style.verifyDialog);
        this.resultCode = -1;
        this.showTimeMillis = 0L;
        this.activity = activity;
        this.param = verificationEventParam;
    }

    /**
     * Needs the views from initViews. Title and button texts are replaced only when the param
     * supplies non-empty text, otherwise the layout's text stays. With timeoutMillis 12000, the
     * left label becomes the title plus "(12s)". Colours and drawables follow the isNightMode
     * argument, but the title icon follows param.isNightMode; show passes param.isNightMode, so
     * the two agree there.
     */
    public final void applyTheme(boolean isNightMode) {
        if (!TextUtils.isEmpty(this.param.mDialogTitilValue)) {
            this.titleText.setText(this.param.mDialogTitilValue);
        }
        if (!TextUtils.isEmpty(this.param.getLeftButtonInfo(getContext()).buttonTitle)) {
            this.leftButton.setText(this.param.getLeftButtonInfo(getContext()).buttonTitle + "(" + (timeoutMillis / 1000) + "s)");
        }
        if (!TextUtils.isEmpty(this.param.getRightButtonInfo(getContext()).buttonTitle)) {
            this.rightButton.setText(this.param.getRightButtonInfo(getContext()).buttonTitle);
        }
        this.titleImageView.setImageResource(CommonUtil.getReportTypeIcon(this.param.isNightMode, String.valueOf(this.param.mType)));
        this.background.setColor(getContext().getResources().getColor(isNightMode ? R.color.driver_key_report_road_night_bg : R.color.driver_key_report_road_bg));
        this.rightButton.setTextColor(getContext().getResources().getColor(isNightMode ? R.color.driver_key_report_button_night_text_color : R.color.driver_key_report_button_text_color));
        this.rightButton.setBackgroundResource(isNightMode ? R.drawable.driver_report_night_submit_agree_or_not_button_selector : R.drawable.driver_report_submit_agree_or_not_button_selector);
        this.leftButton.setBackgroundResource(isNightMode ? R.drawable.driver_report_night_submit_agree_or_not_button_selector : R.drawable.driver_report_submit_agree_or_not_button_selector);
        this.leftButton.setTextColor(getContext().getResources().getColor(isNightMode ? R.color.driver_key_report_button_night_text_color : R.color.driver_key_report_button_text_color));
        this.titleText.setTextColor(getContext().getResources().getColor(isNightMode ? R.color.driver_key_report_title_night_text_color : R.color.driver_key_report_title_text_color));
        this.closeImageView.setImageResource(isNightMode ? R.drawable.driver_report_verify_dialog_night_close : R.drawable.driver_report_verify_dialog_day_close);
    }

    public final void initViews() {
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.report_map_verify_dialog, null);
        setContentView(contentView);
        this.leftButton = (TextView) contentView.findViewById(R.id.left_button);
        this.rightButton = (TextView) contentView.findViewById(R.id.right_button);
        this.closeImageView = (ImageView) contentView.findViewById(R.id.close_image_view);
        this.titleImageView = (ImageView) contentView.findViewById(R.id.title_image_view);
        this.titleText = (TextView) contentView.findViewById(R.id.title_content_name);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.closeImageView.setOnClickListener(this);
        // The cast requires the layout's root background to be a GradientDrawable, otherwise it
        // throws ClassCastException. applyTheme recolours this drawable.
        this.background = (GradientDrawable) contentView.getBackground();
        // Counts down on the left button and closes the dialog automatically when time runs out
        this.countDownTimer = new CountDownTimer(timeoutMillis + 1000, 1000L) {
            @Override // android.os.CountDownTimer
            public void onFinish() {
                // Expiry closes with AUTO_CLOSE_RESULT.
                MapVerifyDialog.this.dismissWithResult(5);
            }

            @Override // android.os.CountDownTimer
            public void onTick(long millisUntilFinished) {
                if (MapVerifyDialog.this.leftButton != null) {
                    // The button title is read from this.param on every tick, so a param swapped
                    // in through setParam or updateParam shows up in the countdown label.
                    MapVerifyDialog.this.leftButton.setText(MapVerifyDialog.this.param.getLeftButtonInfo(MapVerifyDialog.this.getContext()).buttonTitle + "(" + (millisUntilFinished / 1000) + "s)");
                }
            }
        };
    }

    /**
     * Every close path ends here, and it may run before the dialog is dismissed.
     */
    public final void dismissWithResult(int resultCode) {
        // Duration is the milliseconds since onShow, cast to int. The result goes into both the
        // field and the param before tracking, so the begin event and the RPC carry it as
        // verifyResult.
        this.param.duration = (int) (System.currentTimeMillis() - this.showTimeMillis);
        this.resultCode = resultCode;
        this.param.result = resultCode;
        VerifyEventTracker.trackVerifyBegin(this.param);
        // The RPC callbacks only track the outcome, 1 for success and 2 for failure; they do not
        // touch the dialog.
        VerificationReporter.reportVerification(getContext(), this.param, new RpcService.Callback<VerificationEventResult>() {
            @Override // com.didichuxing.foundation.rpc.RpcService.Callback
            public void onFailure(IOException iOException) {
                VerifyEventTracker.trackVerifyEndResult(MapVerifyDialog.this.param, null, 2);
            }

            @Override // com.didichuxing.foundation.rpc.RpcService.Callback
            public void onSuccess(VerificationEventResult verificationEventResult) {
                VerifyEventTracker.trackVerifyEndResult(MapVerifyDialog.this.param, verificationEventResult, 1);
            }
        });
        // Cancelling here keeps onFinish from later sending a second result with code 5.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        Activity activity = this.activity;
        // When the activity is gone or finishing, the report is still sent, but dismiss is
        // skipped, so onDismiss does not run and resultCode keeps its value.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
    }

    /**
     * Acts only while the dialog is showing, so calls before show or after dismissal send nothing;
     * it always closes with FORCE_CLOSE_RESULT.
     */
    public void forceClose(int reason) {
        if (!isShowing()) {
            return;
        }
        dismissWithResult(6);
    }

    public void setListener(MapVerifyDialogListener mapVerifyDialogListener) {
        this.listener = mapVerifyDialogListener;
    }

    /**
     * Replacing the param after show does not refresh the title, icon or right button until
     * applyTheme runs again on the next show.
     */
    public void setParam(VerificationEventParam verificationEventParam) {
        this.param = verificationEventParam;
    }

    public void updateParam(VerificationEventParam verificationEventParam) {
        this.param = verificationEventParam;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The listener hears the click before dismissWithResult runs, so onButtonClicked always
        // comes before onDismissResult for the same close.
        if (view.getId() == R.id.left_button) {
            MapVerifyDialogListener mapVerifyDialogListener = this.listener;
            if (mapVerifyDialogListener != null) {
                mapVerifyDialogListener.onButtonClicked(this.param.getLeftButtonInfo(getContext()).buttonValue);
            }
            dismissWithResult(this.param.getLeftButtonInfo(getContext()).buttonValue);
        } else if (view.getId() == R.id.right_button) {
            MapVerifyDialogListener mapVerifyDialogListener = this.listener;
            if (mapVerifyDialogListener != null) {
                mapVerifyDialogListener.onButtonClicked(this.param.getRightButtonInfo(getContext()).buttonValue);
            }
            dismissWithResult(this.param.getRightButtonInfo(getContext()).buttonValue);
        } else if (view.getId() == R.id.close_image_view) {
            // The close icon records USER_CLOSE_RESULT rather than a button value.
            dismissWithResult(4);
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // Bottom gravity, full width and content height.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Makes the window not focusable; this assignment also clears any other flags that were
        // set.
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Sets the window animation from the same style the dialog is constructed with.
        getWindow().getAttributes().windowAnimations = R.style.verifyDialog;
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        // The dialog is its own show and dismiss listener, so onShow and onDismiss below handle
        // those events.
        setOnDismissListener(this);
        setOnShowListener(this);
        // Views and the timer are created last, after the window is configured; show relies on
        // them existing.
        initViews();
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        // If the dialog closed without going through dismissWithResult, the listener receives -1
        // here.
        MapVerifyDialogListener mapVerifyDialogListener = this.listener;
        if (mapVerifyDialogListener != null) {
            mapVerifyDialogListener.onDismissResult(this.resultCode);
        }
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The reset means the next show starts without a stale result.
        this.resultCode = -1;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public void onShow(DialogInterface dialogInterface) {
        // Starts the clock that dismissWithResult turns into param.duration.
        this.showTimeMillis = System.currentTimeMillis();
        MapVerifyDialogListener mapVerifyDialogListener = this.listener;
        if (mapVerifyDialogListener != null) {
            mapVerifyDialogListener.onShown();
        }
        VerifyEventTracker.trackVerificationShow(this.param);
    }

    @Override // android.app.Dialog
    public void show() {
        // On the first show, super.show runs onCreate, so views and the timer exist before
        // applyTheme and start. Every show restarts the same timer at its full length.
        super.show();
        applyTheme(this.param.isNightMode);
        this.countDownTimer.start();
    }
}
