package g7;

/**
 * Where the driver's route control takes its routes from; the control keeps the one it is given.
 */
public interface RouteSourceListener {
}
