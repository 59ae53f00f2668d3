package upload;

/**
 * Stand-in for the map SDK's driver-location uploader (package upload): where it hands the
 * messages to relay, and asks whether the push channel is up.
 */
public interface DispatchListener {
    void onDispatch(DispatchData dispatchData);

    boolean isConnected();
}
