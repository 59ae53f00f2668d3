package navigation;

/** Holds the lane messages of a message switch session. */
public class EventDispatcher {
}
