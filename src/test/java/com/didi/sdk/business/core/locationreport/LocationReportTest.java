/*
 * Runs the online location report end to end against BackendServer, with a logged-in driver and
 * location permissions granted. The test feeds a GPS fix through the shadow LocationManager and
 * goes online through OnlineStateBusinessService. It then sends the activity to the background,
 * stops location, and moves the system clock 30 s forward so the report timer ticks. It takes the
 * last kMsgTypeCollectSvrNoRspReq message recorded since that point, unwraps the BinaryMsg and the
 * CollectSvrCoordinateReq with Wire, and checks coordinates, state, business status and the
 * billing flag. setUp and tearDown stop the timer, and tearDown also goes offline and clears the
 * login, so later tests in the same JVM start fresh.
 */
package com.didi.sdk.business.core.locationreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.EndOffParams;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.trackupload.sdk.datachannel.protobuf.CollectSvrCoordinateReq;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.squareup.wire.Wire;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;

/**
 * The location report of an online driver: going online (OnlineStateBusinessService.startOff, which
 * starts the report and sets the business status) and then, with the app in the background and its
 * location service stopped, the report timer's tick sends the driver's last fix and state up the push
 * channel to the collect server (CollectInfoUploadTask through UploadServiceController's thread,
 * kMsgTypeCollectSvrNoRspReq).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationReportTest {

    private BackendServer backend;
    private ActivityController<BaseRawActivity> page;

    @Before
    public void setUp() throws Exception {
        // A report timer that an earlier test of this JVM left behind ticks no more (the main
        // looper's queue is cleared between tests); going online starts the report afresh.
        CollectLocationInfoManager.getInstance().stopUploadTimer();
        backend = BackendServer.start();
        // Starting offline makes startOff a real change to online.
        backend.getState().driver.online = false;
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        LoginStore.getInstance().init(app);
        // A login is saved before any business call in the test runs; tearDown clears it.
        LoginStore.getInstance().saveLoginInfo("ticket-1", "13800138000", 560000000001L, 1);
        // Both location permissions are granted on the shadow application before LocationProvider
        // is started.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // The timer is stopped first, so no tick runs while the driver goes offline and the
        // backend flag is reset.
        CollectLocationInfoManager.getInstance().stopUploadTimer();
        // endOff is issued only if the test got online, and the test waits until the service
        // reports offline.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            OnlineStateBusinessService.getInstance().endOff(EndOffParams.create());
            waitFor(() -> !OnlineStateBusinessService.getInstance().isOnline());
        }
        backend.getState().driver.online = false;
        LocationProvider.getInstance().stopLocation();
        LoginStore.getInstance().clear();
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void anOnlineDriversFixGoesToTheCollectServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled on the shadow so the simulated fix below can be delivered.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Stopping before starting makes the provider begin from a fresh request even if an
        // earlier test left it running.
        LocationProvider.getInstance().stopLocation();
        LocationProvider.getInstance().start();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setAccuracy(5f);
        // The fix is stamped with the current wall time.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // Idling runs the location delivery, so the provider has this fix before the driver goes
        // online.
        shadowOf(Looper.getMainLooper()).idle();

        page = Robolectric.buildActivity(BaseRawActivity.class).setup();
        OnlineStateBusinessService.getInstance().startOff();
        waitFor(() -> OnlineStateBusinessService.getInstance().isOnline());

        // The app goes to the background and its location service stops; the next tick of the
        // report timer reports the last fix.
        page.pause().stop();
        LocationProvider.getInstance().stopLocation();
        // Counts the pushes sent so far; only messages after this index are examined, so anything
        // sent while going online is ignored.
        int before = backend.getState().pushSent.size();
        // Advancing SystemClock and idling lets the timer's delayed tick run; the upload goes out
        // on another thread, so waitFor polls the recorded pushes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> collectReports(before) > 0);

        BackendState.PushMessage sent = null;
        // If several ticks each sent a report, the loop keeps the last one.
        for (int i = before; i < backend.getState().pushSent.size(); i++) {
            BackendState.PushMessage m = backend.getState().pushSent.get(i);
            if (m.type == MsgType.kMsgTypeCollectSvrNoRspReq.getValue()) {
                sent = m;
            }
        }
        assertNotNull(sent);
        // The outer BinaryMsg carries the payload bytes, which are parsed again as
        // CollectSvrCoordinateReq.
        BinaryMsg msg = new Wire().parseFrom(sent.data, BinaryMsg.class);
        CollectSvrCoordinateReq req = new Wire().parseFrom(msg.payload.toByteArray(), CollectSvrCoordinateReq.class);
        // Compared within 1e-6 of the simulated fix's coordinates.
        assertEquals(39.9042, req.lat, 1e-6);
        assertEquals(116.4074, req.lng, 1e-6);
        // req.state is a boxed value; it is unboxed to compare with the STATUS_ON constant.
        assertEquals(LocationReportBusinessServiceProvider.BizStatus.STATUS_ON, (int) req.state);
        // online with no order
        assertEquals(2, (int) req.biz_status);
        // is_billing must be present and false; a missing field fails the check.
        assertTrue(req.is_billing != null && !req.is_billing);
    }

    /**
     * Counts recorded pushes of the collect type from index from to the end of the list.
     */
    private int collectReports(int from) {
        int n = 0;
        for (int i = from; i < backend.getState().pushSent.size(); i++) {
            if (backend.getState().pushSent.get(i).type == MsgType.kMsgTypeCollectSvrNoRspReq.getValue()) {
                n++;
            }
        }
        return n;
    }

    /**
     * Waits at most 10 seconds; on an interrupt it restores the flag and returns early without
     * failing, which leaves the caller's next assertions to decide the outcome.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
