/*
 * Tests the safety collection the server starts by push. Each test queues a collect command (a
 * UnifyReq with id 991006 wrapped in a BinaryMsg) on the backend's app push queue. The push client
 * started in setUp delivers it, and report() polls Endpoints.SAFETY_COLLECT for the upload filed
 * under the command's backParams. Wi-Fi scan results are preset through the WifiManager shadow,
 * and Bluetooth devices are sent as ACTION_FOUND broadcasts once discovery has started. The
 * backend lives for the whole class, while the push client is started and stopped around each test
 * and the push queue is emptied afterwards. Each test uses its own backParams so reports from
 * different tests don't mix.
 */
package com.didi.sdk.business.core.safety.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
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

import java.time.Duration;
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

    /**
     * Shared by every test in the class; started once and stopped after the last test.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        // Clears the host property as well, so no later test class sees this class's value.
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // the app's context, as the app's start hands it on (the collection's status checks read it)
        com.didi.sdk.business.api.AppContextProvider.getInstance().attach(app);
        com.didi.sdk.tools.utils.AppInitializer.init(app, null);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Two access points: depot at -48 dBm on 2412 MHz and cafe at -71 dBm on 5180 MHz. The
        // Wi-Fi test expects both in this order, with their BSSIDs as mac.
        List<ScanResult> scans = Arrays.asList(
                ShadowScanResult.newInstance("depot", "11:22:33:44:55:01", "[ESS]", -48, 2412),
                ShadowScanResult.newInstance("cafe", "11:22:33:44:55:02", "[ESS]", -71, 5180));
        shadowOf(wifi).setScanResults(scans);
        // Started per test; stopPush stops it, so each test receives only its own command.
        PushProxy.getInstance().startPush();
    }

    @After
    public void stopPush() {
        PushProxy.getInstance().stopPush();
        // A command not yet consumed would otherwise be delivered in the next test.
        backend.getState().pushQueue.clear();
    }

    /** Queues the collect command as the server pushes it. */
    private static void command(String backParams) {
        JsonObject body = new JsonObject();
        body.addProperty("backParams", backParams);
        // The msg_id is built from backParams, for example collect-bp-wifi, so each test's command
        // is distinct.
        UnifyReq req = new UnifyReq.Builder().id(991006).msg_id("collect-" + backParams).data(body.toString()).build();
        int payloadType = PushMessageType.kPushMessageTypeUnifyReq.getValue();
        // The UnifyReq bytes become the payload of a BinaryMsg of the UnifyReq push type, and the
        // same type is passed to queueAppPush.
        byte[] msg = new BinaryMsg.Builder().type(payloadType).payload(ByteString.of(req.toByteArray())).build().toByteArray();
        backend.getState().queueAppPush(payloadType, msg);
    }

    /** Waits (the main thread's clock running) for the report of the kind (CollectType) that the command brings. */
    private static JsonObject report(String backParams, int collectType) throws Exception {
        // Polls for up to 15 seconds. Each round sleeps 50 ms of real time, then advances the main
        // clock by 500 ms so the collection's delayed tasks run. It returns the first report of
        // the requested kind.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            List<JsonObject> reports = Endpoints.SAFETY_COLLECT.byTransParams.get(backParams);
            if (reports != null) {
                for (JsonObject report : reports) {
                    if (report.get("collectType").getAsInt() == collectType) {
                        return report;
                    }
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        throw new AssertionError("no report of kind " + collectType + " for " + backParams);
    }

    @Test
    public void theCommandedCollectUploadsTheAccessPointsNearby() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        command("bp-wifi");
        // Here the Wi-Fi report is the one of kind 2; the Bluetooth test waits for kind 1.
        JsonObject report = report("bp-wifi", 2);

        assertEquals(2, report.get("collectType").getAsInt());
        assertEquals("", report.get("errorMsg").getAsString());
        JsonArray aps = report.getAsJsonArray("nearbyWiFiDevice");
        assertEquals(2, aps.size());
        assertEquals("11:22:33:44:55:01", aps.get(0).getAsJsonObject().get("mac").getAsString());
        // The rssi is the scan level of the first access point, -48.
        assertEquals(-48.0, aps.get(0).getAsJsonObject().get("rssi").getAsDouble(), 0.0);
        assertEquals("11:22:33:44:55:02", aps.get(1).getAsJsonObject().get("mac").getAsString());
        // With the permission granted, both the permission status and the Wi-Fi status are
        // expected as 1.
        assertEquals(1, report.getAsJsonObject("permissionStatus").get("locationPermissionGrantedStatus").getAsInt());
        assertEquals(1, report.getAsJsonObject("functionalStatus").get("wifiStatus").getAsInt());
    }

    @Test
    public void withoutTheLocationPermissionTheReportSaysWhyAndHoldsNoDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        command("bp-denied");
        JsonObject report = report("bp-denied", 2);

        // The actual errorMsg is the assertion message, so a failure shows the text that came
        // back.
        assertTrue(report.get("errorMsg").getAsString(), report.get("errorMsg").getAsString().endsWith("location permission not granted"));
        assertEquals(0, report.getAsJsonArray("nearbyWiFiDevice").size());
        assertEquals(0, report.getAsJsonObject("permissionStatus").get("locationPermissionGrantedStatus").getAsInt());
    }

    @Test
    public void theCommandedCollectUploadsTheBluetoothDevicesItsDiscoveryFinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is enabled so the collection can start a discovery.
        shadowOf(adapter).setEnabled(true);

        command("bp-bt");
        long end = System.currentTimeMillis() + 10_000;
        // Waits until discovery runs, so the found broadcasts arrive during it.
        while (!adapter.isDiscovering() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no discovery started", adapter.isDiscovering());
        found(app, adapter, "AA:BB:CC:00:00:01", "headset", BluetoothDevice.DEVICE_TYPE_CLASSIC, BluetoothDevice.BOND_BONDED, -60);
        found(app, adapter, "AA:BB:CC:00:00:02", "band", BluetoothDevice.DEVICE_TYPE_LE, BluetoothDevice.BOND_NONE, -82);

        // Devices are split by type: the classic headset is expected in nearbyBlueDevice and the
        // LE band in nearbyBleDevice. Bonded maps to bondState 1 and not bonded to 0.
        JsonObject report = report("bp-bt", 1);

        assertEquals("", report.get("errorMsg").getAsString());
        JsonArray classic = report.getAsJsonArray("nearbyBlueDevice");
        assertEquals(1, classic.size());
        assertEquals("AA:BB:CC:00:00:01", classic.get(0).getAsJsonObject().get("mac").getAsString());
        assertEquals("headset", classic.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, classic.get(0).getAsJsonObject().get("bondState").getAsInt());
        assertEquals(-60.0, classic.get(0).getAsJsonObject().get("rssi").getAsDouble(), 0.0);
        JsonArray le = report.getAsJsonArray("nearbyBleDevice");
        assertEquals(1, le.size());
        assertEquals("AA:BB:CC:00:00:02", le.get(0).getAsJsonObject().get("mac").getAsString());
        assertEquals(0, le.get(0).getAsJsonObject().get("bondState").getAsInt());
        // The collection is expected to have ended the discovery by the time it reports.
        assertEquals(false, adapter.isDiscovering());
    }

    /** The system's word that the discovery found a device. */
    private static void found(Application app, BluetoothAdapter adapter, String mac, String name, int type, int bond, int rssi) {
        // The shadow sets the device's name, type and bond state. The RSSI goes in as a short, the
        // type the system uses for that extra, and idling delivers the broadcast.
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setType(type);
        shadowOf(device).setBondState(bond);
        Intent intent = new Intent(BluetoothDevice.ACTION_FOUND);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        intent.putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
