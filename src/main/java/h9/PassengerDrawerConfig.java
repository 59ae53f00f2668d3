package h9;

import com.didichuxing.map.maprouter.sdk.base.Passenger;

import java.util.List;

/**
 * What the passenger drawer of a car-pool scene works with: who gives the passengers (the page)
 * and who is told when they move.
 */
public interface PassengerDrawerConfig {

    /** Told of the passengers' latest positions. */
    interface Listener {
        void onPassengerLocationChange(List<Passenger> passengers);
    }

    /** Gives the passengers with their latest positions. */
    interface InfoProvider {
        List<Passenger> getPassengers();
    }
}
