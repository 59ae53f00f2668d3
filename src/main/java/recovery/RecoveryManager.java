package recovery;

/**
 * Remembers that a broadcast order is being recovered after a restart; home/MainActivity clears
 * it once the recovery has ended, well or not.
 */
public final class RecoveryManager {

    private static final RecoveryManager INSTANCE = new RecoveryManager();

    private volatile boolean recovering = true;

    private RecoveryManager() {
    }

    public static RecoveryManager getInstance() {
        return INSTANCE;
    }

    public void clearState() {
        recovering = false;
    }
}
