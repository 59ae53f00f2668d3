package com.didi.map.setting.sdk.pathprefer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.didi.map.setting.sdk.MapSettingPreferences;
import com.didi.map.setting.sdk.R;

/**
 * The route preference picker of the map settings: one row per preference (recommended, avoid
 * tolls, least time, highways first, avoid jams). The preferences are PathPreferenceTypes bit
 * flags: "recommended" stands alone, the others combine, and clearing the last one falls back to
 * "recommended". The choice is written to the settings it was bound to when it is saved.
 */
public class PathPreferenceView extends LinearLayout {

    /** Told after each change the driver makes. */
    public interface OnOperationListener {
        void onOperationDone();
    }

    public static final int AUTO_RECOMMEND = 1;

    private static final int[] TYPES = {1, 2, 4, 8, 16};
    private static final int[] LABELS = {
            R.string.map_setting_path_pref_auto,
            R.string.map_setting_path_pref_avoid_charge,
            R.string.map_setting_path_pref_time_first,
            R.string.map_setting_path_pref_highway_first,
            R.string.map_setting_path_pref_avoid_jam,
    };

    private final CheckedTextView[] rows = new CheckedTextView[TYPES.length];
    private MapSettingPreferences preferences;
    private OnOperationListener listener;
    private int selection = AUTO_RECOMMEND;
    private boolean night;

    public PathPreferenceView(Context context) {
        this(context, null);
    }

    public PathPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < TYPES.length; i++) {
            final int type = TYPES[i];
            CheckedTextView row = new CheckedTextView(context);
            row.setText(LABELS[i]);
            row.setTag(type);
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(type);
                }
            });
            rows[i] = row;
            addView(row);
        }
    }

    /** Shows the stored preference of these settings, or {@code refer} when none is stored. */
    public void init(MapSettingPreferences preferences, boolean isNight, int refer) {
        this.preferences = preferences;
        this.night = isNight;
        int stored = preferences != null ? preferences.getPathPreference(refer) : refer;
        selection = stored == 0 ? AUTO_RECOMMEND : stored;
        refresh();
    }

    /** As {@link #init}, opened from the page {@code from}; the stored preference or "recommended". */
    public void bind(MapSettingPreferences preferences, boolean isNight, int from) {
        init(preferences, isNight, AUTO_RECOMMEND);
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public int getSelection() {
        return selection;
    }

    public final void toggle(int type) {
        if (type == AUTO_RECOMMEND) {
            selection = AUTO_RECOMMEND;
        } else {
            selection = (selection & ~AUTO_RECOMMEND) ^ type;
            if (selection == 0) {
                selection = AUTO_RECOMMEND;
            }
        }
        refresh();
        if (listener != null) {
            listener.onOperationDone();
        }
    }

    private void refresh() {
        for (CheckedTextView row : rows) {
            int type = (Integer) row.getTag();
            row.setChecked((selection & type) == type);
            row.setTextColor(row.isChecked() ? Color.rgb(0xFF, 0x6A, 0x00) : (night ? Color.WHITE : Color.DKGRAY));
        }
    }

    /** Writes the choice to the settings this view was bound to. */
    public void savePreference(Context context) {
        if (preferences != null) {
            preferences.setPathPreference(selection);
        }
    }

    public void release() {
        listener = null;
    }

    /** Saves the choice and lets go of the listener, as the dialog closes. */
    public void release(Context context) {
        savePreference(context);
        release();
    }
}
