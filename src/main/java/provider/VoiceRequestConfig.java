package provider;

/**
 * The page's executor of the assistant's actions, handed to the assistant when it is set up.
 */
public interface VoiceRequestConfig {
}
