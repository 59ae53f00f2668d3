/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package j1;

public final class EmptyMarker {}
