/*
 * Builds a bottom picker dialog whose header depends on the theme's picker mode, and places the
 * base class's pickerView inside it. setupViews runs the base setup and then initView on rootView,
 * which applies the title and message, wires confirm and close actions, and picks the header
 * layout. A title or message set before setup is kept in the fields and applied by initView; after
 * setup, setTitle and updateMessage write straight to the views. Confirming submits the selection
 * and then dismisses.
 */
package app.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.TimePickerMode;
import com.didi.sdk.view.picker.PickerBaseDialog;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

import com.kf.universal.pay.onecar.view.loadingview.loadingdialog.ProductControllerStyleManager;

public class LocalGlobalPickerDialog<T extends PickerData> extends PickerBaseDialog<T> {

    public CommonPopupTitleBar titleBar;

    public String message;

    public CharSequence title;

    public LocalGlobalPickerDialog() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_local_global;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // initView reads rootView and adds pickerView, both base-class fields, so it follows the
        // base setup.
        initView(rootView);
    }

    private void initView(View view) {
        titleBar = (CommonPopupTitleBar) view.findViewById(R.id.title_bar);
        TextView titleBar2 = (TextView) view.findViewById(R.id.title_bar2);
        View rlRoot = view.findViewById(R.id.rl_root);
        View containertitle_bar = view.findViewById(R.id.containertitle_bar);// 头部布局
        // A null title leaves both title views as the layout defines them.
        if (title != null) {
            titleBar.setTitle(title.toString());
            titleBar2.setText(title.toString());
        }
        // A null or empty message leaves the title bar's message unset.
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }
        // The common title bar's right action confirms; in Global mode the tv_confirm2 text view
        // does the same.
        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        View close=view.findViewById(R.id.imageClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView confirmTv = (TextView) view.findViewById(R.id.tv_confirm2);
        // Global mode hides the common title bar and shows containertitle_bar with tv_confirm2 on
        // the global background; any other mode shows the common title bar and hides both.
        if(ProductControllerStyleManager.getInstance().getThemeStyle().getPickerMode() == TimePickerMode.Global){
            titleBar.setVisibility(View.GONE);
            confirmTv.setVisibility(View.VISIBLE);
            containertitle_bar.setVisibility(View.VISIBLE);
            rlRoot.setBackgroundResource(R.drawable.globalcommon_dialog_bg_shape);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            confirmTv.setVisibility(View.GONE);
            containertitle_bar.setVisibility(View.GONE);
            rlRoot.setBackgroundResource(R.drawable.common_dialog_bg);
        }
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The picker view goes in last, under whichever header was chosen.
        FrameLayout timePickerContainer = (FrameLayout) view.findViewById(R.id.time_picker);
        timePickerContainer.addView(pickerView);
    }

    /**
     * Final, so subclasses keep the order: submit the selection, then dismiss.
     */
    public final void confirm() {
        submitSelection();
        dismiss();
    }

    /**
     * Shown at once only when the views exist and the message is non-empty; otherwise stored.
     * Example: before setup titleBar is null, so "abc" is stored for initView; after setup an
     * empty message is only stored and the shown message stays.
     */
    public void updateMessage(String message) {
        if (titleBar != null && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        } else {
            this.message = message;
        }
    }

    /**
     * Same rule as updateMessage: a null title after setup is only stored and leaves the visible
     * title unchanged. Both the common title bar and title_bar2 are updated here.
     */
    public void setTitle(CharSequence title) {
        if (titleBar != null && title != null) {
            titleBar.setTitle(title.toString());
            ((TextView) rootView.findViewById(R.id.title_bar2)).setText(title.toString());
        } else {
            // Before setup this is the value initView applies.
            this.title = title;
        }
    }

}
