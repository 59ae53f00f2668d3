package ca;

/**
 * The tts listener that the navigation contracts pass along.
 */
public interface TtsListener {
}
