package com.kf.universal.pay.biz.ui;

import android.view.View;

/** A part of the cashier's page: its view, and whether it takes touches. */
public interface IUniversalView {

    View getView();

    void setViewEnabled(boolean enabled);
}
