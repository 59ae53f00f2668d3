/*
 * Stand-in for the statistics collector (outside code: not in the tree, and only
 * z80.AppProcessController names it, to stop it when the driver signs out). Nothing is collected
 * here, so there is nothing to stop.
 */
package stats;

public final class StatsCollector {

    private static final StatsCollector INSTANCE = new StatsCollector();

    private StatsCollector() {
    }

    public static StatsCollector getInstance() {
        return INSTANCE;
    }

    public void stop() {
    }
}
