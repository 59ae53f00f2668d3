/*
 * Declares an empty final class with no members or behavior.
 */
package i6;

public final class AudioFocusHolder {
}
