package com.kf.universal.pay.onecar.manager;

import android.content.Intent;

import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;

/** Joins a cashier page's views to its presenter and lets them go. */
public interface IUniversalPayManager {

    IUniversalPayPresenter getPresenter();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
