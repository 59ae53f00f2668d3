/*
 * Stands in for the V3 guidance engine's parameters (engine.EngineParams): the data provider and
 * context it was initialised with.
 */
package engine;

import android.content.Context;

public class EngineParams {
    public EngineDataProvider provider;
    public Context context;

    public void init(EngineDataProvider provider, Context context) {
        this.provider = provider;
        this.context = context;
    }
}
