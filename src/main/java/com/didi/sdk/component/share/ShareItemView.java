package com.didi.sdk.component.share;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** A channel's item on the share panel: its icon above its name. */
public class ShareItemView extends AppCompatTextView {

    public ShareItemView(Context context, int iconRes, String label) {
        super(context);
        setText(label);
        setGravity(Gravity.CENTER);
        setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }
}
