/*
 * Final class with no fields, methods or constructors declared.
 */
package h;

public final class BleUtils {
}
