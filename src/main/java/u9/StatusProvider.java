/*
 * Supplies the driver's current status on demand through a single getter.
 */
package u9;

import com.didi.map.sdk.proto.driver.DriverStatus;

public interface StatusProvider {
    DriverStatus getStatus();
}
