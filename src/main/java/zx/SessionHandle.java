/*
 * Declares an empty final class with no fields or methods.
 */
package zx;

public final class SessionHandle {
}
