package trafficevent;

/**
 * The traffic event that the navigation contracts pass along.
 */
public class TrafficEvent {
}
