package qf;

/**
 * Hears each OneSdk run start, for a host that follows them.
 */
public interface TaskListener {
    void onTaskStart(String oneId);
}
