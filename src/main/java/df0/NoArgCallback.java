/*
 * Single-method callback that signals an event carrying no data.
 */
package df0;

public interface NoArgCallback {
    void call();
}
