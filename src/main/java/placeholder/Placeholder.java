/*
 * Declares an empty final class with no fields, methods or state.
 */
package placeholder;

public final class Placeholder {
}
