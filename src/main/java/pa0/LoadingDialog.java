/*
 * Shows a progress dialog with an optional message line, hidden when the text is empty. Both
 * constructors inflate the layout immediately, so msgTextView is ready before any show call.
 */
package pa0;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;

public class LoadingDialog extends Dialog {
    public Context context;

    public TextView msgTextView;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initView();
    }

    public void showWithMessage(boolean isCanCancel, String loadingStr) {
        try {
            setCancelable(isCanCancel);
            // An empty message hides the text view rather than leaving a blank line under the
            // spinner.
            if (TextUtil.isEmpty(loadingStr)) {
                msgTextView.setVisibility(View.GONE);
            } else {
                msgTextView.setVisibility(View.VISIBLE);
                msgTextView.setText(loadingStr);
            }
            // Exceptions from show are printed and swallowed here, so a caller returning normally
            // does not prove the dialog is visible.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWithDefaultMessage(boolean isCanCancel) {
        // Uses the stored context to resolve the default loading text.
        showWithMessage(isCanCancel, context.getString(R.string.hh_main_driver_sdk_loading));
    }

    /**
     * Being final, it cannot be overridden, so the constructors' call always runs this version.
     */
    public final void initView() {
        View view = View.inflate(context, R.layout.hh_main_driver_sdk_ride_ex_progress_dialog_layout, null);
        super.setContentView(view);
        msgTextView = (TextView) view.findViewById(R.id.tv_msg);
    }

    /**
     * LoadingManager uses this constructor to pass the LoadingDialogWithoutDim style.
     */
    public LoadingDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        initView();
    }
}
