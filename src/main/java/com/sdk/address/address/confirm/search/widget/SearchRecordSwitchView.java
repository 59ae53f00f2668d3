package com.sdk.address.address.confirm.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * The row under the address list that turns the search record on or off (the server keeps the
 * picked places and the home and company when it is on).
 */
public class SearchRecordSwitchView extends LinearLayout {

    /** Told when the driver turns the switch. */
    public interface OnSwitchListener {
        void onSwitch(SearchRecordSwitchView view, boolean isOpen);
    }

    private final Switch switchButton;
    private OnSwitchListener listener;
    private boolean notifying = true;

    public SearchRecordSwitchView(Context context) {
        this(context, null);
    }

    public SearchRecordSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView title = new TextView(context);
        title.setText(com.sdk.address.R.string.search_record_switch_title);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchButton = new Switch(context);
        addView(switchButton);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (notifying && listener != null) {
                    listener.onSwitch(SearchRecordSwitchView.this, isChecked);
                }
            }
        });
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    /** Shows the switch as on or off without telling the listener (the server's answer). */
    public void setSwitchBtn(boolean isOpen) {
        notifying = false;
        switchButton.setChecked(isOpen);
        notifying = true;
    }

    public boolean isOpen() {
        return switchButton.isChecked();
    }
}
