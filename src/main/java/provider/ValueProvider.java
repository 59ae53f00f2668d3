/*
 * Supplies a single string value on demand.
 */
package provider;

public interface ValueProvider {

    String getValue();
}
