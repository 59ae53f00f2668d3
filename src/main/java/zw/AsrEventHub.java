/*
 * Routes speech-recognition events between the caller, a microphone recorder and a network client,
 * and forwards the results to registered listeners on the main thread. onEvent parses the JSON
 * text and passes it to handleEvent, which switches on the event name. A start checks the network
 * and builds a fresh recorder and client wired back to this hub. It plays the start sound, and
 * only then starts both. The shared flags cancelled, micError and stopped are reset on each start
 * and decide which later events are still passed on.
 */
package zw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.speech.asr.AsrLogger;
import com.didi.speech.asr.MediaIdPlay;
import com.didi.speech.asr.PlayCallback;

import ax.ErrorCodes;
import cx.NetworkUtils2;
import hx.EventDispatcher;
import hx.EventListener2;
import hx.EventSender;

import java.util.ArrayList;

import org.json.JSONObject;

public class AsrEventHub implements EventDispatcher {

    /**
     * Shared empty JSON for events that carry none; it is never written to.
     */
    public final static JSONObject emptyJson = new JSONObject();

    /**
     * Guarded by its own monitor in dispatch, add and remove.
     */
    public final ArrayList<EventListener2> listeners = new ArrayList<>();

    /**
     * Bound to the main looper, so every listener callback runs on the main thread whatever thread
     * raised the event.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Context context;
    /**
     * Set by cancel, mic error and net error. Once true, later net.error and asr2v.finish events
     * are dropped and a mic error is not reported again.
     */
    public boolean cancelled = false;
    public boolean micError = false;
    public boolean stopped = false;
    /**
     * Taken from the start event's "sound_end" value: {"sound_end": 5} gives 5. A missing value
     * gives -1, which means no sound is played on finish.
     */
    public int soundEndId = -1;

    public AsrEventHub(Context context) {
        this.context = context;
    }

    /**
     * Both are null until the first start that finds a network, hence the null checks before
     * sending to them.
     */
    public MicRecorder micRecorder;
    public AsrNetClient netClient;

    public static boolean isCancelled(AsrEventHub hub) {
        return hub.cancelled;
    }

    public static boolean isStopped(AsrEventHub hub) {
        return hub.stopped;
    }

    public static JSONObject getEmptyJson() {
        return emptyJson;
    }

    public static MicRecorder getMicRecorder(AsrEventHub hub) {
        return hub.micRecorder;
    }

    public static AsrNetClient getNetSession(AsrEventHub hub) {
        return hub.netClient;
    }

    // Delivers the event to every listener on the main thread.
    private void dispatchEvent(final String event, final JSONObject json, final byte[] buffer,
                               final int length, final int type) {
        // Iteration, add and remove all hold the list lock, so listeners can change from another
        // thread during a dispatch.
        synchronized (listeners) {
            // Each listener gets its own posted runnable. A listener removed after the post still
            // receives this event.
            for (final EventListener2 listener : listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The length and type arguments are delivered as the caller passed them.
                        listener.onEvent(event, (json == null ? emptyJson : json).toString(),
                                buffer, length, type);
                    }
                });
            }
        }
    }


    @Override
    public void removeListener(EventListener2 listener2) {
        synchronized (listeners) {
            listeners.remove(listener2);
        }
    }

    @Override
    public void addListener(EventListener2 listener2) {
        if (listener2 != null) {
            synchronized (listeners) {
                listeners.add(listener2);
            }
        }
    }

    public final void handleEvent(final String event,
                             final JSONObject json,
                             final byte[] buffer,
                             final int length,
                             int type) throws Exception {
        switch (event) {
            case "asr2v.start": {
                // A null json here throws; onEvent swaps null for a fresh empty object, so put()
                // never writes into the shared one.
                AsrLogger.logD("asr start---" + json.toString());
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    // No recorder or client is created here, and the flags keep their values from
                    // any earlier session.
                    json.put("error", ErrorCodes.buildError(2, ErrorCodes.ErrorType.networkUnavailable));
                    dispatchEvent("asr2v.error", json, null, 0, 0);
                } else {
                    netClient = new AsrNetClient();
                    micRecorder = new MicRecorder();
                    // This json object is later passed to both mic2v.start and net.start, so they
                    // see idx 0.
                    json.put("idx", 0);
                    soundEndId = json.optInt("sound_end", -1);
                    micRecorder.setEventHandler(this);
                    micRecorder.setNetClient(netClient);

                    // Reset before the start sound plays, because its completion callback reads
                    // cancelled and stopped.
                    cancelled = false;
                    micError = false;
                    stopped = false;

                    netClient.setEventHandler(this);
                    // Recording and the network session start once the start sound has played.
                    MediaIdPlay.playCallBack(context, json.optInt("sound_start", -1), new PlayCallback() {
                        @Override
                        public void completion() {
                            // A stop or cancel that arrives while the start sound plays keeps both
                            // the recorder and the network session from starting.
                            if (!isStopped(AsrEventHub.this) && !isCancelled(AsrEventHub.this)) {
                                EventSender.send(getMicRecorder(AsrEventHub.this), "mic2v.start", json, null, 0, 0);
                                EventSender.sendSimple(getNetSession(AsrEventHub.this), "net.start", json);
                            }

                        }
                    });
                }
                break;
            }
            case "audio": {
                dispatchEvent("asr2v.audio", emptyJson, buffer, length, type);
                break;
            }
            case "net.start-called": {
                // The recorder begins recording only after the network client confirms its start,
                // and not at all after a mic error.
                if (micError) {
                    break;
                }
                EventSender.sendSimple(micRecorder, "mic2v.record", json);
                break;
            }
            case "mic2v.ready": {
                dispatchEvent("asr2v.ready", json, null, 0, 0);
                break;
            }
            case "mic2v.beginning": {
                dispatchEvent("asr2v.begin", json, null, 0, 0);
                break;
            }
            case "mic2v.stop-called": {
                dispatchEvent("asr2v.end", json, null, 0, 0);
                break;
            }
            case "mic2v.error": {
                // Recorded even when already cancelled, so a later net.start-called still skips
                // recording.
                micError = true;
                // After a cancel, a mic error is not reported to listeners or to the network
                // client.
                if (cancelled) {
                    return;
                }

                dispatchEvent("asr2v.error", json, null, 0, 0);
                if (netClient != null) {
                    EventSender.send(netClient, "net.error", json, null, 0, 0);
                }
                // Set last, so error and finish events that arrive later are dropped.
                cancelled = true;
                break;
            }
            case "asr2v.cancel": {
                AsrLogger.logD("asr --cancel");
                // Set before the recorder and client are told, so any error or finish they report
                // afterward is ignored.
                cancelled = true;
                if (micRecorder != null) {
                    EventSender.send(micRecorder, "mic2v.cancel", json, null, 0, 0);
                }
                if (netClient != null) {
                    EventSender.send(netClient, "dec.cancel", json, null, 0, 0);
                }
                dispatchEvent("asr2v.onCancel", json, null, 0, 0);
                break;
            }
            case "asr2v.stop": {
                // Only the recorder is told to stop. If the start sound is still playing, this
                // also keeps recording from starting.
                stopped = true;
                if (micRecorder != null) {
                    EventSender.send(micRecorder, "mic2v.stop", json, null, 0, 0);
                }

                dispatchEvent("asr2v.onStop", json, null, 0, 0);
                break;
            }
            case "net.error": {
                if (cancelled) {
                    break;
                }
                dispatchEvent("asr2v.error", json, null, 0, 0);

                if (micRecorder != null) {
                    EventSender.send(micRecorder, "mic2v.error", json, null, 0, 0);
                }
                cancelled = true;
                break;
            }
            case "asr2v.partial": {
                dispatchEvent(event, json, buffer, length, type);
                break;
            }
            // A finish after a cancel or an error reaches neither the recorder nor the listeners.
            case "asr2v.finish": {
                if (cancelled) {
                    break;
                }
                AsrLogger.logD("net is finish");
                if (soundEndId != -1) {
                    // Played with no callback; listeners are not waiting on it.
                    MediaIdPlay.playCallBack(context, soundEndId, null);
                }
                if (micRecorder != null) {
                    // Before listeners get the finish, the recorder is sent mic2v.error with the
                    // finish json.
                    EventSender.send(micRecorder, "mic2v.error", json, null, 0, 0);
                }
                dispatchEvent(event, json, buffer, length, type);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onEvent(String event, String jsonStr, byte[] buffer, int length, int type) {
        try {
            // A null string becomes a fresh object, so the put calls in asr2v.start never touch
            // the shared empty one. Malformed JSON throws here.
            final JSONObject json = jsonStr == null ? new JSONObject() : new JSONObject(jsonStr);
            handleEvent(event, json, buffer, length, type);
        } catch (Exception e) {
            // Parse and handling failures are only printed; the sender gets no error event.
            e.printStackTrace();
        }

    }
}
