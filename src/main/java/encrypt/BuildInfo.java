/*
 * Empty final class with no fields or methods.
 */
package encrypt;

public final class BuildInfo {
}
