/*
 * Keeps a first-in, first-out queue that drops its oldest items once it reaches capacity, handing
 * each dropped item to an optional listener. Callers add at the tail and read or remove at the
 * head; snapshot copies the contents while drainAll empties them.
 */
package d50;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class BoundedQueue<T> {
    public Deque<T> items = new LinkedList<>();
    public int capacity;
    public EvictionListener<T> listener;

    /**
     * A capacity of zero or less leaves the field at 0, so each later add evicts everything first
     * and the queue holds only the newest item.
     */
    public BoundedQueue(int capacity) {
        if (capacity > 0) {
            this.capacity = capacity;
        }
    }

    public int size() {
        return items.size();
    }

    public T peekHead() {
        return items.peek();
    }

    public T poll() {
        return items.pollFirst();
    }

    public void clear() {
        items.clear();
    }

    public List<T> snapshot() {
        return new ArrayList<>(items);
    }

    public T peekLast() {
        return items.peekLast();
    }

    public void add(final T data) {
        if (data == null) {
            return;
        }
        // Evict the oldest entries until there is room for the new one.
        while (!items.isEmpty() && items.size() >= capacity) {
            final T oldData = items.poll();
            if (listener != null) {
                listener.onEvicted(oldData);
            }
        }
        items.add(data);
    }

    public List<T> drainAll() {
        List<T> list = new ArrayList<>(items.size());
        // A null head means the queue is empty, because add never stores null.
        while (items.peek() != null) {
            list.add(items.poll());
        }
        return list;
    }


    public BoundedQueue(int capacity, EvictionListener<T> listener) {
        this(capacity);
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface EvictionListener<T> {
        void onEvicted(T value);
    }

}
