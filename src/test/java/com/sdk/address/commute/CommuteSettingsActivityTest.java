/*
 * Opens the commute settings page the way the address SDK's launcher does, and checks that its
 * trip message switch and work time survive a reopen. open() builds a bare host activity, turns a
 * PoiInput into an AddressParam through two converters, adds a fixed user, and asks AddressSdk to
 * start the page. CommuteSettingsActivity is then built from the intent Robolectric recorded
 * rather than launched. Every controller goes into opened so tearDown can close it before the host
 * property is cleared.
 */
package com.sdk.address.commute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Conditions.waitFor;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.MapModels;
import com.sdk.address.R;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ae0.AddressSdk;
import backend.BackendServer;
import bridge.UserInfoCallback;
import converter.ParamConverter;
import df0.PoiParamConverter;
import poi.PoiInput;

/**
 * The commute settings page as the address SDK's launcher opens it (startAddressSelectActivity, as the way
 * point page does for an unset home): the POI server's home and company and the user's commute settings;
 * trip messages and the commute time are kept at the server, and an unset company opens the select page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommuteSettingsActivityTest {

    /**
     * Hosts and pages built by open(), kept so tearDown can close each one; this test opens two
     * pages.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void commuteSettingsAreKeptAtTheServer() throws Exception {
        CommuteSettingsActivity page = open();
        TextView company = page.findViewById(R.id.home_company_item_company_view).findViewById(R.id.home_company_item_address);
        // No company is stored for this user yet, so the company row shows its placeholder.
        assertEquals("Set your company address", company.getText().toString());
        View tripRemind = page.findViewById(R.id.commute_trip_remind_layout);
        // The trip reminder block shows up later than the page, so the test waits for it before
        // touching the switch.
        waitFor(() -> tripRemind.getVisibility() == View.VISIBLE);

        CompoundButton tripMessages = page.findViewById(R.id.commute_trip_message_switch);
        tripMessages.performClick();
        waitFor(tripMessages::isChecked);
        page.findViewById(R.id.commute_work_time_layout).performClick();
        // The work time row opens a TimePickerDialog; ShadowDialog hands back the latest one so
        // the test can set 8:30 and press OK.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView workTime = page.findViewById(R.id.commute_work_time);
        // Hours and minutes are shown with two digits each, so 8:30 appears as 08:30.
        waitFor(() -> "08:30".contentEquals(workTime.getText()));

        // opened again, the page reads them back from the server
        CommuteSettingsActivity again = open();
        View againRemind = again.findViewById(R.id.commute_trip_remind_layout);
        waitFor(() -> againRemind.getVisibility() == View.VISIBLE);
        // Both values match what the first page set, and the second page came from a fresh intent
        // with the same user, so they were read back from the server.
        assertTrue(((CompoundButton) again.findViewById(R.id.commute_trip_message_switch)).isChecked());
        assertEquals("08:30", ((TextView) again.findViewById(R.id.commute_work_time)).getText().toString());

        // the unset company opens the select page for the company
        again.findViewById(R.id.home_company_item_company_view).performClick();
        // The click starts an activity for result; its SolmeLioParam under ExtraAddressParam
        // carries address type 4.
        Intent select = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(4, ((SolmeLioParam) select.getSerializableExtra("ExtraAddressParam")).addressType);
    }

    private CommuteSettingsActivity open() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        PoiInput input = new PoiInput();
        input.addressType = 3;
        input.cityId = 1;
        input.cityName = "Beijing";
        input.location = new MapModels.LatLng(39.9042, 116.4074);
        // Two conversions: PoiInput to SolmeLioParam, then that to the AddressParam the launcher
        // takes.
        AddressParam param = PoiParamConverter.toAddressParam(ParamConverter.toSolmeLioParam(input));
        // A fixed token, uid and phone make every open() the same user.
        param.getUserInfoCallback = new UserInfoCallback() {
            @Override
            public String getToken() {
                return "token_commute";
            }

            @Override
            public String getUid() {
                return "commute_user";
            }

            @Override
            public String getPhoneNumber() {
                return "13800000016";
            }
        };
        // Request code 10; Robolectric records the start instead of running it, so the intent is
        // taken from the host's shadow and the page is built from it by hand.
        AddressSdk.create(host.get()).startAddressSelectActivity(host.get(), param, 10, false);
        Intent intent = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        ActivityController<CommuteSettingsActivity> controller = Robolectric.buildActivity(CommuteSettingsActivity.class, intent).setup();
        opened.add(controller);
        // One idle lets work posted during setup run before the page is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
