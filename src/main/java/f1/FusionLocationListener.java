package f1;

import android.location.Location;

/**
 * Receives each fix a fusion provider hands on (FusionLocationProvider.setLocationListener).
 */
public interface FusionLocationListener {
    void onLocationChanged(Location location);
}
