/*
 * Builds in code a popup sheet over the activity's window: a title, a tip line that hides when it
 * is empty, and one row for each string of the report_quick_update_entries array. getTip both
 * reads the stored tip for a key and makes that key the one later taps are saved under, so it
 * belongs before show; bindText then puts the text in. A tapped row first writes its text to
 * SharedPreferences under that key and then reaches the listener with its index.
 */
package com.didi.sdk.keyreport.userexp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;

/**
 * The quick update sheet of an event's panel: a title, a tip (the driver's last update on events of
 * this type) and the update entries; a tapped entry is remembered as the tip of its event type.
 */
public class QuickUpdateView {

    public interface OnEntryClickListener {
        void onEntryClick(View entryView, int index);
    }

    private final Activity activity;
    private final SharedPreferences tips;
    private final LinearLayout content;
    private final TextView titleView;
    private final TextView tipView;
    private final PopupWindow window;
    private OnEntryClickListener listener;
    private String currentKey;

    public QuickUpdateView(Activity activity) {
        this.activity = activity;
        // A private preferences file; each key maps to the text of the last entry tapped while it
        // was the current key.
        tips = activity.getSharedPreferences("report_user_exp_tips", Context.MODE_PRIVATE);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        titleView = new TextView(activity);
        tipView = new TextView(activity);
        tipView.setVisibility(View.GONE);
        content.addView(titleView);
        content.addView(tipView);
        String[] entries = activity.getResources().getStringArray(R.array.report_quick_update_entries);
        // Read in step with the entries: the type at index i is tagged on the entry row at index
        // i.
        String[] types = activity.getResources().getStringArray(R.array.report_quick_update_types);
        for (int i = 0; i < entries.length; i++) {
            TextView entry = new TextView(activity);
            entry.setText(entries[i]);
            // The type is stored as the row's tag under fl_item_type, so a listener can read it
            // back from entryView.
            entry.setTag(R.id.fl_item_type, types[i]);
            // Copied into a final local so each lambda captures its own row's index.
            final int index = i;
            entry.setOnClickListener(v -> onEntry(v, index));
            content.addView(entry);
        }
        // The sheet spans the full width and is as tall as its content.
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        this.listener = listener;
    }

    /** The tip of an event type's key; the key is the one that later taps are remembered under. */
    public String getTip(String key) {
        currentKey = key;
        // An unknown key gives an empty tip, which bindText turns into a hidden tip line.
        return tips.getString(key, "");
    }

    public void bindText(String title, String tip) {
        titleView.setText(title);
        tipView.setText(tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    public void show() {
        // Skips showing twice and skips a finishing activity, whose window can no longer host the
        // popup.
        if (!window.isShowing() && !activity.isFinishing()) {
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void hide() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    private void onEntry(View view, int index) {
        if (currentKey != null && view instanceof TextView) {
            // Without an earlier getTip the tap is not remembered; apply writes the preference
            // asynchronously.
            tips.edit().putString(currentKey, ((TextView) view).getText().toString()).apply();
        }
        if (listener != null) {
            listener.onEntryClick(view, index);
        }
    }
}
