package f00;

/**
 * The global face run in progress: active from the moment its camera page opens until it closes.
 */
public class GlobalFaceSession {

    private static final GlobalFaceSession INSTANCE = new GlobalFaceSession();

    private volatile boolean active;

    public static GlobalFaceSession getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return active;
    }
}
