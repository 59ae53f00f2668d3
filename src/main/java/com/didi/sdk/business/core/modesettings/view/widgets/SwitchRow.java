/*
 * Builds in code a horizontal row for one Switch model, with its text on the left and a
 * SwitchCompat on the right. Flipping the toggle writes status 1 or 0 straight into that same
 * Switch object.
 */
package com.didi.sdk.business.core.modesettings.view.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.business.core.modesettings.model.Switch;

/** One switch of the listen-mode page: its text and a toggle that writes back into the model. */
public class SwitchRow extends LinearLayout {

    public final TextView title;
    public final SwitchCompat toggle;
    public final Switch item;

    public SwitchRow(@NonNull Context context, @NonNull Switch item) {
        super(context);
        this.item = item;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This is 12 dp converted to pixels and truncated; at density 2.75 it gives 33.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextColor(ContextCompat.getColor(context, R.color.kf_text_primary));
        title.setText(TextUtils.isEmpty(item.desc) ? item.title : item.title + "\n" + item.desc);
        // A width of 0 with weight 1 lets the text take all the width the toggle leaves.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        toggle = new SwitchCompat(context);
        // The state is set before the listener exists, so showing the current state writes nothing
        // back into the model.
        toggle.setChecked(item.isOn());
        toggle.setContentDescription(item.title);
        toggle.setOnCheckedChangeListener((button, checked) -> item.setOn(checked));
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
