/*
 * Declares an empty final class with no fields or methods.
 */
package ww;

public final class Placeholder {
}
