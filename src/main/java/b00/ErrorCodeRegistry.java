/*
 * Declares an empty public class with no fields or methods.
 */
package b00;

public class ErrorCodeRegistry {
}
