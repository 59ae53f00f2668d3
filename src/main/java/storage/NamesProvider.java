package storage;

/** The names of the stores the app's parts may keep on the device. */
public interface NamesProvider {
    String[] getNames();
}
