package h9;

import com.didichuxing.map.maprouter.sdk.base.PassengerPoint;

import java.util.List;

/**
 * What the passenger guide of a scene works with: where the order's passengers are (the page
 * gives them) and who is told when they move.
 */
public interface PassengerPresenter {

    /** Told of the passengers' latest positions. */
    interface PassengerLocationListener {
        void onPassengerLocationChanged(List<PassengerPoint> points);
    }

    /** Gives the passengers' latest positions (the order page, from the order's passenger reports). */
    interface PassengerInfoProvider {
        List<PassengerPoint> getPassengerPoints();
    }
}
