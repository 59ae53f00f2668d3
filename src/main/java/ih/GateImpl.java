/*
 * Singleton that forwards canEnter to a Gate looked up in ComponentRegistry when the instance is
 * built. It returns false when that delegate is null.
 */
package ih;

import android.content.Context;

import registry.ComponentRegistry;

public final class GateImpl implements Gate {

    public final Gate delegate = (Gate) ComponentRegistry.lookup(Gate.class).get();

    public static final class Holder {

        public static final GateImpl instance = new GateImpl(null);

    }

    public static final GateImpl getInstance() {
        return Holder.instance;
    }

    @Override
    public final boolean canEnter(final Context context) {
        return delegate != null && delegate.canEnter(context);
    }

    /**
     * The Token argument is ignored; this constructor simply chains to the no-argument one.
     */
    public GateImpl(final Token token) {
        this();
    }

    public GateImpl() {
    }
}
