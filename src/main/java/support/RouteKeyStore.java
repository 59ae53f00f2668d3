package support;

/** The keys of the routes a message switch session saw. */
public class RouteKeyStore {
}
