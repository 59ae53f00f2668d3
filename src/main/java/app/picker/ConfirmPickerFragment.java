/*
 * Shows a SimplePicker inside a dialog-style layout that has its own title text, a confirm text
 * button and a close icon. A title or message set before the view exists is kept in a field, and
 * initView applies it once onViewCreated runs. Later calls write straight to the views. Confirming
 * reports the selection through notifySelection and then dismisses.
 */
package app.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.picker.SimplePicker;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

public class ConfirmPickerFragment<T extends PickerData> extends SimplePicker<T> {
    public CharSequence title;
    public CommonPopupTitleBar titleBar;
    public String message;

    /**
     * The message is applied at once only when the title bar exists and the text is non-empty.
     * Otherwise it is stored for initView, so an empty message set after creation changes nothing
     * on screen.
     */
    public void setMessage(String message) {
        if (titleBar != null && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        } else {
            this.message = message;
        }
    }

    private void initView(View view) {
        titleBar = view.findViewById(R.id.title_bar);
        TextView tvTitle = (TextView)view.findViewById(R.id.title_bar2);
        View rlRoot = view.findViewById(R.id.rl_root);
        View containertitleBar2 = view.findViewById(R.id.containertitle_bar);

        // The title goes to both the CommonPopupTitleBar and the title_bar2 text, which keeps the
        // two in step.
        if(title != null){
            titleBar.setTitle(title.toString());
            tvTitle.setText(title.toString());
        }

        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }

        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });

        final TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm2);

        View ivClose = view.findViewById(R.id.imageClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The stock title bar is hidden and the second container with tvConfirm is shown instead.
        // On screen, only tvConfirm and the close icon take clicks, and the title bar's left and
        // right listeners act only if the bar is made visible.
        titleBar.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.VISIBLE);
        containertitleBar2.setVisibility(View.VISIBLE);
        rlRoot.setBackgroundResource(R.drawable.globalcommon_dialog_bg_shape);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });

        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The pickerView inherited from SimplePicker is hosted in the time_picker frame of this
        // layout.
        FrameLayout flPicker = (FrameLayout) view.findViewById(R.id.time_picker);
        flPicker.addView(pickerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_local_global;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        initView(rootView);
    }

    /**
     * This follows the same rule as setMessage: a null title passed after creation is only stored,
     * so it is never shown.
     */
    public void setTitle(CharSequence title) {
        if (titleBar != null && title != null) {
            titleBar.setTitle(title.toString());
            ((TextView) rootView.findViewById(R.id.title_bar2)).setText(title.toString());
        } else {
            this.title = title;
        }
    }

    /**
     * The selection is reported before dismiss runs, so it is delivered before the dialog is
     * closed.
     */
    private void confirm() {
        notifySelection();
        dismiss();
    }
}
