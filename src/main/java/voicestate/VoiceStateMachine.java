package voicestate;

/**
 * The voice state machine that the navigation contracts pass along.
 */
public interface VoiceStateMachine {
    /** Told as the voice assistant changes state. */
    interface StateListener {
        void onThinking(VoiceStateController stateController);

        void onListening(VoiceStateController stateController);

        void onSpeaking(VoiceStateController stateController, int duration);

        void onIdle(VoiceStateController stateController);
    }
}
