package com.didi.unifylogin.base.presenter;

/**
 * The presenter of a login page; the page starts it once its views exist.
 */
public interface ILoginBasePresenter {

    void start();
}
