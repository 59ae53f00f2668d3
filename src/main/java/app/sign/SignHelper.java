/*
 * Declares an empty final class with no members or behaviour.
 */
package app.sign;

public final class SignHelper {
}
