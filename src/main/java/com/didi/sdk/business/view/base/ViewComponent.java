package com.didi.sdk.business.view.base;

import android.content.Context;
import android.view.ViewGroup;

/** A part of a page: its view and the presenter that drives it, built by {@link #init}. */
public interface ViewComponent<V extends IComponentView, P extends IPresenter> {

    /** Builds the presenter and the view (in parent, when given) for the scene the tag names. */
    void init(Context context, ViewGroup parent, String tag);

    V getView();

    P getPresenter();
}
