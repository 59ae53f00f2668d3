/*
 * Declares a store that transforms data by action name and fetches it by uuid.
 */
package galdalia;

public interface DataStore {
    byte[] process(String action, byte[] data) throws Exception;
    byte[] fetch(String uuid) throws Exception;
}
