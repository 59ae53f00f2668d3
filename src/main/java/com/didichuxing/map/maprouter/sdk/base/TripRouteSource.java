package com.didichuxing.map.maprouter.sdk.base;

/**
 * A prospect order's trip scene: its stage (0 pick-up, 1 waiting, 2 on the trip) and what the
 * navigation tells the order page (full navigation opened or closed).
 */
public class TripRouteSource extends ProspectScene {
    /** Told when the trip's full navigation opens (true) or closes. */
    public interface Listener {
        void onFullNav(boolean opened);
    }

    public int tripState;
    public Listener listener;

    public TripRouteSource() {
    }

    public TripRouteSource(int subType, int tripState) {
        super(subType);
        this.tripState = tripState;
    }

    public int getTripState() {
        return tripState;
    }

    public void onFullNavStart() {
        if (listener != null) {
            listener.onFullNav(true);
        }
    }

    public void onFullNavClose() {
        if (listener != null) {
            listener.onFullNav(false);
        }
    }
}
