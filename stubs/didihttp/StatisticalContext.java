/*
 * Stands in for the maker's HTTP client's record of one call (didihttp.StatisticalContext): the
 * request, its attempts' timings in order and the call's final state. The retries are the attempts
 * after the first, the total time runs from the first attempt's start to the last one's end, the
 * transfer time is the attempts' costs added up and the wait time the rest of the total.
 */
package didihttp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class StatisticalContext {
    private final Request request;
    private final List<HttpTimeInfo> attempts;
    private final int finalState;

    public StatisticalContext(Request request, List<HttpTimeInfo> attempts, int finalState) {
        this.request = request;
        this.attempts = new ArrayList<>(attempts);
        this.finalState = finalState;
    }

    public Request request() {
        return request;
    }

    public int getRetryCount() {
        return Math.max(0, attempts.size() - 1);
    }

    public long getTotalTime() {
        if (attempts.isEmpty()) {
            return 0;
        }
        return attempts.get(attempts.size() - 1).getEndTime() - attempts.get(0).getStartTime();
    }

    public long getTransTime() {
        long time = 0;
        for (HttpTimeInfo attempt : attempts) {
            time += attempt.getCost();
        }
        return time;
    }

    public long getWaitTime() {
        return getTotalTime() - getTransTime();
    }

    public int getFinalState() {
        return finalState;
    }

    public Collection<HttpTimeInfo> getTimeData() {
        return attempts;
    }
}
