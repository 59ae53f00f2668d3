package com.kf.universal.pay.onecar.manager;

import android.content.Intent;

import com.kf.universal.pay.biz.presenter.IUniversalBillPresenter;

/** Joins the bill's view to its presenter and lets them go. */
public interface IUniversalBillManager {

    void doGetBillDetail();

    IUniversalBillPresenter getPresenter();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
