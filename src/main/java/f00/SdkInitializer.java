package f00;

/**
 * The OneSdk's start-up: its worker thread runs from here on.
 */
public class SdkInitializer {

    public static void init() {
        d00.HandlerHolder.getWorkerHandler();
    }
}
