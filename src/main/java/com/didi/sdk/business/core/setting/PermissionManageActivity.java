/*
 * Builds its screen in code and rebuilds the permission rows on every resume from ConfigCenter2's
 * permission set, so grants changed in the system settings show up when the user returns.
 */
package com.didi.sdk.business.core.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.PermissionApi;
import com.didi.sdk.foundation.permission.PermissionChecker;

/**
 * The permission management page (the setting/permissionmanager link): one row per permission the
 * app asks for (location, notification, calendar) with whether it is granted, and a button to the
 * app's system settings.
 */
public class PermissionManageActivity extends Activity {

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the start is refused.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionManageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A container that holds only the permission rows, so it can be emptied and refilled without
     * touching the title or the button.
     */
    private LinearLayout rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.hh_setting_permission_title);
        content.addView(title);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        content.addView(rows);
        Button open = new Button(this);
        open.setText(R.string.hh_setting_open_system_settings);
        // The "package:" URI selects this app's details page in the system settings, where its
        // permissions can be changed.
        open.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()))));
        content.addView(open);
        setContentView(content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without clearing first, each resume would add another copy of every row.
        rows.removeAllViews();
        ConfigCenter2.PermissionSet set = ConfigCenter2.getInstance().getPermissionConfig();
        // The three types come from the configured PermissionSet in this fixed order, so the set
        // decides which concrete permission each row checks.
        for (PermissionApi.PermissionType type : new PermissionApi.PermissionType[]{set.location(), set.getNotificationPermission(), set.calendar()}) {
            TextView row = new TextView(this);
            // The granted or denied template is chosen by PermissionChecker, and the permission's
            // description is filled into it as the format argument.
            row.setText(getString(PermissionChecker.isGranted(type) ? R.string.hh_setting_permission_granted
                    : R.string.hh_setting_permission_denied, type.getDesc()));
            rows.addView(row);
        }
    }
}
