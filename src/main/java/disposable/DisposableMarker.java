/*
 * Declares an empty final class with no fields or methods.
 */
package disposable;

public final class DisposableMarker {
}
