/*
 * Shows an app-upgrade prompt as a dialog driven by an UpgradeResponse. setResponse must be called
 * before the first show, because onCreate inflates the layout and initViews reads the title,
 * description, button label and force flag from the response. Clicks on the upgrade and ignore
 * buttons, showing and dismissal are reported to the UpdateListener. During a download,
 * updateProgress swaps the upgrade button for a progress bar, and showInstallButton swaps it back
 * with an install action. closeDialog clears the context, after which showDialog does nothing.
 */
package a60;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.sdk.UpgradeConfig;

import z50.AppInfoUtils;
import z50.FileUtils;

public class UpgradeDialog extends Dialog implements UpgradeView {
    public static final String TAG = "UpgradeSDK_Dialog";

    /**
     * May be null; every callback site checks it before calling.
     */
    public UpdateListener listener;
    public u50.UpgradeResponse response;
    public Context context;

    public TextView titleText;
    public FrameLayout progressLayout;
    public LinearLayout messageRoot;
    public Button upgradeButton;
    public TextView progressText;
    public ProgressBar progressBar;
    public ImageView ignoreButton;

    /**
     * Keeps the context for string lookups, for installing the package and for the checks in
     * showDialog.
     */
    public UpgradeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public interface UpdateListener {
        void onUpgrade(u50.UpgradeResponse response);

        void onIgnore();

        void onDismiss();

        void onShow();
    }

    @Override
    public void hide() {
        super.hide();
        // dismiss() does not go through hide(), so both are overridden to send onDismiss.
        if (listener != null) listener.onDismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) listener.onDismiss();
    }

    /**
     * Adds at most three "|"-separated message lines to the message root.
     */
    public final void fillMessages(ViewGroup msgRoot, String desc) {
        if (msgRoot == null) return;
        if (TextUtils.isEmpty(desc)) return;
        // The pattern [|] matches a literal bar; a bare "|" regex would split between every
        // character.
        String[] msgs = desc.split("[|]");
        // i <= 2 caps the output at three lines, so for "a|b|c|d" only a, b and c are added.
        for (int i = 0, n = msgs.length; i < n && i <= 2; i++) {
            View item = LayoutInflater.from(msgRoot.getContext()).inflate(R.layout.layout_mas_upgrade_msg_item, null);
            TextView tv_upgrade_msg = item.findViewById(R.id.tv_upgrade_msg);
            tv_upgrade_msg.setText(msgs[i]);
            msgRoot.addView(item);
        }
    }

    @Override
    public void setResponse(u50.UpgradeResponse response) {
        this.response = response;
        // A forced upgrade makes the dialog non-cancelable, so the back key cannot close it.
        setCancelable(!response.isForce);
    }

    @Override
    public void closeDialog() {
        dismiss();
        if (context != null) context = null;
    }

    @Override
    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateProgress(int progress) {
        // The progress view is shown and the button hidden even for out-of-range values; only the
        // text and bar update are skipped below 0 or above 100.
        progressLayout.setVisibility(View.VISIBLE);
        upgradeButton.setVisibility(View.GONE);
        if (progress < 0 || progress > 100) {
            return;
        }
        // For progress 42, "42%" is formatted into download_progress_tv, and the bar is set to 42.
        String strProgress = progress + "%";
        String progressTextStr = this.context.getString(R.string.download_progress_tv, strProgress);
        progressText.setText(progressTextStr);
        progressBar.setProgress(progress);
    }

    @Override
    public void resetProgress() {
    }

    @Override
    public void showInstallButton(boolean isForce, final String path) {
        // Both branches install from path on click; only the non-forced case without the
        // bar-progress flag also dismisses the dialog, which matches the upgrade button's close
        // rule in initViews.
        if (isForce || UpgradeConfig.isShowUpgradeDialogBarProgress) {
            progressLayout.setVisibility(View.GONE);
            upgradeButton.setVisibility(View.VISIBLE);
            upgradeButton.setText(this.context.getString(R.string.go_to_install));
            upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.installApk(context, path);
                }
            });
        } else {
            progressLayout.setVisibility(View.GONE);
            upgradeButton.setVisibility(View.VISIBLE);
            upgradeButton.setText(this.context.getString(R.string.go_to_install));
            upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.installApk(context, path);
                    dismiss();
                }
            });
        }
    }

    public final void initViews() {
        titleText = findViewById(R.id.tv_upgrade_title);
        titleText.setText(response.updateTitle);
        messageRoot = findViewById(R.id.ll_msg_root);
        fillMessages(messageRoot, response.updateDesc);
        ignoreButton = findViewById(R.id.iv_upgrade_btn_ignore);
        // A forced upgrade hides the ignore button, so the user has no way to skip it.
        ignoreButton.setVisibility(response.isForce ? View.GONE : View.VISIBLE);
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onIgnore();
                // onIgnore fires first; the dismiss inside closeDialog then also fires onDismiss.
                closeDialog();
            }
        });
        upgradeButton = findViewById(R.id.btn_upgrade_one_btn);
        upgradeButton.setVisibility(View.VISIBLE);
        upgradeButton.setText(response.updateBtn);
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onUpgrade(response);
                // The dialog stays open when the upgrade is forced or the bar-progress flag is
                // set, so the download progress can be shown inside it.
                if (!response.isForce && !UpgradeConfig.isShowUpgradeDialogBarProgress) {
                    closeDialog();
                }
            }
        });

        progressLayout = findViewById(R.id.fl_progress);
        progressLayout.setVisibility(View.GONE);
        progressText = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.pb_progress);
    }

    @Override
    public void showDialog() {
        // Skips showing when the context was cleared, when it is the Application (which has no
        // window token for a dialog), or when it is a finishing Activity.
        if (context == null) return;
        if (context instanceof Application) return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
        }
        // On the first show, Dialog.show runs onCreate, and that is where the response must
        // already be set.
        show();
    }

    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, because window features must be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mas_upgrade_dialog);
        // A touch outside never closes the dialog, even when it is cancelable.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            double defaultDialogWidthRate = UpgradeConfig.defaultDialogWidthRate;
            // Clamps the shared config value and writes it back. A value of 0 or below becomes
            // 0.712, and 0.88 or above becomes 0.88; with 0.9 and a 1080 px screen, the width is
            // (int)(0.88*1080) = 950.
            if (defaultDialogWidthRate <= 0) {
                UpgradeConfig.defaultDialogWidthRate = 0.712;
            } else if (defaultDialogWidthRate >= 0.88) {
                UpgradeConfig.defaultDialogWidthRate = 0.88;
            }
            defaultDialogWidthRate = UpgradeConfig.defaultDialogWidthRate;
            int width = (int) (defaultDialogWidthRate * AppInfoUtils.getScreenWidth());
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.4f;
            // Dims the activity behind the dialog to 40%.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
            // Replaces the default window background with a transparent one, so only the inflated
            // layout draws.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Fires after the window has been sized and styled.
        if (listener != null) listener.onShow();
    }
}
