/*
 * Final class with no members at all.
 */
package ly;

public final class StartupTimeStub {
}
