package path;

/** A route's time estimate, as the engine message switch hands it on (route switch, deviation, red path). */
public class PathETA {
}
