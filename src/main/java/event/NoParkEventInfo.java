package event;

/** A no-parking event on the route (message 6003). */
public class NoParkEventInfo {
}
