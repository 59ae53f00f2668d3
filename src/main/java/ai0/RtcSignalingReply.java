package ai0;

/**
 * Handle handed to {@link RtcSignalingListener} for answering a signaling request.
 */
public interface RtcSignalingReply {
}
