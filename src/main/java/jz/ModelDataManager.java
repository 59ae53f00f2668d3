package jz;

/**
 * The algorithm models' data kept in memory for the detector: the model service's last answer, and
 * whether the run uses models from the service (remote) or those on the device.
 */
public class ModelDataManager {

    private static final ModelDataManager INSTANCE = new ModelDataManager();

    private volatile String modelData;
    private volatile boolean remoteModelEnabled;

    public static ModelDataManager getInstance() {
        return INSTANCE;
    }

    /** Null drops what is kept. */
    public void setModelData(String modelData) {
        this.modelData = modelData;
    }

    public void setRemoteModelEnabled(boolean remoteModelEnabled) {
        this.remoteModelEnabled = remoteModelEnabled;
    }
}
