package ai0;

/**
 * The callbacks an integrator registers on the voice agent for its bridge ({@link VoiceAgent#setBridgeCallbacks}); the
 * tree tells none of their members.
 */
public interface BridgeCallbacks {
}
