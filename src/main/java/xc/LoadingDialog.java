/*
 * Dialog fragment that shows a loading layout with an optional message; LoadingHelper creates it,
 * sets the message and then shows it.
 */
package xc;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sharesdk.onekeyshare.R;
import jv.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment {
    /**
     * Read only in onCreateView, so it must be set before the dialog is shown to take effect.
     */
    public String message;

    public void setMessage(String message) {
        this.message = message;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_fragment_download, container, false);
        TextView msg = view.findViewById(R.id.tv_msg);
        // A null or empty message leaves whatever text the layout defines for tv_msg.
        if (!TextUtils.isEmpty(message)) msg.setText(message);
        return view;
    }
}
