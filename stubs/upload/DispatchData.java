package upload;

/**
 * Stand-in for the map SDK's driver-location uploader (package upload): a message its server
 * answered for the app to relay (dispatcher number and bytes).
 */
public class DispatchData {
    public final int dispatcherNum;
    public final byte[] data;

    public DispatchData(int dispatcherNum, byte[] data) {
        this.dispatcherNum = dispatcherNum;
        this.data = data;
    }
}
