/*
 * Drives a settings row for a backup-server switch with two separate states. backupServerAble
 * picks between showing the switch with normal text colours and showing the stop text with
 * disabled colours. backupServerOn picks the on or off switch image. A click does not flip the
 * state by itself: the listener passed to setOnSwitchClickListener must call
 * setBackupServerSwitch, and isBackupServerOn reports the last value set.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.address.R;

public class CommonAddressBackupServerLayout extends RelativeLayout {

    public ImageView backupServerSwitch = null;
    public TextView backupServerTitle = null;
    public TextView contentText = null;
    public TextView backupServerStopText = null;


    /**
     * These defaults are not applied in the constructor. The row shows the layout's inflated
     * appearance until one of the setters is called.
     */
    public boolean backupServerOn = false;
    public boolean backupServerAble = true;

    public CommonAddressBackupServerLayout(Context context) {
        this(context, null);
    }

    public CommonAddressBackupServerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonAddressBackupServerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_adddress_backup_server, this);

        backupServerSwitch = (ImageView) findViewById(R.id.backup_server_switch);
        backupServerTitle = (TextView) findViewById(R.id.backup_server_title);
        contentText = (TextView) findViewById(R.id.backup_server_content);
        backupServerStopText = (TextView) findViewById(R.id.backup_server_stop_text);
    }

    public boolean isBackupServerOn() {
        return backupServerOn;
    }

    /**
     * Hides the switch when disabled but keeps backupServerOn unchanged. Re-enabling shows the
     * image chosen by the last setBackupServerSwitch call.
     */
    public void setBackupServerAble(boolean backupServerAble) {
        this.backupServerAble = backupServerAble;
        if (this.backupServerAble) {
            backupServerStopText.setVisibility(View.GONE);
            backupServerSwitch.setVisibility(View.VISIBLE);
            backupServerTitle.setTextColor(getContext().getResources().getColor(R.color.address_sync_title_color));
            contentText.setTextColor(getContext().getResources().getColor(R.color.address_sync_content_color));
        } else {
            backupServerStopText.setVisibility(View.VISIBLE);
            backupServerSwitch.setVisibility(View.GONE);
            backupServerTitle.setTextColor(getContext().getResources().getColor(R.color.address_sync_disable_color));
            contentText.setTextColor(getContext().getResources().getColor(R.color.address_sync_disable_color));
        }
    }

    /**
     * Only the image changes. backupServerAble is not checked, so the state can be set while the
     * switch is hidden.
     */
    public void setBackupServerSwitch(boolean enable) {
        backupServerOn = enable;
        if (backupServerOn) {
            backupServerSwitch.setImageResource(R.drawable.poi_one_address_backup_server_on);
        } else {
            backupServerSwitch.setImageResource(R.drawable.poi_one_address_backup_server_off);
        }
    }

    public void setOnSwitchClickListener(OnClickListener listener) {
        backupServerSwitch.setOnClickListener(listener);
    }

}
