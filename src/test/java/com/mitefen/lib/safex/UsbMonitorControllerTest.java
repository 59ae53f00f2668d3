/*
 * Checks UsbMonitorController's start, isConnected and stop against the UsbMonitor singleton. The
 * test sends USB state broadcasts with a connected extra and idles the main looper so they are
 * delivered. The monitor registers on its own thread, so the test idles that thread's looper until
 * registered turns true.
 */
package com.mitefen.lib.safex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.megvii.liveness.UsbMonitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The security library's USB check, as the library calls it: once started, the USB state broadcast tells
 * whether the phone is plugged in over USB; once stopped it no longer listens.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbMonitorControllerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Stopping and nulling the singleton keep a registered receiver or an old monitor from
        // carrying into later tests.
        UsbMonitorController.stop(context);
        UsbMonitor.instance = null;
    }

    private void usbState(boolean connected) {
        // The connected extra carries the state, and idling delivers the broadcast before the
        // caller asserts.
        context.sendBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", connected));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startedItFollowsTheUsbStateUntilStopped() throws Exception {
        UsbMonitorController.start(context);
        UsbMonitor monitor = UsbMonitor.getInstance(context);
        // Polls up to 100 rounds of 10 ms of main-looper time plus idling the monitor's own
        // looper; registration must finish within that.
        for (int i = 0; i < 100 && !monitor.registered; i++) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(10));
            shadowOf(monitor).idle();
        }
        assertTrue(monitor.registered);
        // Before any broadcast the state reads not connected.
        assertFalse(UsbMonitorController.isConnected(context));

        usbState(true);
        assertTrue(UsbMonitorController.isConnected(context));
        usbState(false);
        assertFalse(UsbMonitorController.isConnected(context));

        usbState(true);
        UsbMonitorController.stop(context);
        // After stop, this false broadcast is not heard, so isConnected keeps the last value
        // received, true.
        usbState(false);
        assertTrue(UsbMonitorController.isConnected(context));
    }

    private static ShadowLooper shadowOf(UsbMonitor monitor) {
        // The monitor's own looper, taken from its thread.
        return org.robolectric.Shadows.shadowOf(monitor.thread.getLooper());
    }
}
