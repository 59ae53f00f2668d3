/*
 * Stands in for the KFRTC SDK (outside RTC SDK over its WebRTC media engine), a plain stand-in: it
 * keeps one room instance, answers createInstance and joinRoom on the main thread (in the h5_delegated
 * mode the join's signaling goes through the given delegate first and the join follows its answer),
 * and keeps the speaker and microphone switches. No media is sent or received; a run gives the room's
 * later events (disconnect).
 */
package com.didiglobal.kfrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        Map<String, Object> body = new HashMap<>();
        body.put("roomId", room.roomId);
        body.put("participantId", room.businessInfo.participantId);
        body.put("scenario", room.businessInfo.scenario);
        String requestId = UUID.randomUUID().toString();
        MAIN.post(() -> delegate.onRtcSignalingRequest(
                new RtcSignalingRequest(requestId, "/signaling/join", "POST", headers, body),
                new RtcSignalingCallback() {
                    @Override
                    public void onSuccess(RtcSignalingResponse response) {
                        MAIN.post(callback::onSuccess);
                    }

                    @Override
                    public void onFailure(RtcSignalingError error) {
                        MAIN.post(() -> callback.onError(2000, error.errorMessage));
                    }
                }));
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
