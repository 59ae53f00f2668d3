package com.kf.universal.pay.biz.presenter;

import android.content.Intent;

import com.kf.universal.pay.sdk.method.model.PayBillDetail;

/** The bill's presenter: loads the bill's detail and opens the pages it links to. */
public interface IUniversalBillPresenter {

    /** Lets the host open the bill's links and see the bill. */
    interface Interceptor {

        void onJumpWeb(Intent intent);

        void onStartWebForResult(Intent intent, int requestCode);

        void onBillDetail(PayBillDetail billDetail);

        void onBillFail();
    }

    void getBillDetail();

    void setInterceptor(Interceptor interceptor);
}
