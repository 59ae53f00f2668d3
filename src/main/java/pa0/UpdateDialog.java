/*
 * Shows the app-update prompt inside BaseDialog's content area. It holds a title, a cursor-less
 * message box, and a spot that switches between a download icon and a ring progress bar with a
 * percent label. During a download, showTipText turns the cancel button into a non-clickable
 * status line and hides the ok button and separator. The dialog is made non-cancelable at
 * construction, and removeDialog dismisses it and drops both button listeners.
 */
package pa0;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.tools.widgets.RingProgressBar;
import com.peltelin.driver.R;
import com.peltelin.driver.util.StringUtil;

public class UpdateDialog extends BaseDialog {

    public static final int MAX_PROGRESS = 100;
    public TextView dialogTitle;
    public RingProgressBar progressBar;
    public ImageView downloadIcon;
    public EditText msgsEditText;
    public LinearLayout progressLayout;
    public TextView progressValue;


    public UpdateDialog(Context context) {
        super(context);
        // BaseDialog's constructor has already run its own private initViews, so contentLayout
        // exists before this adds the update layout into it.
        initViews();
    }

    public void showDownloadProgress() {
        downloadIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        // Also turns the button row into the percent tip through showTipText.
        showTipText(StringUtil.getString(getContext(), R.string.hh_main_txt_upgrade_percent));
    }

    public void showDownloadIcon() {
        downloadIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    public void updateProgress(int maxProgress, int currentProgress) {
        // The division is done in double. For example, 37 of 80 gives 0.4625 × 100 = 46.25, which
        // is cast to 46. A zero max gives Infinity, which casts to Integer.MAX_VALUE and is capped
        // to 100, or gives NaN for 0/0, which casts to 0.
        int percent = (int) (currentProgress * 1.0 / maxProgress * 100);
        if (percent > MAX_PROGRESS) {
            percent = MAX_PROGRESS;
        }
        progressBar.setProgress(percent);
        progressValue.setText(String.valueOf(percent));
    }

    public void showTipText(String tip) {
        // Turns the cancel button into a text-only status line. A later setOnClickListener call on
        // it makes it clickable again, since Android's setOnClickListener sets clickable.
        cancelButton.setText(tip);
        cancelButton.setTextColor(getContext().getResources().getColor(R.color.hh_main_color_update_dialog_loading));
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setClickable(false);
        cancelButton.setBackgroundResource(R.drawable.hh_main_dialog_button_selector);
        okButton.setVisibility(View.GONE);
        buttonSeparator.setVisibility(View.GONE);
    }

    /**
     * Dismisses first, then clears both listeners so the buttons no longer hold the caller's
     * handlers or the dismiss fallbacks. Any exception is only logged.
     */
    public void removeDialog(){
        try{
            dismiss();
            okButton.setOnClickListener(null);
            cancelButton.setOnClickListener(null);
        }catch (Exception e){
            AppLogger.getLogger().d("removeDialog-exception");
        }
    }


    /**
     * Public final and separate from BaseDialog's private initViews, so both run in order: the
     * shell first, then this content layout.
     */
    public final void initViews() {
        super.setContentLayout(R.layout.hh_main_update_dialog_layout);
        downloadIcon = findViewById(R.id.update_dialog_download_icon);
        progressBar = findViewById(R.id.update_dialog_progress_bar);
        progressLayout = findViewById(R.id.update_dialog_progress);
        progressValue = findViewById(R.id.update_dialog_progress_value);
        dialogTitle = findViewById(R.id.update_dialog_title);
        msgsEditText = findViewById(R.id.update_dialog_msgs_et);
        // Hiding the cursor makes the EditText read as display text for the update messages.
        msgsEditText.setCursorVisible(false);
        // The back key cannot close the dialog, so only button listeners or removeDialog can
        // dismiss it.
        setCancelable(false);
        // The bar's max matches the 0–100 percent range that updateProgress feeds it.
        progressBar.setmMax(MAX_PROGRESS);
    }

    public void showMsgs(String msgs) {
        msgsEditText.setVisibility(View.VISIBLE);
        msgsEditText.setText(msgs);
    }

    public void setUpdateTitle(String title) {
        dialogTitle.setText(title);
    }

}
