package routedata;

/**
 * How an order's route is to be planned: avoid jams, tolls, highways.
 */
public class RouteOptions {
    public boolean avoidJam;
    public boolean avoidToll;
    public boolean avoidHighway;

    public RouteOptions() {
    }

    public RouteOptions(boolean avoidJam, boolean avoidToll, boolean avoidHighway) {
        this.avoidJam = avoidJam;
        this.avoidToll = avoidToll;
        this.avoidHighway = avoidHighway;
    }
}
