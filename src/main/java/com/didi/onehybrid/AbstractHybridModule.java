package com.didi.onehybrid;

import com.didi.onehybrid.container.HybridableContainer;

/**
 * A module that pages call through the engine's bridge: created for the page's container, its
 * {@link app.export.ExportMethod} methods take the page's arguments and its callback.
 */
public abstract class AbstractHybridModule {

    private final HybridableContainer hybridContainer;

    public AbstractHybridModule(HybridableContainer container) {
        this.hybridContainer = container;
    }

    public HybridableContainer getHybridContainer() {
        return hybridContainer;
    }
}
