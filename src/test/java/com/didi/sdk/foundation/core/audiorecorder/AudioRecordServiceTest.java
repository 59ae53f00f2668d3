/*
 * Drives the in-trip recorder from start to finish. The test signs a driver in on both the backend
 * and the login store, grants the microphone permission, opens a page, initializes the recorder
 * and takes the driver online. A recordable order is then put in the serving cache, and a
 * status-change signal starts RecordManager recording. Emptying the cache and sending the same
 * signal again stops it. tearDown empties the cache, takes the driver offline and waits until
 * backend and app agree, then clears the ticket and the login and destroys the page, so later
 * tests start offline and signed out.
 */
package com.didi.sdk.foundation.core.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import fg.RecordManager;

/**
 * The in-trip recorder (the registry's AudioRecordServiceProviderImpl behind AudioRecordService, set
 * up by AudioRecorderInitHelper as the app starts): an online driver's recordable order is recorded
 * once the order's status changes, and the recording stops when no order is left to record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioRecordServiceTest {

    /**
     * Set only once the backend has started; tearDown skips the go-offline step while it is null.
     */
    private BackendServer backend;
    private ActivityController<BaseRawActivity> page;

    @After
    public void tearDown() {
        // Emptied first in every case, whether or not the test got as far as filling the cache.
        AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
        if (backend != null) {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.create());
            // the app has its answer (and has closed its loading dialog) once it is offline
            waitFor(() -> !backend.getState().driver.online && !OnlineStateBusinessService.getInstance().isOnline());
            // Cleared only after the offline wait, so the ticket is still set while the driver
            // goes offline.
            backend.getState().driver.ticket = "";
        }
        LoginStore.getInstance().clear();
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void aServedOrderIsRecordedWhileTheDriverIsOnline() throws Exception {
        backend = BackendServer.start();
        BackendState state = backend.getState();
        // Changed under the state's own lock, because the server reads this state on its own
        // threads.
        synchronized (state) {
            state.driver.driverId = "5001";
            state.driver.phone = "13800000001";
            state.driver.ticket = "ticket-5001";
            state.driver.online = false;
        }
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        // Holds the same ticket, phone and driver id as the backend state, so the app's requests
        // match the driver that the backend knows.
        LoginStore.getInstance().saveLoginInfo("ticket-5001", "13800000001", 5001L, 1);
        // Granted before the recorder is initialized and before any recording is asked for.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page = Robolectric.buildActivity(BaseRawActivity.class).setup();
        AudioRecorderInitHelper.init(app, true);
        // The later checks on isRecording rely on the service having been set up by this init
        // call.
        assertTrue(AudioRecordService.getInstance().isInitialized());

        OnlineStateBusinessService.getInstance().startOff();
        waitFor(() -> OnlineStateBusinessService.getInstance().isOnline());
        // Being online does not start a recording on its own; the cache holds no order yet.
        assertEquals(false, RecordManager.getInstance().isRecording());

        // the serving order that the server marks to record comes into the cache, then its status changes
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "rec-1";
        order.mStatus = 4;
        order.mRecordInfo = new RecordInfo();
        order.mRecordInfo.flag = RecordInfo.FLAG_NEED_RECORD;
        ArrayList<NOrderInfo> orders = new ArrayList<>();
        orders.add(order);
        // Filling the cache does not start recording; the test waits only after the status-change
        // signal that follows.
        AudioRecordServingCacheManager.INSTANCE.initRecordCache(orders);
        AudioRecordServingCacheManager.INSTANCE.startRecord("type_order_status_change");

        // The service reports recording first; RecordManager is then checked as well, showing that
        // it is the one actually recording.
        waitFor(() -> AudioRecordService.getInstance().isRecording());
        assertTrue(RecordManager.getInstance().isRecording());

        // no order is left to record: the recording stops
        AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
        // The same status-change signal with an empty cache now stops the recording.
        AudioRecordServingCacheManager.INSTANCE.startRecord("type_order_status_change");
        waitFor(() -> !RecordManager.getInstance().isRecording());
    }

    /**
     * Polls every 20 ms and idles the main looper between checks; fails after about 20 seconds or
     * if interrupted.
     */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
