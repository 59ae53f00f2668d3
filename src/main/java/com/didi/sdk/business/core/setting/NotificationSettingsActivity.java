/*
 * Builds its screen in code (a title, a state line and a button) and refreshes the state line on
 * each resume, so coming back from the system settings shows the current value.
 */
package com.didi.sdk.business.core.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

/**
 * The notification settings page (the setting/notificationmanager link): says whether the app may
 * notify the driver, with a button to the system's notification settings of the app.
 */
public class NotificationSettingsActivity extends Activity {

    /**
     * Callable from any Context. A non-Activity context has no task to start into, so it needs
     * FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationSettingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Left empty in onCreate and filled in onResume.
     */
    private TextView state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.hh_setting_notification_title);
        content.addView(title);
        state = new TextView(this);
        content.addView(state);
        Button open = new Button(this);
        open.setText(R.string.hh_setting_open_system_settings);
        // EXTRA_APP_PACKAGE tells the system settings which app's notification page to open.
        open.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())));
        content.addView(open);
        setContentView(content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, since the user may have changed the switch in the system
        // settings while this page was paused.
        state.setText(NotificationManagerCompat.from(this).areNotificationsEnabled()
                ? R.string.hh_setting_state_on : R.string.hh_setting_state_off);
    }
}
