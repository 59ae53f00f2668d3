/*
 * Declares an empty final class with no members or behavior.
 */
package v60;

public final class Placeholder {
}
