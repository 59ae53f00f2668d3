package q9;

import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

import h9.PassengerPoller;

/**
 * Debug switch of the passenger positions: when on, the poller asks the mock store's passengers
 * instead of the order's (off unless a debug build turns it on).
 */
public final class MockConfig {
    public static volatile boolean mock_PsgLocations;

    private MockConfig() {
    }

    /** Gives the passengers the mock store holds. */
    public static PassengerPoller.PassengerInfoProvider mockProvider() {
        return new PassengerPoller.PassengerInfoProvider() {
            @Override
            public List<PassengerInfo> getPassengerInfoList() {
                return MockLocationStore.getInstance().passengers;
            }
        };
    }
}
