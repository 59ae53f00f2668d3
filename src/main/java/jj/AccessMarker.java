/*
 * Declares an empty final class in package jj with no fields or methods.
 */
package jj;

public final class AccessMarker {
}
