package com.kf.universal.pay.biz.presenter;

import android.content.Intent;

import com.kf.universal.base.http.model.Error;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.callback.PayViewCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.PollState;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.sdk.method.model.PayInfo;

/** The cashier's presenter: loads the bill, changes what is paid with, pays and asks for the result. */
public interface IUniversalPayPresenter {

    /** The step that failed. */
    enum Action {
        GET_PAY_INFO, PREPAY, PAY, CLOSED
    }

    /** Lets the host open the pages the cashier asks for, and see or take over its results. */
    interface Interceptor {

        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);

        void onPayInfoUpdated(UniversalViewModel viewModel);

        /** True when the host takes over an outside channel's completion. */
        boolean isIntercepted();

        /** True when the host handles the failure itself. */
        boolean interceptError(Action action, Error error);
    }

    void setInterceptor(Interceptor interceptor);

    void addCallBack(PayCallback callBack);

    void addPayViewCallBack(PayViewCallback payViewCallback);

    void doGetPayInfo();

    void getBillDetail();

    void doPay(IUniversalPayView.Action action);

    void doPoll(IUniversalPayView.Action action);

    void doPoll(IUniversalPayView.Action action, PollState state);

    /** Leaves the cashier; cancelBill when the payer left without paying. */
    void doQuit(boolean cancelBill);

    UniversalPayParams getPayParams();

    void changePayInfo(int changeType);

    void changePayInfo(int changeType, boolean needLoading);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setCouponID(String couponID);

    void setGoodsID(String goodsID);

    void setGoodsCartAction(int goodsCartAction);

    void setOutTradeId(String outTradeId);

    void setPayMethod(int payMethod, String subChannel);

    void addChannelId(int channelId);

    void removeChannelID(int channelId);

    void setTimesCardID(String timesCardID);

    /** Keeps flags that change how the bill is shown (1: the driver confirms the arrival). */
    void setFlag(int flag);

    PayInfo getPayInfoCache();
}
