/*
 * Forwards event strings to one Listener chosen from ComponentRegistry when the shared instance is
 * built. getInstance returns the Holder's instance, and dispatch drops events if no Listener was
 * found.
 */
package ar;

import java.util.Iterator;

import registry.ComponentRegistry;

public class EventDispatcher {

    public Listener listener;

    public static EventDispatcher getInstance() {
        return Holder.getInstance();
    }

    public void dispatch(String event) {
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    public EventDispatcher() {
        // The last registered implementation wins
        Iterator iterator = ComponentRegistry.loadServices(Listener.class).iterator();
        while (iterator.hasNext()) {
            listener = (Listener) iterator.next();
        }
    }

    public static final class Holder {

        /**
         * Built when Holder is first initialized, which the first getInstance call triggers.
         */
        public static EventDispatcher INSTANCE = new EventDispatcher();

        public static EventDispatcher getInstance() {
            return INSTANCE;
        }

    }

}
