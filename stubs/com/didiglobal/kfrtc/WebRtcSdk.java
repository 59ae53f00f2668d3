/*
 * Stands in for the KFRTC SDK (outside RTC SDK over its WebRTC media engine), a plain stand-in: it
 * keeps one room instance, answers createInstance and joinRoom on the main thread (in the h5_delegated
 * mode the join's signaling request, built by the SDK's zh0.SignalingRequestBuilder with an audio-only
 * offer, goes through the given delegate first, and the join follows its answer: errno 0 joins),
 * and keeps the speaker and microphone switches. No media is sent or received; a run gives the room's
 * later events (disconnect).
 */
package com.didiglobal.kfrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import zh0.SignalingRequestBuilder;

public final class WebRtcSdk {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static WebRtcParams params;
    private static RtcSignalingDelegate signalingDelegate;
    private static JoinRoomCallback joinCallback;
    private static boolean speakerOn;
    private static boolean microphoneMute;

    private WebRtcSdk() {
    }

    public static synchronized boolean SDKOnUsing() {
        return params != null;
    }

    public static void createInstance(Context context, WebRtcParams webRtcParams, InitCallback callback) {
        createInstance(context, webRtcParams, null, callback);
    }

    public static void createInstance(Context context, WebRtcParams webRtcParams, RtcSignalingDelegate delegate,
                                      InitCallback callback) {
        synchronized (WebRtcSdk.class) {
            if (params != null) {
                MAIN.post(() -> callback.onError(2001, "instance exists"));
                return;
            }
            params = webRtcParams;
            signalingDelegate = delegate;
        }
        MAIN.post(callback::onSuccess);
    }

    public static void joinRoom(JoinRoomCallback callback) {
        final WebRtcParams room;
        final RtcSignalingDelegate delegate;
        synchronized (WebRtcSdk.class) {
            room = params;
            delegate = signalingDelegate;
            joinCallback = callback;
        }
        if (room == null) {
            MAIN.post(() -> callback.onError(1001, "no instance"));
            return;
        }
        if (delegate == null) {
            MAIN.post(callback::onSuccess);
            return;
        }
        String requestId = UUID.randomUUID().toString();
        RtcSignalingRequest request = SignalingRequestBuilder.INSTANCE.buildSignalingRequest(room, requestId,
                offer("sendonly", requestId), offer("recvonly", requestId), false, null, null);
        MAIN.post(() -> delegate.onRtcSignalingRequest(request,
                new RtcSignalingCallback() {
                    @Override
                    public void onSuccess(RtcSignalingResponse response) {
                        JSONObject answer;
                        try {
                            answer = new JSONObject(response.rawResponse);
                        } catch (JSONException | NullPointerException e) {
                            answer = new JSONObject();
                        }
                        int errno = answer.optInt("errno", -1);
                        String errmsg = answer.optString("errmsg", "unknown error");
                        MAIN.post(() -> {
                            if (errno == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(2000, errmsg);
                            }
                        });
                    }

                    @Override
                    public void onFailure(RtcSignalingError error) {
                        MAIN.post(() -> callback.onError(2000, error.errorMessage));
                    }
                }));
    }

    /** The media engine's offer of one stream (audio only), as the signaling carries it. */
    private static String offer(String direction, String session) {
        return "v=0\r\no=- " + Math.abs(session.hashCode()) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/48000/2\r\na=" + direction + "\r\n";
    }

    public static synchronized void openSpeaker() {
        speakerOn = true;
    }

    public static synchronized void closeSpeaker() {
        speakerOn = false;
    }

    public static synchronized void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    public static synchronized boolean isSpeakerOn() {
        return speakerOn;
    }

    public static synchronized boolean isMicrophoneMute() {
        return microphoneMute;
    }

    public static synchronized void destroy() {
        params = null;
        signalingDelegate = null;
        joinCallback = null;
        speakerOn = false;
        microphoneMute = false;
    }

    /** A run's input: the room's connection is lost for good (the joined room's callback hears it). */
    public static void disconnect(int errorCode) {
        JoinRoomCallback callback;
        synchronized (WebRtcSdk.class) {
            callback = joinCallback;
        }
        if (callback != null) {
            MAIN.post(() -> callback.onDisconnectedByError(errorCode));
        }
    }
}
