package logbridge;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.foundation.tts.queue.Priority;
import com.didi.sdk.foundation.tts.queue.Task;
import com.didi.sdk.foundation.tts.task.TtsTextTask;

import taskpool.TaskPool;

/**
 * The TTS module's player as the TTS service (TtsManager) drives it: each prompt becomes a text task in
 * the playback queue (taskpool.TaskPool), whose priority table decides whether it cuts in, waits or is
 * dropped; the queue's dispatcher plays it through the speech engine's player. A speak gives the
 * task's id, or -1 when nothing was queued.
 */
public final class TtsPlayer {

    private TtsPlayer() {
    }

    /** Readies the speech engine's player; the TTS module logs through Logger2. */
    public static void init(AppLogger appLogger) {
        com.didi.sdk.foundation.tts.engine.TtsPlayer.INSTANCE.init(AppContextProvider.getInstance().getAppContext());
    }

    public static int speak(Object content, Priority priority, PlayStateCallback callback) {
        return add(new TtsTextTask(content, priority, callback, null, null));
    }

    /** cutIn: the prompt stops what plays and goes first; else it goes as a push message would. */
    public static int speakText(String text, boolean cutIn, String extra, String tag, PlayStateCallback callback) {
        TtsTextTask task = new TtsTextTask(text, Priority.PUSH_MSG, callback, extra, tag);
        return cutIn ? insert(task) : add(task);
    }

    public static int speakWithoutCallback(Object content, Priority priority) {
        return speak(content, priority, null);
    }

    public static int speakWithOptions(Object content, Priority priority, PlayStateCallback callback, String extra,
            String session, String tag) {
        return add(new TtsTextTask(content, priority, callback, extra, tag));
    }

    public static int queueWithOptions(Object content, Priority priority, PlayStateCallback callback, String extra, String tag) {
        return add(new TtsTextTask(content, priority, callback, extra, tag));
    }

    public static int insertWithOptions(Object content, Priority priority, PlayStateCallback callback, String extra, String tag) {
        return insert(new TtsTextTask(content, priority, callback, extra, tag));
    }

    private static int insert(TtsTextTask task) {
        TaskPool.getInstance().cancelCurrent(null);
        return add(task);
    }

    private static int add(TtsTextTask task) {
        Task<?, ?> queued = TaskPool.getInstance().addTask(task);
        if (queued == null) {
            Logger2.logInfo("TtsPlayer: not queued: " + task.getText());
            return -1;
        }
        Logger2.logInfo("TtsPlayer: queued " + queued.getId() + " (" + task.getPriority() + "): " + task.getText());
        return queued.getId();
    }

    public static void cancel(final int id) {
        TaskPool.getInstance().cancelTasks(task -> task.getId() == id);
    }

    public static void cancelWithTag(final int id, final String tag) {
        TaskPool.getInstance().cancelTasks(task -> task.getId() == id
                || (tag != null && task instanceof TtsTextTask && tag.equals(((TtsTextTask) task).getTag())));
    }

    /** The speech engine plays a prompt to its end or stops it: there is no pause to go back to. */
    public static void pause(int id) {
        Logger2.logInfo("TtsPlayer: pause " + id + " (the engine cannot pause; the prompt plays on)");
    }

    public static void resume(int id) {
        Logger2.logInfo("TtsPlayer: resume " + id);
    }

    public static void setStateListener(TtsListener listener) {
        com.didi.sdk.foundation.tts.engine.TtsPlayer.INSTANCE.setListener(listener);
    }

    public static boolean isSpeaking() {
        return com.didi.sdk.foundation.tts.engine.TtsPlayer.INSTANCE.isSpeaking();
    }

    /** Cancels the prompts with this content that wait in the queue; gives how many. */
    public static int removeContent(final Object content) {
        int removed = 0;
        for (Task<?, ?> task : TaskPool.getInstance().getAllTasks()) {
            if (content != null && content.toString().equals(task.content)) {
                task.cancel();
                removed++;
            }
        }
        return removed;
    }

    public static void stopAll() {
        TaskPool.getInstance().stopAllTasks();
    }

    public static void release() {
        stopAll();
        com.didi.sdk.foundation.tts.engine.TtsPlayer.INSTANCE.stop();
    }
}
