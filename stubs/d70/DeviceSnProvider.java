/*
 * Stands in for a UnionPay payment terminal's device service (outside code and a device: the
 * terminal's serial number, which the eID reader SDK can read under). The app runs on a phone, no
 * such terminal: there is no serial.
 */
package d70;

public final class DeviceSnProvider {

    private static final DeviceSnProvider INSTANCE = new DeviceSnProvider();

    private DeviceSnProvider() {
    }

    public static DeviceSnProvider getInstance() {
        return INSTANCE;
    }

    public String getSn() {
        return null;
    }
}
