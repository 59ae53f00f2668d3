package com.didi.sdk.business.view.base;

/** The view side of a component's presenter. */
public interface IBaseView extends IView {
}
