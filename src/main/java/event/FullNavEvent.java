package event;

/**
 * The order page entered (true) or left full navigation (posted on the event bus).
 */
public class FullNavEvent {
    private final boolean fullNav;

    public FullNavEvent(boolean fullNav) {
        this.fullNav = fullNav;
    }

    public boolean isFullNav() {
        return fullNav;
    }
}
