package y8;

/**
 * Posted when the order page's message view is shown or hidden.
 */
public class MsgViewEvent {
    private final boolean showing;

    public MsgViewEvent(boolean showing) {
        this.showing = showing;
    }

    /** isShowing under the name the send-off scene reads it. */
    public boolean isShow() {
        return showing;
    }

    /** isShowing under the name the pick-up scene reads it. */
    public boolean isShown() {
        return showing;
    }

    public boolean isShowing() {
        return showing;
    }
}
