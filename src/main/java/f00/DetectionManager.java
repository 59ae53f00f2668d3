package f00;

/**
 * The OneSdk's running detection: a step that detects registers how it stops, and the flow's end
 * stops it.
 */
public class DetectionManager {

    private static final DetectionManager INSTANCE = new DetectionManager();

    private Runnable stopAction;

    public static DetectionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void stop() {
        Runnable action = stopAction;
        stopAction = null;
        if (action != null) {
            action.run();
        }
    }
}
