/*
 * Empty final class in the same package, with no members.
 */
package stub;

public final class Stub {
}
