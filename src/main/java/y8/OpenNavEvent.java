package y8;

/**
 * The order page asks its map to start the navigation: by itself (auto) or by the driver's tap,
 * in the navigation app of the path given (empty or "local" for the app's own).
 */
public class OpenNavEvent {
    private final boolean autoStart;
    private final String path;

    public OpenNavEvent(boolean autoStart, String path) {
        this.autoStart = autoStart;
        this.path = path;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isAuto() {
        return autoStart;
    }

    public String getPath() {
        return path;
    }
}
