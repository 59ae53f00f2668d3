package dx;

/** The speech resource list used while the remote config has none: no resources. */
public final class DefaultResConfig {

    private DefaultResConfig() {
    }

    public static String defaultResList() {
        return "[]";
    }
}
