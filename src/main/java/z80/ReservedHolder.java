/*
 * Declares an empty final class with no fields or methods.
 */
package z80;

public final class ReservedHolder {
}
