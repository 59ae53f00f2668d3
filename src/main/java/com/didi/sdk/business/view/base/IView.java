package com.didi.sdk.business.view.base;

/** The view side of a presenter (see {@link IPresenter}). */
public interface IView extends IComponentView {
}
