/*
 * Declares an asynchronous passenger location lookup whose results return as a PassengerInfo list
 * through Callback.
 */
package i9;

import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

public interface PassengerLocationService {
    void fetchPassengerLocations(List<PassengerInfo> locationInfos, Callback callback);

    interface Callback {
        void onResult(List<PassengerInfo> locationInfos);
    }
}
