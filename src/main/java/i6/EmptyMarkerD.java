/*
 * Declares an empty final class with no fields or methods.
 */
package i6;

public final class EmptyMarkerD {
}
