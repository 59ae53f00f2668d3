package registry;

/**
 * Supplies an array of names, and can be installed into Registry.
 */
public interface Provider {
    String[] getNames();
}
