package ai0;

import android.app.Application;

import com.didiglobal.aivoiceagentkit.bridge.AIVoiceAgentKitBridge;

/**
 * Voice Agent interface — public API for Java integrators.
 */
public interface VoiceAgent {

    /**
     * Initialize the Voice Agent SDK configuration.
     *
     * @param application the application context
     * @param config     SDK configuration
     * @param bridge     the AIVoiceAgentKitBridge instance
     * @param callback   callback for initialization failure
     */
    void initialize(Application application, SdkConfig config,
                    AIVoiceAgentKitBridge bridge, InitFailureCallback callback);

    /**
     * Set the bridge instance for SDK communication.
     *
     * @param bridge the AIVoiceAgentKitBridge instance to use
     */
    void setBridge(AIVoiceAgentKitBridge bridge);

    /**
     * Update the session ID.
     *
     * @param sessionId the current session ID
     */
    void setSessionId(String sessionId);

    /**
     * Register bridge callbacks.
     *
     * @param callbacks the bridge callbacks to register
     */
    void setBridgeCallbacks(BridgeCallbacks callbacks);

    /**
     * Reset the Voice Agent.
     */
    void reset();

    /**
     * Mute or unmute the microphone.
     *
     * @param muted {@code true} to mute
     */
    void setMicMuted(boolean muted);

    /**
     * Enable or disable the speaker.
     *
     * @param enabled {@code true} to enable the speaker
     */
    void setSpeakerEnabled(boolean enabled);
}
