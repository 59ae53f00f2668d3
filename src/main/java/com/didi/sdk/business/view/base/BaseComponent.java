package com.didi.sdk.business.view.base;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A part of a page built from a presenter and a view: {@link #init} creates both, gives the
 * presenter its view and lets the component wire them (bindPresenter, bindView or
 * bindViewAndPresenter, whichever it overrides).
 */
public abstract class BaseComponent<V extends IComponentView, P extends IPresenter> implements ViewComponent<V, P> {

    protected V view;
    protected P presenter;

    public abstract P createPresenter(Context context, String tag);

    public abstract V createView(Context context, ViewGroup parent, String tag);

    @Override
    @SuppressWarnings("unchecked")
    public void init(Context context, ViewGroup parent, String tag) {
        presenter = createPresenter(context, tag);
        view = createView(context, parent, tag);
        if (presenter != null) {
            presenter.setView(view);
        }
        bindPresenter(view, presenter);
        bindView(view, presenter);
        bindViewAndPresenter(view, presenter);
    }

    public void bindPresenter(V view, P presenter) {
    }

    public void bindView(V view, P presenter) {
    }

    public void bindViewAndPresenter(V view, P presenter) {
    }

    @Override
    public V getView() {
        return view;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }
}
