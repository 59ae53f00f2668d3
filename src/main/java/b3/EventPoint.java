package b3;

/** Part of the guidance state: the next point event ahead on the route (a camera, a speed limit, a lane change). */
public class EventPoint {
}
