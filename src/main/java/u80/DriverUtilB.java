/*
 * A final class with no members, so it provides no behaviour.
 */
package u80;

public final class DriverUtilB {
}
