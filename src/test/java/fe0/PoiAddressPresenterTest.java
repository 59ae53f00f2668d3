/*
 * Points HostResolver at a locally started BackendServer and stores a home through
 * HomeCompanyRepository. It then reads the home back and deletes it through a PoiAddressPresenter,
 * polling the server until each change shows. A second case builds DepartureAddressPresenter over
 * proxy interfaces and captures the AddressParam it hands to the address manager. The await helper
 * turns each callback-based call into a blocking one.
 */
package fe0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.HostResolver;
import com.sdk.address.address.view.AddressView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import address.departure.presenter.DepartureAddressPresenter;
import backend.BackendServer;
import bridge.UserInfoCallback;
import df0.PoiCallback;
import gf0.HomeCompanyRepository;

/**
 * Home and company through the address manager that the common-address pages use
 * (fe0.PoiAddressPresenter): a home set with the server sync on is loaded back from the POI server
 * stand-in as the "Home" entry, and deleting it by its address type clears it here and there.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiAddressPresenterTest {

    private static final String UID = "driver-common";
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Set before any request is made, so the address calls resolve to the local backend.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void homeIsSetLoadedBackAndDeleted() throws Exception {
        AddressParam param = addressParam();
        SolmeLioParam home = df0.PoiParamConverter.toSolmeLioParam(param);
        // Type 3 is the one homeOf looks for.
        home.addressType = 3;
        // A static switch that nothing here resets, so it stays on for later tests in the same
        // class loader.
        HomeCompanyRepository.homeCompanySwitch = 1;
        RpcPoi poi = new RpcPoi(new RpcPoiBaseInfo());
        poi.base_info.poi_id = "poi_107";
        poi.base_info.displayname = "Wangfujing Street";
        poi.base_info.lat = 39.9140;
        poi.base_info.lng = 116.4108;
        HomeCompanyRepository.getInstance(context).updateAddress(home, poi, null);

        AddressManager manager = new PoiAddressPresenter(context, false);
        RpcCommonPoi loaded = null;
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        // The server may not show the home at once, so the fetch is repeated for up to 10 s; a
        // failed request throws from await instead of retrying.
        while (loaded == null && System.currentTimeMillis() < deadline) {
            loaded = homeOf(await(callback -> manager.fetchAddressByUid(home, UID, callback)));
        }
        assertNotNull("the server gave no home back", loaded);
        assertEquals("Home", loaded.name);
        assertEquals("Wangfujing Street", loaded.displayName);

        param.addressType = 3;
        // param now carries type 3, and its answer must already hold no home entry.
        assertNull(homeOf(await(callback -> manager.fetchCommonAddresses(param, null, callback))));
        RpcCommon fromServer = null;
        deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        // Repeats until one answer lacks the home, leaving fromServer as the last answer for the
        // check below.
        while (System.currentTimeMillis() < deadline) {
            fromServer = await(callback -> manager.fetchAddressByUid(home, UID, callback));
            if (homeOf(fromServer) == null) {
                break;
            }
        }
        assertNull(homeOf(fromServer));
    }

    @Test
    public void theAddressPageDeletesTheEntryOfTheTypeTapped() {
        AddressView page = (AddressView) Proxy.newProxyInstance(AddressView.class.getClassLoader(),
                new Class<?>[]{AddressView.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        DepartureAddressPresenter presenter = new DepartureAddressPresenter(false, context, page);
        AddressParam[] sent = new AddressParam[1];
        // Replaces the presenter's manager after construction, recording the param of
        // fetchCommonAddresses and answering null to every call.
        presenter.addressManager = (AddressManager) Proxy.newProxyInstance(AddressManager.class.getClassLoader(),
                new Class<?>[]{AddressManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("fetchCommonAddresses")) {
                        sent[0] = (AddressParam) args[0];
                    }
                    return null;
                });

        // The type argument, 4, must end up in the sent param's addressType.
        presenter.deleteCommonAddress(addressParam(), 4);
        assertEquals(4, sent[0].addressType);
    }

    /**
     * Returns the first entry of type 3, or null when the answer or its list is null or no entry
     * matches.
     */
    private static RpcCommonPoi homeOf(RpcCommon common) {
        if (common != null && common.commonAddresses != null) {
            for (RpcCommonPoi poi : common.commonAddresses) {
                if (poi.type == 3) {
                    return poi;
                }
            }
        }
        return null;
    }

    private static AddressParam addressParam() {
        AddressParam param = new AddressParam();
        param.productid = 260;
        param.city_id = 1;
        param.currentAddress = new RpcPoiBaseInfo();
        param.currentAddress.lat = 39.9055;
        param.currentAddress.lng = 116.3976;
        // Target and current share one object, so changing either changes both.
        param.targetAddress = param.currentAddress;
        // Token and uid are derived from UID, so the requests carry the same user each time.
        param.getUserInfoCallback = new UserInfoCallback() {
            @Override
            public String getToken() {
                return "ticket-" + UID;
            }

            @Override
            public String getUid() {
                return UID;
            }

            @Override
            public String getPhoneNumber() {
                return "13800000000";
            }
        };
        return param;
    }

    /**
     * Lets a lambda start one manager call with the callback that await supplies.
     */
    interface Call {
        void send(PoiCallback<RpcCommon> callback);
    }

    /** Sends the call and runs the main thread until its answer arrives there. */
    private static RpcCommon await(Call call) throws Exception {
        // One-element arrays let the anonymous callback write results that the enclosing method
        // reads.
        final RpcCommon[] answer = new RpcCommon[1];
        final IOException[] failure = new IOException[1];
        final boolean[] done = new boolean[1];
        call.send(new PoiCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon result) {
                answer[0] = result;
                done[0] = true;
            }

            @Override
            public void onFailure(IOException e) {
                failure[0] = e;
                done[0] = true;
            }
        });
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        // Gives up after 10 s without throwing; the checks below then fail with the recorded
        // failure or "no answer".
        while (!done[0] && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A failure wins over any answer and is rethrown as the IOException.
        if (failure[0] != null) {
            throw failure[0];
        }
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }
}
