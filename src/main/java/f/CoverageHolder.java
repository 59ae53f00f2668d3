/*
 * Declares an empty final class with no members; nothing in it runs.
 */
package f;

public final class CoverageHolder {
}
