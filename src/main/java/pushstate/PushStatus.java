package pushstate;

import java.util.Map;

/**
 * The push connection's state as the push service reports it: whether it is up, the texts the
 * connection notification shows (info.snapshot), and the extra values that requests carry along
 * (extra.extras).
 */
public class PushStatus {

    public final boolean available;
    public final Info info;
    public final Extra extra;

    public PushStatus(boolean available, Info info, Extra extra) {
        this.available = available;
        this.info = info;
        this.extra = extra;
    }

    public boolean isAvailable() {
        return available;
    }

    /** What the connection notification shows. */
    public static class Info {
        public final Snapshot snapshot;

        public Info(Snapshot snapshot) {
            this.snapshot = snapshot;
        }
    }

    /** The notification texts for each connection state; null or empty means the default text. */
    public static class Snapshot {
        public final String connectingContent;
        public final String connectedContent;
        public final String offlineContent;

        public Snapshot(String connectingContent, String connectedContent, String offlineContent) {
            this.connectingContent = connectingContent;
            this.connectedContent = connectedContent;
            this.offlineContent = offlineContent;
        }
    }

    /** Extra values of the connection, added to the app's requests. */
    public static class Extra {
        public final Map<String, Object> extras;

        public Extra(Map<String, Object> extras) {
            this.extras = extras;
        }
    }
}
