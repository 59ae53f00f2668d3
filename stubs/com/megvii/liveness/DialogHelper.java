/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * liveness page's quit dialog (layout face_liveness_dialog3): the question, "continue" on the left
 * and "quit" on the right, both handed to the page's click listener (it tells them by their ids).
 */
package com.megvii.liveness;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evvemex.csg.lv5.sdk.R;

public class DialogHelper {
    public final Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /** Shows the dialog; cancelable: whether a tap outside or back closes it. */
    public AlertDialog create(boolean cancelable, View.OnClickListener listener) {
        View content = activity.getLayoutInflater().inflate(R.layout.face_liveness_dialog3, null);
        ((TextView) content.findViewById(R.ViewIdRes.tv_face_dialog_title))
                .setText(activity.getString(R.string.face_loadingpage_dialog_tips));
        TextView left = content.findViewById(R.ViewIdRes.tv_face_dialog_left);
        left.setText(activity.getString(R.string.face_loadingpage_dialog_no));
        left.setOnClickListener(listener);
        TextView right = content.findViewById(R.ViewIdRes.tv_face_dialog_right);
        right.setText(activity.getString(R.string.face_loadingpage_dialog_yes));
        right.setOnClickListener(listener);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(content).setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }
}
