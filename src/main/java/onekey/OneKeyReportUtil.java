/*
 * Shows one explanation dialog at a time over an activity: each show first dismisses the previous
 * dialog, then builds a title and description column in a title-less dialog pinned to the top of
 * the window and keeps it in custom so dismissCustom can close it.
 */
package onekey;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The one-key report's explanation overlay: a note at the top of the page telling why a
 * permission is asked for, shown beside the system's permission dialog; one at a time.
 */
public final class OneKeyReportUtil {

    public static final OneKeyReportUtil INSTANCE = new OneKeyReportUtil();

    private Dialog custom;

    private OneKeyReportUtil() {
    }

    public void showCustom(Activity activity, String title, String description) {
        // Dismissing before the activity check means that even a call with a null or finishing
        // activity removes the old note.
        dismissCustom();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // The padding values are raw pixels and are not scaled for screen density.
        content.setPadding(32, 24, 32, 24);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        content.addView(titleView);
        TextView descriptionView = new TextView(activity);
        descriptionView.setText(description);
        content.addView(descriptionView);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // When the window is null the dialog keeps its default position.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.TOP);
        }
        dialog.show();
        custom = dialog;
    }

    public void dismissCustom() {
        if (custom != null) {
            if (custom.isShowing()) {
                custom.dismiss();
            }
            custom = null;
        }
    }

}
