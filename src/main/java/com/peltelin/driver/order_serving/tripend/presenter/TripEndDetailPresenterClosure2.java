/*
 * Listens for online-state changes on behalf of a TripEndDetailPresenter. When the driver goes
 * online and the boom controller reports it can intercept, it registers a one-shot dialog
 * listener. That listener sends the chosen button to pay, end-off, continue-order or closing the
 * page. Any end-off event closes the page.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.boom.IOrderBoomInterceptBizController;

class TripEndDetailPresenterClosure2 extends OnlineStateBusinessServiceProvider.OnlineStateListenerAdapter2 {

    public final TripEndDetailPresenter presenter;
    /**
     * Holds this same object, so code inside the anonymous dialog listener can pass it as the
     * end-off callback; the result then arrives at onEndOff here.
     */
    public final OnlineStateBusinessServiceProvider.OnlineStateListener2 selfListener = this;

    public TripEndDetailPresenterClosure2(TripEndDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOnline(boolean triggeredBySetOnline) {
        // When interception is not possible, onOnline registers nothing and has no effect.
        if (OnlineStateBusinessService.getInstance().getBoomService().getController().canIntercept()) {
            OnlineStateBusinessService.getInstance().getBoomService().getController()
                    .setDialogListener(new IOrderBoomInterceptBizController.OnDialogListener() {
                        @Override
                        public void onDialogAction(int boomButtonType, @NonNull Bundle bundle) {
                            // Clears the listener before acting, so each registration handles
                            // exactly one button press.
                            OnlineStateBusinessService.getInstance().getBoomService().getController()
                                    .setDialogListener(null);
                            // Button 1 pays, 2 ends off, 3 continues taking orders, and any other
                            // value, such as 0, finishes the page.
                            if (boomButtonType == 1) {
                                TripEndDetailPresenterClosure2.this.presenter.onPayClick();
                            } else if (boomButtonType == 2) {
                                OnlineStateBusinessServiceProvider.EndOffParams endOffParams =
                                        OnlineStateBusinessService.getInstance().getEndOffParams();
                                // Passes the result of EndOffParams.copyParams applied to the
                                // current end-off params, together with this listener, so
                                // completion leads to onEndOff.
                                OnlineStateBusinessService.getInstance()
                                        .endOff(OnlineStateBusinessServiceProvider.EndOffParams.copyParams(endOffParams),
                                                TripEndDetailPresenterClosure2.this.selfListener);
                            } else if (boomButtonType == 3) {
                                AppLogger.getLogger()
                                        .info("TripEndDetailPresenter -> continue order source = boom_continue_listen");
                                TripEndDetailPresenterClosure2.this.presenter.performContinueOrder();
                            } else {
                                TripEndDetailPresenter.finishPage(TripEndDetailPresenterClosure2.this.presenter);
                            }
                        }
                    });
        }
    }

    @Override
    public void onEndOff(boolean triggeredBySetOnline, @Nullable Bundle extras) {
        // Finishes the page whatever the values of triggeredBySetOnline and extras.
        TripEndDetailPresenter.finishPage(this.presenter);
    }
}
