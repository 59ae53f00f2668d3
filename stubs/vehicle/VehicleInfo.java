/*
 * Stands in for a UnionPay car terminal's vehicle info (outside code and a device: the terminal's
 * serial number, which the eID reader SDK can read under). The app runs on a phone, no such
 * terminal: there is no serial.
 */
package vehicle;

public final class VehicleInfo {

    private VehicleInfo() {
    }

    public static String getVehicleSn() {
        return null;
    }
}
