package com.didi.sdk.business.view.base;

/** The view side of a contract between a page and its presenter. */
public interface BaseView extends IView {
}
