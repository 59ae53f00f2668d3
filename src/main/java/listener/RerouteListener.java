package listener;

/** Told of re-planning by the message switch's controller. */
public interface RerouteListener {
}
