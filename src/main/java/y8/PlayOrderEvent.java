package y8;

/**
 * The play-order mode (the order card over the map) started (true) or ended.
 */
public class PlayOrderEvent {
    private final boolean started;

    public PlayOrderEvent(boolean started) {
        this.started = started;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public String toString() {
        return "PlayOrderEvent{started=" + started + "}";
    }
}
