/*
 * Empty interface that share contracts extend; it declares no methods.
 */
package uc;

public interface ShareBase {
}
