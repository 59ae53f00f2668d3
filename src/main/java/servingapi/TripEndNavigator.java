package servingapi;

import android.content.Context;

/** Opens and closes the trip end page. */
public interface TripEndNavigator {

    void openTripEnd(Context context, int scene, String orderId, String travelId);

    void finishTripEndPage(boolean needStartOff);
}
