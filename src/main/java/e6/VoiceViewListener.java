/*
 * Declares an empty interface with no methods to implement.
 */
package e6;

public interface VoiceViewListener {
}
