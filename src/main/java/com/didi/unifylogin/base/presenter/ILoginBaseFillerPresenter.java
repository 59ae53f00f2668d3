package com.didi.unifylogin.base.presenter;

/**
 * The presenter of a page filled in after sign-in; the page can be skipped when its action allows.
 */
public interface ILoginBaseFillerPresenter extends ILoginBasePresenter {

    /** The user skipped the page. */
    void onSkip();

    /** The page is done: the next filler page, or the end of the flow. */
    void goNext();
}
