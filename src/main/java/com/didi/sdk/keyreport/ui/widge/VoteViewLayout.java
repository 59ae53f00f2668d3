package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;

/** An event's vote row: "useful" and "not useful" with their counts, in day or night colours. */
public class VoteViewLayout extends LinearLayout {
    public VoteViewLayout(Context context) {
        super(context);
    }

    public VoteViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView upView() {
        return findViewById(R.id.report_vote_up);
    }

    public TextView downView() {
        return findViewById(R.id.report_vote_down);
    }

    /** The counts; after the driver's vote both buttons stop taking taps. */
    public void bind(EventVoteDetail detail, boolean voted) {
        upView().setText(getContext().getString(R.string.report_vote_up, detail.upNum));
        downView().setText(getContext().getString(R.string.report_vote_down, detail.downNum));
        upView().setEnabled(!voted);
        downView().setEnabled(!voted);
    }

    public void setNightMode(boolean nightMode) {
        int color = nightMode ? Color.parseColor("#AEB6BE") : Color.parseColor("#333333");
        upView().setTextColor(color);
        downView().setTextColor(color);
    }
}
