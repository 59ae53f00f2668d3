package voicestate;

/**
 * The voice state machine that the navigation contracts pass along.
 */
public interface VoiceStateMachine {
    public interface StateListener {
    }
}
