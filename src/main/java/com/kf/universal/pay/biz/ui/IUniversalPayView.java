package com.kf.universal.pay.biz.ui;

import androidx.annotation.NonNull;

import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalViewModel;

/** A part of the cashier's page that shows the bill and the states of paying it. */
public interface IUniversalPayView extends IUniversalView {

    /** What the page was doing when it went to a state. */
    enum Action {
        GET_PAY_INFO, CHANGE_PAY_INFO, CLICK_PAY_BTN, SIGN_SUC_AND_PAY, CLICK_ERROR_DIALOG, GET_PAY_STATUS
    }

    void update(UniversalViewModel model);

    void showLoading(@NonNull Action action, String tip);

    void showContent();

    void showSuccess();

    void showErrorView(ErrorMessage message);

    void showErrorDialog(ErrorMessage message);

    /** A short message over the page, for the parts that have one. */
    default void showDialog(@NonNull String message) {
    }

    /** The driver confirms the passenger's arrival before paying, for the parts that show it. */
    default void showConfirmArrival() {
    }

    /** The cash part of the fee, for the parts that show it. */
    default void updateCashView(String cashItem) {
    }
}
