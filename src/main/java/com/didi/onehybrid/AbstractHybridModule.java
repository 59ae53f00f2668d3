package com.didi.onehybrid;

import com.didi.onehybrid.container.HybridableContainer;

import ya.HybridWebView;

/**
 * A module that pages call through the engine's bridge: created for the page's container, its
 * {@link app.export.ExportMethod} methods take the page's arguments and its callback; {@link #init} gives it the
 * page's web view once it is created.
 */
public abstract class AbstractHybridModule {

    private final HybridableContainer hybridContainer;

    public AbstractHybridModule(HybridableContainer container) {
        this.hybridContainer = container;
    }

    public HybridableContainer getHybridContainer() {
        return hybridContainer;
    }

    public void init(HybridWebView webView) {
    }
}
