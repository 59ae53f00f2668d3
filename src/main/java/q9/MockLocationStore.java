package q9;

import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import h0.LocationInfo2;

/**
 * Debug store of mock passenger positions: when its switch is on, the passenger position lookup
 * answers from here instead of asking the server (off unless a debug build turns it on).
 */
public final class MockLocationStore {
    public static volatile boolean mock_PsgLocations;

    private static final MockLocationStore INSTANCE = new MockLocationStore();

    /** The mock passengers, each with the position it reports. */
    public final List<PassengerInfo> passengers = new CopyOnWriteArrayList<>();

    private MockLocationStore() {
    }

    public static MockLocationStore getInstance() {
        return INSTANCE;
    }

    /**
     * The passengers asked for, each given the position of the mock passenger with its id (the
     * time of the answer as its local time); a passenger the store lacks keeps its own position.
     */
    public List<PassengerInfo> buildLocations(List<PassengerInfo> infos) {
        List<PassengerInfo> result = new ArrayList<>();
        if (infos == null) {
            return result;
        }
        for (PassengerInfo info : infos) {
            if (info == null) {
                continue;
            }
            for (PassengerInfo mock : passengers) {
                if (mock.getLocation() != null && mock.getPassengerId().equals(info.getPassengerId())) {
                    LocationInfo2 location = mock.getLocation();
                    location.localTime = System.currentTimeMillis();
                    info.setLocation(location);
                }
            }
            result.add(info);
        }
        return result;
    }
}
