/*
 * Callback for location updates and integer status changes from a location source.
 */
package xy;

import com.didi.vdr.entity.DidiVDRLocation;

public interface LocationListener {
    void onLocationChanged(DidiVDRLocation location);

    void onStatusChanged(int status);
}
