/*
 * Provides the TTS service by passing each playback call to the static TtsPlayer. It turns the
 * service's int priorities into queue priorities through toPriority and wraps each caller's
 * PlayCallback in a new ListenerAdapter for that request. The instance also acts as the player's
 * state listener: once a StateListener is registered, TtsPlayer is given this object, and each
 * playback event it raises is passed on to every registered listener through a TtsListenerAdapter.
 * Logging out stops all playback.
 */
package logbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.LoginListeners;
import com.didi.sdk.business.api.TtsService;
import com.didi.sdk.foundation.tts.queue.Priority;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import spi.ServiceProvider;

@ServiceProvider({TtsService.class})
public class TtsManager implements TtsService, TtsListener, LoginListeners.LoginStateListener {
    // Keys are the caller's listeners and values their adapters; a ConcurrentHashMap lets
    // listeners be added or removed while an event loop iterates, without
    // ConcurrentModificationException.
    public Map<TtsService.StateListener, TtsListenerAdapter> listeners = new ConcurrentHashMap();

    // The player is initialised here, so it is set up before any method of this instance delegates
    // to it.
    public TtsManager() {
        TtsPlayer.init(Logger2.getLogger());
        Logger2.register(this);
    }

    @Override
    public void cancel(int id) {
        TtsPlayer.cancel(id);
    }

    @Override
    public void cancelWithTag(int id, @Nullable String tag) {
        TtsPlayer.cancelWithTag(id, tag);
    }

    @Override
    public void pause(int id) {
        TtsPlayer.pause(id);
    }

    @Override
    public int speak(@Nullable Object content, int priority, @NonNull TtsService.PlayCallback callback) {
        // A new adapter is made per call, so each request reports only to its own callback.
        return TtsPlayer.speak(content, toPriority(priority), new ListenerAdapter(callback));
    }

    @Override
    public int speakText(@Nullable String text, boolean flag, @Nullable String extra, @Nullable String tag, @NonNull TtsService.PlayCallback callback) {
        return TtsPlayer.speakText(text, flag, extra, tag, new ListenerAdapter(callback));
    }

    @Override
    public int speakWithoutCallback(@Nullable Object content, int priority) {
        // No callback is passed, so the caller gets only the returned ID and no start, success or
        // failure events.
        return TtsPlayer.speakWithoutCallback(content, toPriority(priority));
    }

    @Override
    public int speakWithOptions(@Nullable Object content, @TtsService.PriorityType int priority, @NonNull TtsService.PlayCallback callback, @Nullable String extra, @Nullable String tag) {
        // The argument between the callback and tag is always passed as null from this method.
        return TtsPlayer.speakWithOptions(content, toPriority(priority), new ListenerAdapter(callback), extra, null, tag);
    }

    // Maps the service's priority constant to the playback queue priority.
    public final Priority toPriority(@TtsService.PriorityType int priority) {
        // Only -1 through 4 have their own cases; for example 2 gives NAVI and 4 gives
        // PUSH_MSG_HP.
        if (priority == -1) {
            return Priority.INVALID;
        }
        if (priority == 0) {
            return Priority.MANUAL;
        }
        if (priority == 1) {
            return Priority.PUSH_MSG;
        }
        if (priority == 2) {
            return Priority.NAVI;
        }
        if (priority == 3) {
            return Priority.ORDER;
        }
        // Any value outside -1 to 4, such as 7 or -5, ends here as INVALID.
        if (priority != 4) {
            return Priority.INVALID;
        }
        return Priority.PUSH_MSG_HP;
    }

    @Override
    public void onStart(int playId) {
        // Each event from the player is sent to all registered listeners in the map's iteration
        // order, which is not the order they were added.
        for (Map.Entry<TtsService.StateListener, TtsListenerAdapter> entry : this.listeners.entrySet()) {
            entry.getValue().onStart(playId);
        }
    }

    @Override
    public void onStop(int playId) {
        for (Map.Entry<TtsService.StateListener, TtsListenerAdapter> entry : this.listeners.entrySet()) {
            entry.getValue().onStop(playId);
        }
    }

    @Override
    public void onFinish(int playId) {
        for (Map.Entry<TtsService.StateListener, TtsListenerAdapter> entry : this.listeners.entrySet()) {
            entry.getValue().onFinish(playId);
        }
    }

    @Override
    public void onPause(int playId) {
        for (Map.Entry<TtsService.StateListener, TtsListenerAdapter> entry : this.listeners.entrySet()) {
            entry.getValue().onPause(playId);
        }
    }

    @Override
    public void onAudioData(int playId, byte[] data, int length) {
        for (Map.Entry<TtsService.StateListener, TtsListenerAdapter> entry : this.listeners.entrySet()) {
            entry.getValue().onAudioData(playId, data, length);
        }
    }

    @Override
    public void onError(int errorCode) {
        // Errors carry no play ID, so every listener receives each error, whatever request caused
        // it.
        for (Map.Entry<TtsService.StateListener, TtsListenerAdapter> entry : this.listeners.entrySet()) {
            entry.getValue().onError(errorCode);
        }
    }

    @Override
    public void addStateListener(TtsService.StateListener listener) {
        // A null listener is ignored and does not change the player hook.
        if (listener != null) {
            // Adding a listener that is already present replaces its adapter, so it is still
            // called only once per event.
            this.listeners.put(listener, new TtsListenerAdapter(listener));
            if (this.listeners.entrySet().size() > 0) {
                // Hooks this manager into the player so that player events reach the fan-out
                // methods above.
                TtsPlayer.setStateListener(this);
            }
        }
    }

    // Levels 1 to 4 map to 0 to 3, 5 and above to 4, anything below 1 to 0.
    @Override
    public int mapLevel(int level) {
        if (level == 1) {
            return 0;
        }
        if (level == 2) {
            return 1;
        }
        if (level == 3) {
            return 2;
        }
        if (level != 4) {
            // For example 7 gives 4, while 0 or -2 give 0.
            return (level == 5 || level >= 1) ? 4 : 0;
        }
        return 3;
    }

    @Override
    public void removeStateListener(TtsService.StateListener listener) {
        if (listener != null) {
            // Removing a listener that was never added leaves the map as it is and still runs the
            // empty check below.
            this.listeners.remove(listener);
            if (this.listeners.entrySet().size() <= 0) {
                // With no listeners left the player is unhooked, so it stops sending events to
                // this manager.
                TtsPlayer.setStateListener(null);
            }
        }
    }

    @Override
    public void resume(int id) {
        TtsPlayer.resume(id);
    }

    @Override
    public boolean isSpeaking() {
        return TtsPlayer.isSpeaking();
    }

    @Override
    public int removeContent(@Nullable Object content) {
        return TtsPlayer.removeContent(content);
    }

    @Override
    public int queueWithOptions(@Nullable Object content, @TtsService.PriorityType int priority, @NonNull TtsService.PlayCallback callback, @Nullable String extra, @Nullable String tag) {
        return TtsPlayer.queueWithOptions(content, toPriority(priority), new ListenerAdapter(callback), extra, tag);
    }

    @Override
    public int speakDefault(@Nullable Object content, @NonNull TtsService.PlayCallback callback) {
        // The default priority is 1, which toPriority turns into PUSH_MSG.
        return TtsPlayer.speak(content, toPriority(1), new ListenerAdapter(callback));
    }

    @Override
    public void stopAll() {
        TtsPlayer.stopAll();
    }

    @Override
    public int insertWithOptions(@Nullable Object content, @TtsService.PriorityType int priority, @NonNull TtsService.PlayCallback callback, @Nullable String extra, @Nullable String tag) {
        return TtsPlayer.insertWithOptions(content, toPriority(priority), new ListenerAdapter(callback), extra, tag);
    }

    @Override
    public void onLoginStateChanged(boolean loggedIn) {
        // On logout, queued and playing speech is stopped; logging in changes nothing.
        if (!loggedIn) {
            stopAll();
        }
    }

    @Override
    public void release() {
        TtsPlayer.release();
    }

    // Converts the player's per-request callbacks into the service's PlayCallback and skips each
    // call when the callback field is null.
    public static class ListenerAdapter implements PlayStateCallback {
        public TtsService.PlayCallback callback;

        public ListenerAdapter(TtsService.PlayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(boolean success) {
            // A boolean result is reported with ID 0, so the callback cannot tell which play it
            // belongs to.
            if (success) {
                onSuccess(0);
            } else {
                onFailure(0);
            }
        }

        @Override
        public void onStarted(int id) {
            // The field is read into a local once, so the null check and the call use the same
            // reference even if the public field is reassigned in between.
            TtsService.PlayCallback callback = this.callback;
            if (callback != null) {
                callback.onStarted(id);
            }
        }

        @Override
        public void onCancelled(int id) {
            TtsService.PlayCallback callback = this.callback;
            if (callback != null) {
                callback.onCancelled(id);
            }
        }

        @Override
        public void onSuccess(int id) {
            TtsService.PlayCallback callback = this.callback;
            if (callback != null) {
                callback.onSuccess(id);
            }
        }

        @Override
        public void onFailure(int id) {
            TtsService.PlayCallback callback = this.callback;
            if (callback != null) {
                callback.onFailure(id);
            }
        }
    }

    // Wraps one StateListener; the manager keeps one per registered listener and calls it from
    // each fan-out loop.
    public static class TtsListenerAdapter implements TtsListener {
        public TtsService.StateListener callback;

        public TtsListenerAdapter(TtsService.StateListener listener) {
            this.callback = listener;
        }

        @Override
        public void onStart(int playId) {
            // The same local-copy null check as in ListenerAdapter applies to every event here.
            TtsService.StateListener listener = this.callback;
            if (listener != null) {
                listener.onStart(playId);
            }
        }

        @Override
        public void onStop(int playId) {
            TtsService.StateListener listener = this.callback;
            if (listener != null) {
                listener.onStop(playId);
            }
        }

        @Override
        public void onFinish(int playId) {
            TtsService.StateListener listener = this.callback;
            if (listener != null) {
                listener.onFinish(playId);
            }
        }

        @Override
        public void onPause(int playId) {
            TtsService.StateListener listener = this.callback;
            if (listener != null) {
                listener.onPause(playId);
            }
        }

        @Override
        public void onAudioData(int playId, byte[] data, int length) {
            TtsService.StateListener listener = this.callback;
            if (listener != null) {
                listener.onAudioData(playId, data, length);
            }
        }

        @Override
        public void onError(int errorCode) {
            TtsService.StateListener listener = this.callback;
            if (listener != null) {
                listener.onError(errorCode);
            }
        }
    }
}
