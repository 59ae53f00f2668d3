package p3;

/**
 * A route as the route service's protobuf answer gives it (j3.RouteParser): the app's route, made
 * from the answer's time and distance.
 */
public class RouteEntry extends Route {
    public RouteEntry(int time, int distance) {
        super(time, distance);
    }
}
