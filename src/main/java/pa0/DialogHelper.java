/*
 * Declares an empty final class named DialogHelper with no members.
 */
package pa0;

public final class DialogHelper {
}
