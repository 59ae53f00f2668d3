/*
 * Runs the favourite-places sheet in a Robolectric FragmentActivity against a local BackendServer,
 * whose base URL is passed in through the HostResolver system property. The test taps the add row
 * and checks that the select page was started for a result. It then feeds the picked place to
 * onActivityResult twice, on two sheets built by open that share one added counter. Each outcome
 * is awaited with waitFor, which polls the main looper until the counter or the latest toast shows
 * it.
 */
package qe0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.HostResolver;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.view.SolmeLioActivity;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import bridge.UserInfoCallback;

/**
 * The favourite places' sheet: "Add a place" opens the select page, and the place it returns is kept
 * at the POI server; the same place a second time is refused as kept already.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonAddressFragmentTest {

    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        // The server's URL must be set before the activity is built so the sheet's requests reach
        // it; tearDown clears the property again.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Takes the host through the rest of its lifecycle, so each test gets a fresh activity
        // from setUp.
        host.pause().stop().destroy();
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void thePickedPlaceIsKeptOnceAtTheServer() throws Exception {
        SolmeLioParam param = new SolmeLioParam();
        // nanoTime makes the uid differ on each run, so the first add cannot meet a place this
        // server kept under the same uid earlier.
        final String uid = "fav-" + System.nanoTime();
        param.getUserInfoCallback = new UserInfoCallback() {
            @Override
            public String getToken() {
                return "token";
            }

            @Override
            public String getUid() {
                return uid;
            }

            @Override
            public String getPhoneNumber() {
                return "13800000016";
            }
        };
        // A one-element array lets the anonymous callbacks built in open count adds; both sheets
        // share it, which is how the test sees that the second add did not count.
        final int[] added = new int[1];
        CommonAddressFragment sheet = open(param, added);
        sheet.addCommonAddressLayout.performClick();
        // The click must have started the select page for a result from the host activity; the
        // intent is read from the shadow's record, and that page itself never runs.
        Intent picker = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals(SolmeLioActivity.class.getName(), picker.getComponent().getClassName());

        // Hands the sheet the select page's result directly, as if that page had returned with
        // RESULT_OK.
        sheet.onActivityResult(CommonAddressFragment.REQUEST_CODE_SELECT_ADDRESS, Activity.RESULT_OK, picked());
        // The add goes through the server, so the test polls until the callback has fired once
        // instead of checking at once.
        waitFor(() -> added[0] == 1);
        assertEquals("Place kept", ShadowToast.getTextOfLatestToast());

        // opened again, the same place is refused
        CommonAddressFragment again = open(param, added);
        again.onActivityResult(CommonAddressFragment.REQUEST_CODE_SELECT_ADDRESS, Activity.RESULT_OK, picked());
        waitFor(() -> "This place is kept already".equals(ShadowToast.getTextOfLatestToast()));
        // The refused add fires no onCommonAddressAdded, so the shared count stays at 1, and the
        // sheet is still attached.
        assertEquals(1, added[0]);
        assertTrue(again.isAdded());
    }

    /**
     * Builds a sheet with an empty list of places and a callback that only counts adds. It shows
     * the sheet at once with showNow, then drains the main looper so setup work has run before the
     * test touches its views.
     */
    private CommonAddressFragment open(SolmeLioParam param, final int[] added) {
        CommonAddressFragment sheet = CommonAddressFragment.newInstance(new ArrayList<RpcPoi>(), param);
        sheet.setCallback(new CommonAddressFragment.Callback() {
            @Override
            public void onCommonAddressAdded() {
                added[0]++;
            }

            @Override
            public void onAddressSelected(RpcPoi poi) {
            }
        });
        sheet.showNow(host.get().getSupportFragmentManager(), "common_address");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    /** The select page's result: the picked place. */
    private static Intent picked() {
        // Both calls build a place with equal values, which the second, refused add relies on.
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = "poi_104";
        info.displayname = "Wangfujing Street";
        info.address = "Wangfujing Street, Dongcheng";
        info.lat = 39.9149;
        info.lng = 116.4108;
        info.city_id = 1;
        AddressResult result = new AddressResult();
        result.type = 1;
        result.address = new RpcPoi(info);
        return new Intent().putExtra("ExtraAddressResult", result);
    }

    /**
     * The check waitFor polls; the test supplies it as lambdas.
     */
    interface Condition {
        boolean met();
    }

    /**
     * Polls for up to 10 s, draining the main looper and then sleeping 20 ms each round. The final
     * assert checks once more, so a condition met in the last round still passes and a missed one
     * fails with the message.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.met() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.met());
    }
}
