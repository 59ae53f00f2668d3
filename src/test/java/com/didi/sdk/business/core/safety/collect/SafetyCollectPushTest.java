package com.didi.sdk.business.core.safety.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.Endpoints;
import bh.PushProxy;
import okio.ByteString;

/**
 * The safety collection the server commands by push (DMC 991006, SafetyCollectDmcDiPushListener,
 * found by the push center in the registry): the phone's Wi-Fi access points are scanned and
 * uploaded to the safety server with the command's back params (WifiCollectTask,
 * UploadDeviceMsgManager); without the location permission the report says why and holds none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafetyCollectPushTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // the app's context, as the app's start hands it on (the collection's status checks read it)
        com.didi.sdk.business.api.AppContextProvider.getInstance().attach(app);
        com.didi.sdk.tools.utils.AppInitializer.init(app, null);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scans = Arrays.asList(
                ShadowScanResult.newInstance("depot", "11:22:33:44:55:01", "[ESS]", -48, 2412),
                ShadowScanResult.newInstance("cafe", "11:22:33:44:55:02", "[ESS]", -71, 5180));
        shadowOf(wifi).setScanResults(scans);
        PushProxy.getInstance().startPush();
    }

    @After
    public void stopPush() {
        PushProxy.getInstance().stopPush();
        backend.getState().pushQueue.clear();
    }

    /** Queues the collect command as the server pushes it and waits for the report it brings. */
    private static JsonObject command(String backParams) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("backParams", backParams);
        UnifyReq req = new UnifyReq.Builder().id(991006).msg_id("collect-" + backParams).data(body.toString()).build();
        int payloadType = PushMessageType.kPushMessageTypeUnifyReq.getValue();
        byte[] msg = new BinaryMsg.Builder().type(payloadType).payload(ByteString.of(req.toByteArray())).build().toByteArray();
        backend.getState().queueAppPush(payloadType, msg);
        long end = System.currentTimeMillis() + 15_000;
        while (!Endpoints.SAFETY_COLLECT.byTransParams.containsKey(backParams) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<JsonObject> reports = Endpoints.SAFETY_COLLECT.byTransParams.get(backParams);
        assertNotNull("no report for " + backParams, reports);
        return reports.get(0);
    }

    @Test
    public void theCommandedCollectUploadsTheAccessPointsNearby() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        JsonObject report = command("bp-wifi");

        assertEquals(2, report.get("collectType").getAsInt());
        assertEquals("", report.get("errorMsg").getAsString());
        JsonArray aps = report.getAsJsonArray("nearbyWiFiDevice");
        assertEquals(2, aps.size());
        assertEquals("11:22:33:44:55:01", aps.get(0).getAsJsonObject().get("mac").getAsString());
        assertEquals(-48.0, aps.get(0).getAsJsonObject().get("rssi").getAsDouble(), 0.0);
        assertEquals("11:22:33:44:55:02", aps.get(1).getAsJsonObject().get("mac").getAsString());
        assertEquals(1, report.getAsJsonObject("permissionStatus").get("locationPermissionGrantedStatus").getAsInt());
        assertEquals(1, report.getAsJsonObject("functionalStatus").get("wifiStatus").getAsInt());
    }

    @Test
    public void withoutTheLocationPermissionTheReportSaysWhyAndHoldsNoDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        JsonObject report = command("bp-denied");

        assertTrue(report.get("errorMsg").getAsString(), report.get("errorMsg").getAsString().endsWith("location permission not granted"));
        assertEquals(0, report.getAsJsonArray("nearbyWiFiDevice").size());
        assertEquals(0, report.getAsJsonObject("permissionStatus").get("locationPermissionGrantedStatus").getAsInt());
    }
}
