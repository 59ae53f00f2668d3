/*
 * Declares an empty final class with no fields or methods.
 */
package tk;

public final class Token {}
