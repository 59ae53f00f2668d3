package com.sdk.address.address.confirm.departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Conditions.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.element.card.parking.DepartureRecCardView;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.MapModels;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.bottom.BottomAddressRvContainer;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ae0.AddressSdk;
import backend.BackendServer;
import converter.ParamConverter;
import poi.PoiInput;

/**
 * The pick-up confirm page as the address SDK opens it (startDepartureConfirm) for a start point a
 * little off Sanlitun: the pin asks the POI server's start info there, the page's card names the
 * nearest recommended start point and the recommendation card shows it, and confirming hands that
 * point back to the caller; a place picked from the page's list moves the pin there.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartureConfirmActivityTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        // the device's accessibility setting, which the search box reads
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void theRecommendedStartPointIsShownAndConfirmedToTheCaller() throws Exception {
        DepartureConfirmActivity page = open();
        TextView name = page.findViewById(R.id.departure_name);
        waitFor(() -> "Sanlitun Taikoo Li".contentEquals(name.getText()));
        assertTrue(page.departureAddress.isRecommendPoi());
        waitFor(() -> page.containerLayout.getChildCount() == 1);
        assertEquals("Sanlitun Taikoo Li", ((DepartureRecCardView) page.containerLayout.getChildAt(0)).getText().toString());

        page.findViewById(R.id.confirm_departure).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        AddressResult got = (AddressResult) shadowOf(page).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals(1, got.type);
        assertEquals("poi_106", got.address.base_info.poi_id);
    }

    @Test
    public void aPlacePickedFromThePagesListMovesThePin() throws Exception {
        DepartureConfirmActivity page = open();
        TextView name = page.findViewById(R.id.departure_name);
        waitFor(() -> "Sanlitun Taikoo Li".contentEquals(name.getText()));

        // the header's address opens the page's list; its search lists the POI server's suggestion
        page.headerView.getStartPoiSearchItem().getSearchAddressEditTextErasable().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, page.findViewById(R.id.departure_address_list_view).getVisibility());
        page.confirmFragment.startAddressItem.getSearchAddressEditTextErasable().setText("wangfujing");
        BottomAddressRvContainer list = page.confirmFragment.bottomContainer;
        waitFor(() -> list.isSearchShowing() && list.getShownPois().size() == 1
                && "poi_104".equals(list.getShownPois().get(0).base_info.poi_id));
        ListView rows = list.findViewById(R.id.poi_select_address_list);
        rows.getAdapter().getView(0, null, rows).performClick();

        // the list closes and the pin moves there: the start info's nearest start point is the picked place
        waitFor(() -> "Wangfujing Street".contentEquals(name.getText()));
        page.findViewById(R.id.confirm_departure).performClick();
        AddressResult got = (AddressResult) shadowOf(page).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("poi_104", got.address.base_info.poi_id);
    }

    private DepartureConfirmActivity open() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        PoiInput input = new PoiInput();
        input.addressType = 1;
        input.cityId = 1;
        input.cityName = "Beijing";
        input.location = new MapModels.LatLng(39.9042, 116.4074);
        SolmeLioParam param = ParamConverter.toSolmeLioParam(input);
        // the start point the caller has, a little off Sanlitun Taikoo Li's point
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = "start_1";
        info.displayname = "Sanlitun";
        info.lat = 39.9340;
        info.lng = 116.4549;
        info.city_id = 1;
        info.city_name = "Beijing";
        param.startPoiAddressPair = new SolmeLioPointPair(new RpcPoi(info));
        AddressSdk.create(host.get()).startDepartureConfirm(host.get(), param, 11136, false);

        Intent intent = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        ActivityController<DepartureConfirmActivity> controller = Robolectric.buildActivity(DepartureConfirmActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
