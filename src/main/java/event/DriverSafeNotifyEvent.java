package event;

/**
 * A driving-safety notice to show on the navigation (its text).
 */
public class DriverSafeNotifyEvent {
    private final String message;

    public DriverSafeNotifyEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
