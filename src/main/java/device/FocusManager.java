package device;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Who holds the assistant's focus (a kind and its priority, e.g. the voice view: 4, 1): requested
 * when a voice view opens and released when it closes.
 */
public class FocusManager {
    private static FocusManager instance;

    public final Set<Long> held = new HashSet<>();

    public static synchronized FocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new FocusManager();
        }
        return instance;
    }

    private static long key(int type, int priority) {
        return ((long) type << 32) | (priority & 0xffffffffL);
    }

    public synchronized void requestFocus(int type, int priority) {
        held.add(key(type, priority));
    }

    public synchronized void releaseFocus(int type, int priority) {
        held.remove(key(type, priority));
    }

    public synchronized boolean hasFocus(int type, int priority) {
        return held.contains(key(type, priority));
    }
}
