/*
 * Builds the three kinds of payment manager (bill, main payment and prepayment), each with one
 * overload for an Activity host and one for a Fragment host. Every method first passes all its
 * arguments to CheckNullUtil.checkArrayEmpty and returns null when that check reports them empty,
 * so callers must be ready for a null manager. Otherwise it records the pay params in the shared
 * OrderStore singleton and only then constructs the manager, so the store already holds them while
 * the manager's constructor builds its presenter and binds its views.
 */
package com.kf.universal.pay.onecar.manager;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.kf.universal.base.omega.OrderStore;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.manager.impl.UniversalBillManager;
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayManager;
import com.kf.universal.pay.onecar.manager.impl.UniversalPrePayManager;
import com.kf.universal.pay.onecar.util.CheckNullUtil;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayBottomView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayMainView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPrepayView;

@Keep
public class UniversalPayManagerFactory {

    public static IUniversalBillManager getBillManager(Activity activity, UniversalPayParams payParams, IUniversalBillView view) {
        if (CheckNullUtil.checkArrayEmpty(activity, payParams, view)) {
            // Returning before the OrderStore update means a rejected call leaves whatever pay
            // params were stored earlier in place.
            return null;
        }
        OrderStore.INSTANCE.updatePayParams(payParams);
        return new UniversalBillManager(activity, payParams, view);
    }

    public static IUniversalBillManager getBillManager(Fragment fragment, UniversalPayParams payParams, IUniversalBillView view) {
        if (CheckNullUtil.checkArrayEmpty(fragment, payParams, view)) {
            return null;
        }
        OrderStore.INSTANCE.updatePayParams(payParams);
        return new UniversalBillManager(fragment, payParams, view);
    }

    public static IUniversalPayManager getPaymentManager(Fragment fragment, UniversalPayParams payParams,
                                                         IUniversalPayMainView mainView, IUniversalPayBottomView bottomView) {
        // All four arguments are checked because the main payment manager's constructor calls
        // methods on both the main view and the bottom view without checking them for null itself.
        if (CheckNullUtil.checkArrayEmpty(fragment, payParams, mainView, bottomView)) {
            return null;
        }
        OrderStore.INSTANCE.updatePayParams(payParams);
        return new UniversalMainPayManager(fragment, payParams, mainView, bottomView);
    }

    public static IUniversalPayManager getPaymentManager(Activity activity, UniversalPayParams payParams,
                                                         IUniversalPayMainView mainView, IUniversalPayBottomView bottomView) {
        if (CheckNullUtil.checkArrayEmpty(activity, payParams, mainView, bottomView)) {
            return null;
        }
        OrderStore.INSTANCE.updatePayParams(payParams);
        return new UniversalMainPayManager(activity, payParams, mainView, bottomView);
    }

    public static IUniversalPayManager getPrepayManager(Fragment fragment, UniversalPayParams payParams, IUniversalPrepayView view) {
        if (CheckNullUtil.checkArrayEmpty(fragment, payParams, view)) {
            return null;
        }
        OrderStore.INSTANCE.updatePayParams(payParams);
        return new UniversalPrePayManager(fragment, payParams, view);
    }

    public static IUniversalPayManager getPrepayManager(Activity activity, UniversalPayParams payParams, IUniversalPrepayView view) {
        if (CheckNullUtil.checkArrayEmpty(activity, payParams, view)) {
            return null;
        }
        OrderStore.INSTANCE.updatePayParams(payParams);
        return new UniversalPrePayManager(activity, payParams, view);
    }
}
