/*
 * Registers the monitor's USB state receiver once, guarded by the monitor's registered flag.
 */
package com.megvii.liveness;

import android.content.IntentFilter;

public class UsbStateRegistrar implements Runnable {

    public final UsbMonitor monitor;

    public UsbStateRegistrar(UsbMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        if (!monitor.registered) {
            // The monitor.new form binds the inner receiver to this monitor instance.
            monitor.receiver = monitor.new UsbStateReceiver();
            IntentFilter filter = new IntentFilter("android.hardware.usb.action.USB_STATE");
            monitor.context.registerReceiver(monitor.receiver, filter);
            // With the flag set, later runs skip registration, so the receiver is never registered
            // twice.
            UsbMonitor.setRegistered(monitor, true);
        }
    }
}
