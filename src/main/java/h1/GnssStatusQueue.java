/*
 * Keeps a bounded, oldest-first list of satellite snapshots, shared through a lazily created
 * single instance; by default it holds only the latest one.
 */
package h1;

import java.util.ArrayList;
import java.util.List;

public class GnssStatusQueue {
    public List<GnssStatusInfo> statuses;
    public int maxSize;

    public GnssStatusQueue() {
        this.maxSize = 1;
        this.statuses = new ArrayList<>();
    }

    public static GnssStatusQueue getInstance() {
        return InstanceHolder.getInstance();
    }

    public List<GnssStatusInfo> getStatuses() {
        // Shallow copy: changing the returned list leaves the queue untouched, but the snapshot
        // objects are shared.
        return new ArrayList<>(statuses);
    }

    public void setMaxSize(int maxsize) {
        maxSize = maxsize;
    }

    public void clear() {
        statuses.clear();
    }

    // drops the oldest entry once the queue is full
    public void add(GnssStatusInfo gnssStatusInfo) {
        // maxSize must be at least 1, since at 0 an add to an empty list calls remove(0) and
        // throws. Each add drops only one entry, so lowering maxSize does not trim a longer list
        // at once.
        if (statuses.size() >= maxSize) {
            statuses.remove(0);
        }
        statuses.add(gnssStatusInfo);
    }

    public static class InstanceHolder {
        public static final GnssStatusQueue instance = new GnssStatusQueue();

        public static GnssStatusQueue getInstance() {
            return instance;
        }
    }
}
