package y8;

/**
 * Posted when the order page's message view is shown or hidden.
 */
public class MsgViewEvent {
    private final boolean showing;

    public MsgViewEvent(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }
}
