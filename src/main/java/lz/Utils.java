/*
 * Declares an empty final class with no members or behavior.
 */
package lz;

public final class Utils {
}
