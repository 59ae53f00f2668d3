package h9;

import com.didichuxing.map.maprouter.sdk.base.Passenger;

import com.didi.map.outer.model.Marker;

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
    /** Told when passenger markers are added, all removed, or a group's markers change. */
    interface MarkerListener {
        void onAddMarker(Marker marker, List<Marker> allMarkers);

        void onRemoveAllMarkers();

        void onGroupMarkersChanged(String passengerIds, List<Marker> allMarkers);
    }

    interface InfoProvider {
        List<Passenger> getPassengers();
    }
}
