/*
 * Builds the navigation settings page in code: a title and three check boxes stacked vertically,
 * each bound to one field of settingParams from the base activity. Every box starts from its
 * field's current value and writes back into that same field when toggled, so the page edits the
 * object in place and stores nothing itself. start and launch both open the page with the calling
 * page's name in EXTRA_FROM.
 */
package com.didi.map.setting.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * The full map navigation settings page: map direction (heading up), voice guidance and traffic,
 * each a switch over the driver's saved map settings (saved as the page leaves the foreground).
 */
public class MapSettingNavigationActivity extends MapSettingBaseActivity {
    /**
     * Extra key for the name of the page that opened this one; start always puts it, even when the
     * value is null.
     */
    public static final String EXTRA_FROM = "from_page";

    /**
     * Set in onCreate and null before it runs.
     */
    public CheckBox directionSwitch;
    public CheckBox voiceSwitch;
    public CheckBox trafficSwitch;

    public static void start(Context context, String fromPage) {
        Intent starter = new Intent(context, MapSettingNavigationActivity.class);
        starter.putExtra(EXTRA_FROM, fromPage);
        // Android lets only an Activity context start an activity in its own task; from an
        // application or service context the launch needs a new task, so the flag is added only
        // then.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    public static void launch(FragmentActivity activity, String scene) {
        // Same as start; the FragmentActivity is an Activity, so no new-task flag is added.
        start(activity, scene);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.map_setting_navigation_title);
        content.addView(title);

        // Checked only when viewModel is exactly 1 (heading up); any other stored value, such as
        // 2, shows as unchecked.
        directionSwitch = addSwitch(content, R.string.map_setting_direction_follow_car, settingParams.viewModel == 1,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        // Unchecking writes 2 (north up), so a toggle on this page only ever
                        // leaves the field as 1 or 2.
                        settingParams.viewModel = checked ? 1 : 2;
                    }
                });
        voiceSwitch = addSwitch(content, R.string.map_quick_setting_navvoice, settingParams.broadCast,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        settingParams.broadCast = checked;
                    }
                });
        trafficSwitch = addSwitch(content, R.string.map_quick_setting_traffic, settingParams.traffic,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        settingParams.traffic = checked;
                    }
                });
        setContentView(content);
    }

    private CheckBox addSwitch(LinearLayout content, int label, boolean checked,
                               CompoundButton.OnCheckedChangeListener listener) {
        CheckBox box = new CheckBox(this);
        box.setText(label);
        // The initial state is set before the listener is attached, so building the page does not
        // run the listener and rewrite settingParams.
        box.setChecked(checked);
        box.setOnCheckedChangeListener(listener);
        content.addView(box);
        return box;
    }
}
