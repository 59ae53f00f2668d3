/*
 * Builds the commute settings page from the AddressParam in its start intent, and closes at once
 * without one. onCreate stacks three parts into one vertical content layout: the home and company
 * container, the trip reminder rows driven by a TripRemindPresenter, and the explanation block.
 * The presenter fills the times, the trip-message switch and the loading dialog through the
 * TripRemindContract.View setters, while time picks and switch taps go back to it. Activity
 * results, back presses and destroy are passed on to each container held in mContainers.
 */
package com.sdk.address.commute;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.sdk.address.R;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.commute.container.BaseAddressContainer;
import com.sdk.address.commute.container.CommonAddressContainer;
import com.sdk.address.commute.container.InfoGatheringExplainContainer;
import com.sdk.address.commute.presenter.TripRemindContract;
import com.sdk.address.commute.presenter.TripRemindPresenter;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.CommuteStatistics;
import com.sdk.address.util.HourMinuteUtils;
import com.sdk.address.util.SwitchStore;
import com.sdk.poibase.AddressParam;

import java.util.ArrayList;
import java.util.List;

import re0.AddressHostContract;

/**
 * Commute settings, started by name from the address SDK's launchers with an AddressParam: the
 * home and company (CommonAddressContainer), the commute times and trip messages (TripRemindPresenter)
 * and what the settings are gathered for (InfoGatheringExplainContainer). A home or company picked here
 * is handed back to the caller.
 */
public class CommuteSettingsActivity extends BaseActivity implements AddressHostContract.ContainerHost, TripRemindContract.View {

    /**
     * Only containers listed here get onActivityResult, onBackPressed and onDestroy; the
     * explanation block is never added, so it hears none of them.
     */
    private final List<BaseAddressContainer> mContainers = new ArrayList<>();
    private AddressParam mAddressParam;
    private TripRemindContract.Presenter mTripRemindPresenter;
    private View mTripRemindLayout;
    private TextView mWorkTimeView;
    private TextView mHomeTimeView;
    private CompoundButton mTripMessageSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent or without the extra, mAddressParam stays null and the page closes
        // before any view or presenter exists.
        mAddressParam = intent == null ? null : (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
        if (mAddressParam == null) {
            // Calling super.finish skips this class's finish, so no exit animation is set;
            // mContainers is still empty at this point, so the loop in onDestroy does nothing.
            super.finish();
            return;
        }
        setContentView(R.layout.commute_settings_activity);
        setToolbarVisibility(View.VISIBLE);
        setTitle(getString(R.string.commute_settings_title));
        DidiAddressTheme theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
        if (theme != null) {
            getContentLayout().setBackgroundColor(theme.defaultBackgroundColor);
        } else {
            getContentLayout().setBackgroundColor(ContextCompat.getColor(this, R.color.poi_select_content_view_bg_color));
        }
        // Records the user (null when the param has no user callback) and the city, so the
        // sync-switch store knows whose setting this page edits.
        SwitchStore.setCurrent(mAddressParam.getUserInfoCallback == null ? null : mAddressParam.getUserInfoCallback.getUid(),
                mAddressParam.city_id);
        CommuteStatistics.setFromPage(mAddressParam.callerId);

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout content = findViewById(R.id.commute_settings_content);
        CommonAddressContainer commonAddress = new CommonAddressContainer(this);
        commonAddress.initView(inflater, content, mAddressParam);
        mContainers.add(commonAddress);

        // Inflating with content as root appends these rows after the home and company views, so
        // the order of these steps is the order on screen.
        inflater.inflate(R.layout.commute_trip_remind, content);
        mTripRemindLayout = findViewById(R.id.commute_trip_remind_layout);
        mWorkTimeView = findViewById(R.id.commute_work_time);
        mHomeTimeView = findViewById(R.id.commute_home_time);
        mTripMessageSwitch = findViewById(R.id.commute_trip_message_switch);
        // Created only after the four views are found, because its calls land on them through the
        // setters below.
        mTripRemindPresenter = new TripRemindPresenter(this, this, mAddressParam);
        findViewById(R.id.commute_work_time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(mWorkTimeView, true);
            }
        });
        findViewById(R.id.commute_home_time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(mHomeTimeView, false);
            }
        });
        mTripMessageSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the switch shows the new state once the server has taken it
                boolean switchOn = mTripMessageSwitch.isChecked();
                // The tap has already flipped the switch; putting it back leaves the display
                // unchanged until setTripMessageTipsOn brings the answer, while switchOn still
                // carries the state the user asked for.
                mTripMessageSwitch.setChecked(!switchOn);
                mTripRemindPresenter.updateTripMessageTips(switchOn);
            }
        });

        new InfoGatheringExplainContainer(this).addContent(inflater, content, mAddressParam);
        // Runs last, once every view and listener is in place, to fill the times and the switch.
        mTripRemindPresenter.loadCommuteInfo();
    }

    private void pickTime(final TextView timeView, final boolean toWork) {
        final String oldTime = timeView.getText().toString();
        // When the shown text does not parse, time is null and the dialog opens at hour 9, minute
        // 0.
        int[] time = HourMinuteUtils.INSTANCE.parseTime(oldTime);
        // The presenter gets both the old and the new text, so the shown time changes only when it
        // calls setWorkTime or setHomeTime; the final true makes the picker a 24-hour clock.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String newTime = HourMinuteUtils.INSTANCE.formatTime(hourOfDay, minute);
                if (toWork) {
                    mTripRemindPresenter.updateWorkTime(oldTime, newTime);
                } else {
                    mTripRemindPresenter.updateHomeTime(oldTime, newTime);
                }
            }
        }, time == null ? 9 : time[0], time == null ? 0 : time[1], true).show();
    }

    /**
     * Empty: the layout is set in onCreate.
     */
    @Override
    public void loadContentView(Bundle savedInstanceState) {
    }

    @NonNull
    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void updateBackupServer(@NonNull BaseAddressContainer container, boolean success) {
        // Whichever container reports and whether it succeeded, the page only closes its progress
        // dialog.
        dismissProgressDialog();
    }

    @Override
    public void showLoading(boolean cancelable) {
        showProgressDialog(cancelable);
    }

    @Override
    public void showProgressDialog() {
        // With no argument the dialog can be cancelled.
        showProgressDialog(true);
    }

    @Override
    public void setLoading(boolean cancelable) {
        showProgressDialog(cancelable);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void setWorkTime(@NonNull String time) {
        mWorkTimeView.setText(time);
    }

    @Override
    public void setHomeTime(@NonNull String time) {
        mHomeTimeView.setText(time);
    }

    @Override
    public void setTripMessageTipsOn(boolean switchOn) {
        mTripMessageSwitch.setChecked(switchOn);
    }

    @Override
    public void setCommuteInfoVisible(boolean visible) {
        mTripRemindLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseAddressContainer container : mContainers) {
            container.onActivityResult(requestCode, resultCode, data);
        }
        // the home or company just picked is the page's answer to its caller
        if (resultCode == RESULT_OK && data != null && data.hasExtra("ExtraAddressResult")) {
            // The intent is passed back as received, so the caller sees the same extras; a later
            // pick replaces an earlier result.
            setResult(RESULT_OK, data);
        }
    }

    @Override
    public void onBackPressed() {
        // the containers hear the back press first; the page closes after them
        for (BaseAddressContainer container : mContainers) {
            // The Boolean each container returns is not checked, so the page closes even when one
            // has handled the press.
            container.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        for (BaseAddressContainer container : mContainers) {
            // Containers are ended before the activity's own teardown.
            container.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the page leaves with the right-out animation and the page
        // below appears without one.
        overridePendingTransition(0, R.anim.poi_one_address_right_out);
    }
}
