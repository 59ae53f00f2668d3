/*
 * Caches timestamped samples in a concurrent queue in arrival order and remembers the last one
 * accepted. add filters each sample by a minimum spacing and a duplicate-timestamp check against
 * that last sample, then passes the queue and expiryMillis to Utils.removeExpired. Readers take
 * copies, time windows or the newest entries, or drain the queue.
 */
package d50;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.tracklib.model.TimestampedData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import q50.SecurityLogger;
import q50.Utils;

public class CacheCollection<T extends TimestampedData> {
    public static final String TAG = "CacheCollection";
    public Queue<T> queue = new ConcurrentLinkedQueue<>();
    public boolean allowDuplicates;
    public T latest;
    public long minIntervalMillis = 0;
    public long expiryMillis;

    public CacheCollection(long millisExpiry) {
        this(millisExpiry, true);
    }

    public CacheCollection(long millisExpiry, boolean allowDuplicates) {
        this.expiryMillis = millisExpiry;
        this.allowDuplicates = allowDuplicates;
    }


    /**
     * Only an exact timestamp match with the last accepted sample counts as a duplicate, and only
     * while duplicates are disallowed.
     */
    public final boolean isNotDuplicate(@NonNull final T newData) {
        return allowDuplicates || latest == null || newData.getTimeStamp() != latest.getTimeStamp();
    }

    // Rejects data arriving less than minIntervalMillis after the latest accepted entry.
    public final boolean isIntervalOk(@NonNull final T newData) {
        if (minIntervalMillis <= 0 || latest == null) {
            return true;
        }
        // Only a positive gap below the minimum is rejected: with minIntervalMillis 1000 and
        // latest at 5000, a sample at 5600 is dropped, while 6000 and an earlier 4000 are both
        // accepted.
        long dis = newData.getTimeStamp() - latest.getTimeStamp();
        return !(dis > 0 && dis < minIntervalMillis);
    }

    @Nullable
    public T getLatest() {
        return latest;
    }

    public List<T> snapshot() {
        return new ArrayList<>(queue);
    }


    /**
     * Leaves latest untouched, so the next add is still checked against the last accepted sample.
     */
    public void clear() {
        queue.clear();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public long getMinIntervalMillis() {
        return minIntervalMillis;
    }

    public void setExpiryMillis(long expiryMillis) {
        this.expiryMillis = expiryMillis;
    }

    public void setMinIntervalMillis(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
    }

    public long getExpiryMillis() {
        return expiryMillis;
    }

    public int size() {
        return queue.size();
    }

    public T peekFirst() {
        return queue.peek();
    }

    public boolean isOlderThan(final long timeLengthMillis) {
        T t = peekFirst();
        // Compares the head entry's age with the wall clock; an empty cache never counts as old.
        return t != null && System.currentTimeMillis() - t.getTimeStamp() >= timeLengthMillis;
    }

    public void add(final T data) {
        if (data != null && isIntervalOk(data) && isNotDuplicate(data)) {
            queue.add(data);
            Utils.removeExpired(queue, expiryMillis);
            // latest changes only after both checks pass, so a rejected sample never becomes the
            // reference for later checks.
            latest = data;
        }
    }


    public List<T> getInRange(long startMillis, long endMillis) {
        SecurityLogger.logErrorMessage("[CacheCollection] startMillis: " + startMillis
                + " endMillis: " + endMillis + " size: " + queue.size());
        List<T> list = new LinkedList<>();
        // Non-positive bounds or an empty or reversed range give an empty list; otherwise the
        // window is half-open, including startMillis and excluding endMillis.
        if (startMillis <= 0 || endMillis <= 0 || endMillis <= startMillis) {
            return list;
        }
        for (T data : queue) {
            if (data.getTimeStamp() >= startMillis && data.getTimeStamp() < endMillis) {
                list.add(data);
            }
        }
        return list;
    }

    public List<T> getLast(int num) {
        List<T> list = new ArrayList<>(num);
        int counter = 0;
        // Skips the first size minus num entries: with five cached and num 2, startIndex is 3 and
        // only the fourth and fifth are kept; asking for more than are cached returns all of them.
        int startIndex = queue.size() - num;
        if (startIndex < 0) {
            startIndex = 0;
        }

        for (T o : queue) {
            counter++;
            if (counter > startIndex) {
                list.add(o);
            }
        }
        return list;
    }

    public List<T> drainAll() {
        List<T> list = new LinkedList<>();
        // Polls until the queue reports empty; latest still holds the last accepted sample after
        // draining.
        T poll = queue.poll();
        while (poll != null) {
            list.add(poll);
            poll = queue.poll();
        }
        return list;
    }

}
