package a5;

/**
 * The device whose marker moves (a passenger's phone, another car): its id names the mover's thread.
 */
public class DeviceWrapper {
    public final String id;

    public DeviceWrapper(String id) {
        this.id = id;
    }
}
