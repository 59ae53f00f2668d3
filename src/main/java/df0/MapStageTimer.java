/*
 * Measures how long each map startup stage takes and reports each stage at most once to a
 * registered listener. The map-init stage records its own moment and measures from a start time
 * given to setStartTime. The other four stages measure from that map-init moment. A BitSet tracks
 * which stages have been handled, and reset clears it without touching the recorded times. The
 * singleton and its fields are not synchronized.
 */
package df0;

import android.text.TextUtils;

import java.util.BitSet;

public class MapStageTimer {

    public static final int STAGE_MAP_INIT = 1;

    public static final int STAGE_MAP_RENDER_FINISH = 2;

    public static final int STAGE_MYLOCATION_SHOW = 3;

    public static final int STAGE_START_FILL = 4;

    public static final int STAGE_PIN_SHOW = 5;

    public static final String KEY_START_FILL = "key_map_start_fill";
    public static final String KEY_MYLOCATION_SHOW = "key_map_mylocation_show";
    public static final String KEY_MAP_RENDER_FINISH = "key_map_first_tile_rending";
    public static final String KEY_MAP_INIT = "key_map_init";
    public static final String KEY_PIN_SHOW = "key_map_pin_show";

    public BitSet reportedStages;
    public StageTimeListener listener;
    /**
     * Both start at -1, meaning not yet set; while mapInitTime is -1, every stage other than map
     * init skips its report.
     */
    public long startTime = -1;
    public long mapInitTime = -1;

    public static MapStageTimer instance;

    public MapStageTimer() {
        reportedStages = new BitSet(8);
    }

    public static MapStageTimer getInstance() {
        if (instance == null) {
            instance = new MapStageTimer();
        }
        return instance;
    }

    public void markStage(int stage) {
        // With no listener the call returns before setting the bit, so the stage can still be
        // reported once a listener is set.
        if (reportedStages.get(stage) || listener == null) {
            return;
        }
        reportedStages.set(stage);
        long duration = 0;
        String name = "";
        switch (stage) {
            case STAGE_MAP_INIT:
                mapInitTime = System.currentTimeMillis();
                // Example: startTime 1000 and now 1500 give 500. If setStartTime was never called,
                // the -1 default makes the duration now + 1.
                duration = System.currentTimeMillis() - startTime;
                name = KEY_MAP_INIT;
                break;

            case STAGE_MAP_RENDER_FINISH:
                // The bit is already set, so a stage marked before map init is dropped until
                // reset.
                if (mapInitTime == -1) {
                    return;
                }
                // Example: map init at 1500 and render finish at 2300 give 800.
                duration = System.currentTimeMillis() - mapInitTime;
                name = KEY_MAP_RENDER_FINISH;
                break;

            case STAGE_MYLOCATION_SHOW:
                if (mapInitTime == -1) {
                    return;
                }
                duration = System.currentTimeMillis() - mapInitTime;
                name = KEY_MYLOCATION_SHOW;
                break;

            case STAGE_START_FILL:
                if (mapInitTime == -1) {
                    return;
                }
                duration = System.currentTimeMillis() - mapInitTime;
                name = KEY_START_FILL;
                break;
            case STAGE_PIN_SHOW:
                if (mapInitTime == -1) {
                    return;
                }
                duration = System.currentTimeMillis() - mapInitTime;
                name = KEY_PIN_SHOW;
                break;
            // An unknown stage number sets its bit but leaves name empty, so no callback fires.
            default:
                break;
        }

        if (!TextUtils.isEmpty(name)) {
            listener.onStageTimed(stage, name, duration);
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void reset() {
        // Only stage bits are cleared. mapInitTime keeps its old value, so after reset the later
        // stages still measure from the previous init until STAGE_MAP_INIT is marked again.
        reportedStages.clear();
    }

    public void setListener(StageTimeListener listener) {
        this.listener = listener;
    }

    public interface StageTimeListener {
        /**
         * The first argument receives the stage constant and the second its key string.
         */
        void onStageTimed(int roundId, String stage, long duration);
    }
}
