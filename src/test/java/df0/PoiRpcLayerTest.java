/*
 * Checks the POI RPC service from PoiRpcServiceFactory against the local backend server, reached
 * through the host property set in setUp. Every query goes through await. await sends the query
 * with a callback and idles the main looper until an answer or failure arrives or 10 s pass. The
 * tests cover suggestions by typed text, recommendations by location, and a home saved through
 * HomeCompanyRepository that later shows up in recommendations. param() builds every request from
 * the same fixed place plus user info derived from the uid.
 */
package df0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.HostResolver;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import bridge.UserInfoCallback;
import gf0.HomeCompanyRepository;

/**
 * The POI SDK's RPC layer (DrariTixApiImpl, the PoiRpcService that PoiRpcServiceFactory hands out)
 * against the POI server stand-in: a typed text gives the places that hold it, nearest first; an
 * empty box gives the places nearest the asked point; the home the repository keeps goes to the
 * server once the search record switch is on and comes back with the next recommendation.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiRpcLayerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // start returns the server, and its base URL becomes the host the RPC layer resolves.
        // tearDown clears the property so it does not leak into other tests.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void typedTextGivesTheMatchingPlacesNearestFirst() throws Exception {
        SolmeLioParam param = param("driver-1");
        param.query = "railway";
        // A fresh service is created for each call; its answer reaches the callback through the
        // main looper, which await drives.
        RpcRecSug sug = await(callback -> PoiRpcServiceFactory.create(context).queryRecSugSelect(param, callback));

        assertEquals(0, sug.errno);
        List<String> names = names(sug.result);
        // Exactly three places hold "railway"; the first must be the one nearest the point near
        // Tiananmen that param() sets.
        assertEquals(3, names.size());
        // asked from Tiananmen: the main station (2.8 km) before the south one and the west one
        assertEquals("Beijing Railway Station", names.get(0));
        assertTrue(names.contains("Beijing West Railway Station"));
    }

    @Test
    public void emptyBoxGivesThePlacesNearestTheAskedPoint() throws Exception {
        SolmeLioParam param = param("driver-1");
        // Moving the asking point next to Sanlitun makes that place the nearest recommendation.
        param.currentAddress.lat = 39.9340;
        param.currentAddress.lng = 116.4550;
        RpcRecSug rec = await(callback -> PoiRpcServiceFactory.create(context).queryRecommend(param, callback));

        assertEquals(0, rec.errno);
        assertEquals("Sanlitun Taikoo Li", names(rec.rec_poi_list).get(0));
        // driver-1 has no home set, so the recommendation carries none.
        assertNull(rec.home_poi);
    }

    @Test
    public void homeSetWithTheSwitchOnComesBackFromTheServer() throws Exception {
        SolmeLioParam param = param("driver-home");
        HomeCompanyRepository repository = HomeCompanyRepository.getInstance(context);
        // The static switch is turned on before the update, because the home only goes to the
        // server while it is on.
        HomeCompanyRepository.homeCompanySwitch = 1;
        RpcPoi home = new RpcPoi(new RpcPoiBaseInfo());
        home.base_info.poi_id = "poi_106";
        home.base_info.displayname = "Sanlitun Taikoo Li";
        home.base_info.lat = 39.9343;
        home.base_info.lng = 116.4551;
        param.addressType = 3;

        // updateAddress returns true, and the repository returns the place at once. The server
        // copy may appear later, which the retry loop below allows for.
        assertTrue(repository.updateAddress(param, home, null));
        assertEquals("Sanlitun Taikoo Li", repository.getHomePoi("driver-home").base_info.displayname);

        RpcRecSug rec = null;
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        // Asks again until the recommendation carries the home or 10 s pass; each ask also waits
        // up to 10 s inside await.
        while (System.currentTimeMillis() < deadline && (rec == null || rec.home_poi == null)) {
            rec = await(callback -> PoiRpcServiceFactory.create(context).queryRecommend(param("driver-home"), callback));
        }
        assertNotNull(rec.home_poi);
        assertEquals("poi_106", rec.home_poi.base_info.poi_id);
    }

    /**
     * Every request shares product, city, address type and a point near Tiananmen. The token and
     * uid come from the argument, for example "ticket-driver-1" for driver-1.
     */
    private static SolmeLioParam param(final String uid) {
        SolmeLioParam param = new SolmeLioParam();
        param.productid = 260;
        param.city_id = 1;
        param.addressType = 2;
        param.userId = uid;
        param.currentAddress = new RpcPoiBaseInfo();
        param.currentAddress.lat = 39.9055;
        param.currentAddress.lng = 116.3976;
        param.getUserInfoCallback = new UserInfoCallback() {
            @Override
            public String getToken() {
                return "ticket-" + uid;
            }

            @Override
            public String getUid() {
                return uid;
            }

            @Override
            public String getPhoneNumber() {
                return "13800000000";
            }
        };
        return param;
    }

    /**
     * Collects display names in the list's order, so tests can check the ranking.
     */
    private static List<String> names(ArrayList<RpcPoi> pois) {
        List<String> names = new ArrayList<>();
        for (RpcPoi poi : pois) {
            names.add(poi.base_info.displayname);
        }
        return names;
    }

    /**
     * Lets each test pass its RPC call as a lambda that takes the callback await supplies.
     */
    interface Call {
        void send(PoiCallback<RpcRecSug> callback);
    }

    /** Sends the call and runs the main thread until its answer arrives there. */
    private static RpcRecSug await(Call call) throws Exception {
        // One-element arrays let the anonymous callback store values that the enclosing method
        // then reads.
        final RpcRecSug[] answer = new RpcRecSug[1];
        final IOException[] failure = new IOException[1];
        call.send(new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(IOException e) {
                failure[0] = e;
            }
        });
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        // The looper is idled every 20 ms so callbacks posted to the main thread run on the test
        // thread. The loop ends on an answer, a failure or the 10 s deadline.
        while (answer[0] == null && failure[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A failure is rethrown unchanged, so the test fails with the RPC's own IOException.
        if (failure[0] != null) {
            throw failure[0];
        }
        // Reached without an answer only when the deadline passed.
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }
}
