/*
 * Six overloads pick a presenter by the view type passed in. A prepay view yields
 * UniversalPrePayPresenter, a main view with a bottom view yields UniversalMainPayPresenter, and a
 * bill view yields UniversalBillPresenter. Each view type has an Activity form and a Fragment
 * form, which only pass the host on to the presenter's matching constructor. The bill presenter is
 * returned as IUniversalBillPresenter and the other two as IUniversalPayPresenter, so the view
 * type the caller passes decides which interface it gets back.
 */
package com.kf.universal.pay.biz.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.impl.UniversalBillPresenter;
import com.kf.universal.pay.biz.presenter.impl.UniversalMainPayPresenter;
import com.kf.universal.pay.biz.presenter.impl.UniversalPrePayPresenter;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayBottomView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayMainView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPrepayView;

/** Builds the presenter that goes with each kind of cashier page. */
public class UniversalPayPresenterFactory {

    /**
     * Private, so the class is used only through its static methods.
     */
    private UniversalPayPresenterFactory() {
    }

    public static IUniversalPayPresenter get(Activity activity, UniversalPayParams params, IUniversalPrepayView view) {
        return new UniversalPrePayPresenter(activity, params, view);
    }

    public static IUniversalPayPresenter get(Fragment fragment, UniversalPayParams params, IUniversalPrepayView view) {
        return new UniversalPrePayPresenter(fragment, params, view);
    }

    /**
     * Chosen by the pair of views; both are handed to one presenter.
     */
    public static IUniversalPayPresenter get(Activity activity, UniversalPayParams params,
            IUniversalPayMainView mainView, IUniversalPayBottomView bottomView) {
        return new UniversalMainPayPresenter(activity, params, mainView, bottomView);
    }

    public static IUniversalPayPresenter get(Fragment fragment, UniversalPayParams params,
            IUniversalPayMainView mainView, IUniversalPayBottomView bottomView) {
        return new UniversalMainPayPresenter(fragment, params, mainView, bottomView);
    }

    public static IUniversalBillPresenter get(Activity activity, UniversalPayParams params, IUniversalBillView view) {
        return new UniversalBillPresenter(activity, params, view);
    }

    public static IUniversalBillPresenter get(Fragment fragment, UniversalPayParams params, IUniversalBillView view) {
        return new UniversalBillPresenter(fragment, params, view);
    }
}
