package bridge;

/** The host's hooks that the search page calls back. */
public interface ManagerCallback {
}
