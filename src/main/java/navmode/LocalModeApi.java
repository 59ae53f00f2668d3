package navmode;

/**
 * Tells whether the navigation runs in local mode (the route environment "local" of the map
 * settings); providers register under this type in the app's service registry.
 */
public interface LocalModeApi {

    boolean isLocalMode();
}
