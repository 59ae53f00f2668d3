/*
 * Reports whether a value is a String or any Number subtype; null yields false.
 */
package z10;

public class TypeChecks {

    public static boolean isStringOrNumber(Object value) {
        return value instanceof String || value instanceof Number;
    }
}
