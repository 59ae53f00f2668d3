package com.kf.universal.pay.onecar.view.onecar;

import androidx.annotation.Nullable;

import result.KBusinessResult;

/** The FinPay row of the pay methods: what it shows and what it reports. */
public interface FinPayDelegate {

    /** What the FinPay row reports once its plans are worked out. */
    interface FinPayListener {

        /** The plan the payer chose, with what is then to pay. */
        void onResultReady(KBusinessResult result);

        /** FinPay cannot pay this order. */
        void onResultUnavailable();

        /** The payer changed the plan; a new result follows. */
        void onDataChanged();
    }

    /** Which order id the row shows plans for (1 the pay order, 2 the channel's own). */
    void setDisplayId(int id);

    void setFinPayListener(@Nullable FinPayListener listener);

    /** The chosen plan, as FinPay describes it; empty for none. */
    String getSelectedDetail();
}
