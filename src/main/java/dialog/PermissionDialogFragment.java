/*
 * Shows a permission explanation dialog whose title, content, settings-page hint, button texts and
 * callbacks come from a Params object handed to newInstance. onCreate applies the dialog style,
 * and onCreateDialog sets outside-touch cancelling. onCreateView inflates the layout and copies
 * any non-empty texts over the layout's own. onStart sizes the window to a fraction of the screen
 * width over a dimmed background. Button clicks and dismissal are forwarded to the listeners held
 * in params.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.map.lib.R;

import org.jetbrains.annotations.NotNull;

/**
 * 通用的DialogFragment
 */
public class PermissionDialogFragment extends DialogFragment {
    /**
     * Holds everything the dialog shows and calls back into. A null or empty text leaves the
     * layout's default text in place, and a null listener leaves that button without a click
     * handler from this class.
     */
    public static class Params {
        /**
         * 标题，可不见
         */
        public String title;
        /**
         * 权限描述的内容
         */
        public String content;
        /**
         * 在设置页需要的操作
         */
        public String desc;
        /**
         * cancel按钮文案
         */
        public String cancelText;
        /**
         * confirm按钮文案
         */
        public String confirmText;
        /**
         * cancel按钮点击事件
         */
        public OnButtonClickListener cancelListener;
        /**
         * confirm按钮点击事件
         */
        public OnButtonClickListener confirmListener;
        /**
         * Dialog本身的onDismiss回调
         */
        public DialogInterface.OnDismissListener onDismissListener;
        /**
         * 是否可撤销
         */
        public boolean canceledOnTouchOutside = true;
    }

    public interface OnButtonClickListener {
        void onClick(DialogFragment dialog, View v);
    }

    /**
     * Set by newInstance and read by every lifecycle step below. onCreateView substitutes an empty
     * Params if it is still null.
     */
    public Params params;

    /**
     * Stores params directly on the fragment object rather than in an arguments bundle.
     */
    public static PermissionDialogFragment newInstance(@NotNull Params params) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.params = params;
        return fragment;
    }

    public View rootView;
    public TextView titleView;
    public TextView contentView;
    public TextView descView;
    public TextView cancelButton;
    public TextView confirmButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MapPublicLibAlertDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Without params the dialog keeps its default outside-touch behaviour. Otherwise
        // canceledOnTouchOutside, true unless changed, decides it.
        if (null != params) {
            dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.map_publib_permission_dialog_view, container, false);
        titleView = rootView.findViewById(R.id.title);
        // Fake bold draws the title thicker through its paint rather than through a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        contentView = rootView.findViewById(R.id.content);
        descView = rootView.findViewById(R.id.desc);
        cancelButton = rootView.findViewById(R.id.cancel);
        confirmButton = rootView.findViewById(R.id.confirm);

        // A recreated fragment has null params; fall back to empty params so the layout defaults apply.
        if (null == params) {
            params = new Params();
        }
        if (!TextUtils.isEmpty(params.title)) {
            titleView.setText(params.title);
        }
        if (!TextUtils.isEmpty(params.content)) {
            contentView.setText(params.content);
        }
        if (!TextUtils.isEmpty(params.desc)) {
            descView.setText(params.desc);
        }
        if (!TextUtils.isEmpty(params.cancelText)) {
            cancelButton.setText(params.cancelText);
        }
        if (!TextUtils.isEmpty(params.confirmText)) {
            confirmButton.setText(params.confirmText);
        }
        // Handlers are attached only for non-null listeners, which is why onCancelClicked and
        // onConfirmClicked can call their listener without a null check.
        if (null != params.cancelListener) {
            cancelButton.setOnClickListener(this::onCancelClicked);
        }
        if (null != params.confirmListener) {
            confirmButton.setOnClickListener(this::onConfirmClicked);
        }

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards the dismissal after the fragment's own dismiss handling, passing on the same
        // DialogInterface.
        if (null != params.onDismissListener) {
            params.onDismissListener.onDismiss(dialog);
        }
    }

    public final void onCancelClicked(View v) {
        params.cancelListener.onClick(this, v);
    }

    public final void onConfirmClicked(View v) {
        params.confirmListener.onClick(this, v);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        // If the dialog has no window, none of the sizing or dimming below is applied.
        if (window == null) {
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;

        // Colour 0 is fully transparent, so only what the inflated layout draws is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Width is 71.2% of the screen width, truncated. On a 1080-pixel-wide screen, 1080 * 0.712
        // = 768.96 gives 768 pixels. Height follows the content.
        window.setLayout((int) (widthPixels * 0.712), ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The 0.4 dim only shows because FLAG_DIM_BEHIND is added to the existing flags, and
        // setAttributes then applies both.
        windowParams.dimAmount = 0.4f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }
}
