/*
 * Callback contract that receives location changes with an index and text, plus provider status
 * updates.
 */
package aa;

import ca.LocationInfo2;

public interface LocationCallback {

    void onLocationChanged(LocationInfo2 info, int index, String str);

    void onStatusUpdate(String provider, int status, String when);
}
