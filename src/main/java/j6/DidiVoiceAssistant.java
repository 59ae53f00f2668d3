/*
 * Adapts a speech client obtained from DriverSpeechServer to the VoiceAssistant contract. The
 * constructor creates the client and an anonymous DriverSpeechListener that turns numeric status
 * codes into VoiceEventListener calls. start and wakeUp both add the current user's id and city to
 * the parameter map, set useMic to false when RecordSource reports outer recording, and pass the
 * map with that listener to the client. cancel, onStart and onComplete forward to the client's
 * cancel, stop and release, and every method checks the client for null first.
 */
package j6;

import android.content.Context;
import android.content.Intent;

import com.didi.map.sdk.assistant.recordsource.RecordSource;
import com.weltetor.didispeech.client.DriverSpeechListener;
import com.weltetor.didispeech.client.DriverSpeechServer;
import com.weltetor.didispeech.factory.AssistantClient;

import session.SessionManager;
import i6.DisplayUtils2;
import logging.VoiceLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 适配滴滴语音库接口，负责滴滴语音监听回调的处理
 *
 */
public class DidiVoiceAssistant extends VoiceAssistant {

    /**
     * Client registered under the name "mapClient"; shared by every method below, each of which
     * tests it for null before use.
     */
    public AssistantClient assistantClient;
    /**
     * Passed to both start and startAsr, so both flows report through the same status mapping.
     */
    public DriverSpeechListener speechListener;
    public static final String VOICE_TAG = "DidiVoiceAssistant";

    public DidiVoiceAssistant(Context context, final VoiceEventListener listener) {
        super();
        try {
            assistantClient =
                    DriverSpeechServer.getInstance(context.getApplicationContext()).createClient("mapClient");
            speechListener = new DriverSpeechListener() {
                @Override
                public void onEventStatusChange(int status, Object info) {
                    // With a null listener the callback does nothing; status codes not listed in
                    // the switch are ignored.
                    if (listener != null) {
                        switch (status) {
                            case 1001:
                                VoiceLogger.getInstance().log(VOICE_TAG, "Asr_Status_Ready: 1001");
                                listener.onReady();
                                break;
                            case 1005:
                                VoiceLogger.getInstance().log(VOICE_TAG, "Asr_Status_Record_End: 1005");
                                listener.onRecordEnd();
                                break;
                            case 2002:
                                listener.onWakeUp();
                                break;
                            case 1006:
                                listener.onPartialResult(info);
                                break;
                            case 1007:
                                VoiceLogger.getInstance().log(VOICE_TAG, "Asr_Status_Results: 1007");
                                listener.onFinalResult(info);
                                break;
                            case 1003:
                                // For status 1003, info must be a Float; it is unboxed to float
                                // for onVolumeChanged.
                                listener.onVolumeChanged((Float) info);
                                break;
                        }
                    }
                }

                @Override
                public void onError(int code, Object errorMessage) {
                    if (listener != null) {
                        // Only the numeric code is forwarded; the message object is dropped.
                        listener.onError(code);
                    }
                }


                @Override
                public Intent configCallBack() {
                    Intent intent = new Intent();
                    if (DisplayUtils2.isSpecialBizType()) {
                        intent.putExtra("pid", 27001);
                    } else {
                        intent.putExtra("pid", 27000);
                    }
                    JSONObject json = new JSONObject();
                    intent.putExtra("app_param", json.toString());
                    return intent;
                }
            };
        } catch (Exception e) {
            // client creation failed; the fields stay null and every call is skipped
        }
    }

    /**
     * Stops the client rather than starting it, as the stopVA log shows.
     */
    @Override
    public void onStart() {
        if (assistantClient != null) {
            VoiceLogger.getInstance().log(VOICE_TAG, "stopVA");
            assistantClient.stop();
        }
    }

    /**
     * Writes uid and urbo from the current session user into the caller's map in place,
     * overwriting any existing values under those keys; a null map is left alone.
     */
    public final void addUserInfo(Map params) {
        if (params == null) {

            return;
        }

        params.put("uid", SessionManager.getInstance().getCurrentUser().getUserId());
        params.put("urbo", SessionManager.getInstance().getCurrentUser().getCityId());
    }


    @Override
    public void start(Map params) {
        if (assistantClient != null) {
            if (params == null) {
                // A null map is replaced so that user info and the mic flag can still be added; a
                // map supplied by the caller is mutated, not copied.
                params = new HashMap();
            }

            addUserInfo(params);

            // When outer recording is reported, useMic is put as false; otherwise that key is left
            // as the caller supplied it, or absent.
            final boolean b = RecordSource.isOuterRecording();
            VoiceLogger.getInstance().log(VOICE_TAG, "startVA outerrecording=" + b);
            if (b) {
                params.put("useMic", false);
            }
            // Full start call; wakeUp below prepares the map the same way but calls startAsr.
            assistantClient.start(speechListener, params);
        }
    }

    @Override
    public void wakeUp(Map params) {
        if (assistantClient != null) {
            if (params == null) {
                params = new HashMap();
            }

            addUserInfo(params);

            final boolean b = RecordSource.isOuterRecording();
            // Same map preparation as start, except the log is written after useMic is set.
            if (b) {
                params.put("useMic", false);
            }
            VoiceLogger.getInstance().log(VOICE_TAG, "wakeUpVA outerrecording=" + b);

            assistantClient.startAsr(speechListener, params);
        }
    }

    @Override
    public void cancel() {
        if (assistantClient != null) {
            VoiceLogger.getInstance().log(VOICE_TAG, "cancelVA");
            assistantClient.cancel();
        }
    }

    @Override
    public void onComplete() {
        if (assistantClient != null) {
            VoiceLogger.getInstance().log(VOICE_TAG, "unInitVA");
            // The client reference is not cleared after release, so later calls still reach the
            // released client.
            assistantClient.release();
        }
    }

}
