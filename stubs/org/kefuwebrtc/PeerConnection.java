/*
 * Stands in for the RTC media engine inside the KFRTC SDK (org.kefuwebrtc, a WebRTC build, not in the
 * tree), a plain stand-in that does the
 * signalling work and no media: a connection makes an audio offer as SDP text (sendonly with a track
 * added, recvonly when its constraints ask to receive audio), takes it as its local description and a
 * remote answer (an SDP with an audio line, else the set fails), and then its ICE goes checking and
 * connected; the observers hear each change on the main thread. A run gives later ICE changes
 * (setIceConnectionState). Stats report its one audio stream with the counts of the media it moved:
 * none.
 */
package org.kefuwebrtc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class PeerConnection {

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public static final class IceServer {
        public final String uri;

        public IceServer(String uri) {
            this.uri = uri;
        }
    }

    /** The ICE servers; b..f the engine's timeouts and intervals (ms); the SDP semantics. */
    public static final class RTCConfiguration {
        public final List<IceServer> iceServers;
        public int b;
        public int c;
        public int d;
        public int e;
        public int f;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState state);

        void onIceConnectionChange(IceConnectionState state);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState state);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel channel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] streams);
    }

    private static final AtomicLong SESSIONS = new AtomicLong(4000);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final long sessionId = SESSIONS.incrementAndGet();
    private String name = "";
    private String config = "";
    private boolean sends;
    private SessionDescription local;
    private SessionDescription remote;
    private SignalingState signaling = SignalingState.STABLE;
    private volatile IceConnectionState ice = IceConnectionState.NEW;
    private volatile boolean closed;
    private boolean disposed;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.observer = observer;
    }

    /** Names the connection (its log tag). */
    public void setTag(String tag) {
        name = tag;
    }

    /** Sets the engine's native config action ("" clears it). */
    public void setConfigAction(String action) {
        config = action;
    }

    /** Adds a track to send. */
    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        if (track == null) {
            throw new IllegalArgumentException("track is null");
        }
        sends = true;
        transceivers.add(new RtpTransceiver());
        return new RtpSender();
    }

    /** Creates an offer. */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        boolean receives = constraints != null && constraints.receivesAudio();
        if (closed) {
            post(() -> sdpObserver.onCreateFailure("closed"));
            return;
        }
        if (!sends && !receives) {
            post(() -> sdpObserver.onCreateFailure("nothing to send or receive"));
            return;
        }
        if (!sends && transceivers.isEmpty()) {
            transceivers.add(new RtpTransceiver());
        }
        String direction = sends && receives ? "sendrecv" : sends ? "sendonly" : "recvonly";
        String sdp = "v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:0\r\n"
                + "a=rtpmap:111 opus/48000/2\r\na=" + direction + "\r\n";
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp)));
    }

    /** Sets the local description (the offer it made). */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed || sdp == null || sdp.type != SessionDescription.Type.OFFER || signaling != SignalingState.STABLE) {
            post(() -> sdpObserver.onSetFailure("cannot set the local description"));
            return;
        }
        local = sdp;
        signaling = SignalingState.HAVE_LOCAL_OFFER;
        post(() -> {
            observer.onSignalingChange(SignalingState.HAVE_LOCAL_OFFER);
            sdpObserver.onSetSuccess();
        });
    }

    /** Sets the remote description (the answer to its offer); then ICE connects. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        String text = sdp == null ? null : sdp.description;
        if (closed || signaling != SignalingState.HAVE_LOCAL_OFFER || sdp.type != SessionDescription.Type.ANSWER
                || text == null || !text.startsWith("v=0") || !text.contains("m=audio")) {
            post(() -> sdpObserver.onSetFailure("cannot set the remote description"));
            return;
        }
        remote = sdp;
        signaling = SignalingState.STABLE;
        post(() -> {
            observer.onSignalingChange(SignalingState.STABLE);
            sdpObserver.onSetSuccess();
        });
        post(() -> setIceConnectionState(IceConnectionState.CHECKING));
        post(() -> setIceConnectionState(IceConnectionState.CONNECTED));
    }

    /** The connection's ICE state changes (the engine's own step, or a run's input). */
    public void setIceConnectionState(IceConnectionState state) {
        if (closed || ice == state) {
            return;
        }
        ice = state;
        observer.onIceConnectionChange(state);
    }

    /** The ICE connection state. */
    public IceConnectionState iceConnectionState() {
        return ice;
    }

    /** The transceivers. */
    public List<RtpTransceiver> getTransceivers() {
        return Collections.unmodifiableList(new ArrayList<>(transceivers));
    }

    /** Gets the stats of its audio stream. */
    public void getStats(RTCStatsCollectorCallback callback) {
        Map<String, RTCStats> stats = new LinkedHashMap<>();
        if (!closed && (ice == IceConnectionState.CONNECTED || ice == IceConnectionState.COMPLETED)) {
            Map<String, Object> members = new LinkedHashMap<>();
            members.put("kind", "audio");
            if (sends) {
                members.put("packetsSent", 0L);
                members.put("bytesSent", 0L);
                members.put("retransmittedPacketsSent", 0L);
                stats.put("OT01", new RTCStats("outbound-rtp", members));
            } else {
                members.put("packetsReceived", 0L);
                members.put("packetsLost", 0L);
                stats.put("IT01", new RTCStats("inbound-rtp", members));
                Map<String, Object> track = new LinkedHashMap<>();
                track.put("kind", "audio");
                track.put("concealedSamples", 0L);
                track.put("totalSamplesReceived", 0L);
                stats.put("TR01", new RTCStats("track", track));
            }
        }
        post(() -> callback.onStatsDelivered(new RTCStatsReport(stats)));
    }

    /** Closes the connection. */
    public void close() {
        closed = true;
        ice = IceConnectionState.CLOSED;
        signaling = SignalingState.CLOSED;
    }

    /** Disposes of the connection. */
    public void dispose() {
        close();
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }

    private static void post(Runnable action) {
        MAIN.post(action);
    }
}
