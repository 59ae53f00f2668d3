/*
 * Declares an empty final class with no fields or methods.
 */
package tk0;

public final class StubGamma {

}
