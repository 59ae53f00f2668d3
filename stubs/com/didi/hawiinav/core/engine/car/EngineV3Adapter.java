/*
 * Stands in for the native guidance engine's V3 adapter (com.didi.hawiinav.core.engine.car.EngineV3Adapter).
 * The engine is not rebuilt: like the V2 adapter it keeps what the message switch gives it, with the
 * parameters it was built with.
 */
package com.didi.hawiinav.core.engine.car;

import engine.EngineParams;
import engine.EngineV2Adapter;

public class EngineV3Adapter extends EngineV2Adapter {
    public final EngineParams params;

    public EngineV3Adapter(EngineParams params) {
        super(params.context);
        this.params = params;
    }
}
