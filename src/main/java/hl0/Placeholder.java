/*
 * Declares an empty final class with no members or behavior.
 */
package hl0;

public final class Placeholder {
}
