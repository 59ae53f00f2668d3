/*
 * Provides EventHub, a base for objects that take events in through send and hand them to a
 * subclass's handleEvent. It also pushes events out to registered listeners through dispatch. Both
 * directions post work to a Handler, so handleEvent and every listener call run in posting order
 * on the looper thread captured when the hub was built. Listener registration uses the list's own
 * lock, which dispatch also holds while delivering.
 */
package hx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import org.json.JSONObject;

public class EventDispatcher {

    public static abstract class EventHub implements EventSink {
        public final ArrayList<EventListener2> listeners = new ArrayList<>();
        /**
         * Bound to the constructing thread's Looper, so the hub must be created on a thread that
         * has one.
         */
        public final Handler handler = new Handler(Looper.myLooper());




        public EventHub(Context context) {
        }

        public abstract void handleEvent(final String name, final String data, final byte[] attach, final int offset, final int len);


        public final void dispatch(final String name, final String data, final byte[] attach, final int offset, final int len) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The list stays locked while listeners run; iteration walks a copy, so a
                    // listener that adds or removes listeners during onEvent does not disturb
                    // the current pass.
                    synchronized (listeners) {
                        for (EventListener2 listener : new ArrayList<>(listeners)) {
                            String newData = data;
                            // Listeners never receive null data; it becomes "{}", the text of an
                            // empty JSON object.
                            if (newData == null) {
                                newData = new JSONObject().toString();
                            }

                            listener.onEvent(name, newData, attach, offset, len);
                        }

                        if ("asr.exit".equals(name)){
                            handler.removeCallbacks(this);
                        }
                    }

                }
            });
        }

        @Override
        public final void addListener(EventListener2 listener) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }

        @Override
        public final void removeListener(EventListener2 listener) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }

        @Override
        public final void send(final String name, final String data, final byte[] attach, final int offset, final int len) {

            // A non-empty buffer is copied in full before posting, so the caller may reuse or
            // overwrite it once send returns; offset and len still index the copy the same way.
            // Null or empty buffers are posted unchanged.
            if (attach != null && attach.length > 0) {
                final byte[] copy = new byte[attach.length];
                System.arraycopy(attach, 0, copy, 0, copy.length);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleEvent(name, data, copy, offset, len);
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleEvent(name, data, attach, offset, len);
                    }
                });
            }
        }
    }

}
