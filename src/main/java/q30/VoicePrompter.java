package q30;

/**
 * Speaks a capture step's voice prompt: the detect views hand it the prompt's sound file by name
 * (such as "dorvonix_verify.mp3") when the picture or video is shown for upload and the driver
 * left the volume on.
 */
public interface VoicePrompter {
    void play(String soundName);
}
