package voicestate;

/**
 * The voice state controller that the navigation contracts pass along.
 */
public class VoiceStateController {
}
