/*
 * Stands in for the AudioKit SDK's registry of recorders (the SDK is outside the tree): which recorder
 * managers record from which recorder (app.rtc.BaseRecorder), in the order they started, so that
 * zh0.RecorderDispatcher hands each one the recorder's PCM and errors.
 */
package zh0;

import com.didiglobal.audiokit.common.audio.record.manager.RecorderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.rtc.BaseRecorder;

public final class RecorderRegistry {

    private final Map<BaseRecorder, List<RecorderManager>> managers = new ConcurrentHashMap<>();

    /** The managers recording from the recorder, or null when none is. */
    public List<RecorderManager> getRecorderManagers(BaseRecorder recorder) {
        List<RecorderManager> list = managers.get(recorder);
        return list == null || list.isEmpty() ? null : new ArrayList<>(list);
    }

    public void register(BaseRecorder recorder, RecorderManager manager) {
        List<RecorderManager> list = managers.computeIfAbsent(recorder, r -> new CopyOnWriteArrayList<>());
        if (!list.contains(manager)) {
            list.add(manager);
        }
    }

    public void unregister(BaseRecorder recorder, RecorderManager manager) {
        List<RecorderManager> list = managers.get(recorder);
        if (list != null) {
            list.remove(manager);
        }
    }
}
