/*
 * Opens AddressActivity through SolmeLioServiceImpl.openAddressActivity with an end-address param
 * and a recommendation holding one station, poi_102. The page is built from the intent the host
 * recorded. Tapping the sweep_view of the list's first row and draining the main looper must set
 * the page's isRecResult flag. HostResolver points at the local backend during the test and is
 * cleared afterwards.
 */
package com.sdk.address.address.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.HostResolver;
import com.sdk.address.R;
import com.sdk.address.SolmeLioServiceImpl;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import backend.BackendServer;

/** The address page as the host opens it with the recommendation it already holds. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void aTapOnAHandedInRecommendationPicksIt() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AddressParam param = new AddressParam();
        // Marks the request as one for an end address, with city 1 and the map types the page
        // reads.
        param.addressType = AddressParam.ADDRESS_TYPE_END;
        param.city_id = 1;
        param.sdkMapType = "dmap";
        param.mapType = "dmap";
        param.targetAddress = new RpcPoiBaseInfo();
        param.targetAddress.city_id = 1;
        param.targetAddress.city_name = "Beijing";
        RpcPoi station = new RpcPoi();
        station.base_info = new RpcPoiBaseInfo();
        station.base_info.poi_id = "poi_102";
        station.base_info.displayname = "Beijing West Railway Station";
        // The recommendation already in the host's hands, passed as the last argument so the page
        // can list it without asking the server first.
        RpcRecSug recommended = new RpcRecSug();
        recommended.search_id = "rec-1";
        recommended.rec_poi_list = new ArrayList<>();
        recommended.rec_poi_list.add(station);
        // 9 is the request code used for the for-result start recorded on the host.
        new SolmeLioServiceImpl().openAddressActivity(host, param, 9, false, recommended);

        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class, intent).setup();
        AddressActivity page = controller.get();
        // getView with a null convertView builds row 0 outside the list's own layout. The click
        // goes to that row's sweep_view child.
        page.listAdapter.getView(0, null, page.listView).findViewById(R.id.sweep_view).performClick();
        // Drains the main looper so work the click posted has run before isRecResult is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isRecResult);
        controller.pause().stop().destroy();
    }
}
