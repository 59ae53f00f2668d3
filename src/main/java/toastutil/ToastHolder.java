/*
 * Declares an empty final class with no fields or methods.
 */
package toastutil;

public final class ToastHolder {
}
