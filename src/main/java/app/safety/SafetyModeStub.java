/*
 * Empty final class in the safety package with no members.
 */
package app.safety;

public final class SafetyModeStub {
}
