package ai0;

import com.didiglobal.kfrtc.RtcSignalingCallback;

/**
 * Implementation of RtcSignalingReply.
 * Holds the signaling request information together with the SDK's RtcSignalingCallback.
 */
public final class SignalingReplyImpl implements RtcSignalingReply {

    public final RtcSignalingInfo signalingInfo;
    public final RtcSignalingCallback callback;

    /**
     * Create a new SignalingReplyImpl instance.
     *
     * @param signalingInfo the signaling request information
     * @param callback the SDK callback
     */
    public SignalingReplyImpl(RtcSignalingInfo signalingInfo, RtcSignalingCallback callback) {
        this.signalingInfo = signalingInfo;
        this.callback = callback;
    }
}
