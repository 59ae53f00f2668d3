/*
 * Declares an empty final class with no fields or methods.
 */
package a80;

public final class FeatureFlagsStub {
}
