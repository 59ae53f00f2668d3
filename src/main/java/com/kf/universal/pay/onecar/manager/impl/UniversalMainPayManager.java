/*
 * Runs the main payment screen by routing events between its views and its presenter over three
 * RxJava PublishSubjects. The main view (when it implements IPublishSubject) and the bottom view
 * share one subject for UniversalMainPayIntent events. The bill view gets its own subject for
 * UniversalBillIntent events, and the presenter is given a third subject on which it emits
 * UniversalResultIntent events back to itself. Each subject has one subscription that calls the
 * matching handler on the UniversalMainPayPresenter. Activity results become coupon and pay-info
 * changes on the presenter, and release quits the presenter and disposes all three subscriptions.
 */
package com.kf.universal.pay.onecar.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.base.utils.JsonUtil;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.presenter.UniversalPayPresenterFactory;
import com.kf.universal.pay.biz.presenter.impl.UniversalMainPayPresenter;
import com.kf.universal.pay.biz.presenter.impl.UniversalPayBasePresenter;
import com.kf.universal.pay.onecar.manager.IPublishSubject;
import com.kf.universal.pay.onecar.manager.IUniversalPayManager;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayBottomView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayMainView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayOneCarBottomView;
import com.kf.universal.pay.sdk.method.model.DachejinModel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Keep
public class UniversalMainPayManager implements IUniversalPayManager {
    private static final String TAG = UniversalMainPayManager.class.getSimpleName();
    /**
     * Shared by the main view and the bottom view, so events from either one arrive at the same
     * handleViewIntent.
     */
    private PublishSubject<UniversalMainPayIntent> mViewSubject = PublishSubject.create();
    private PublishSubject<UniversalBillIntent> mBillSubject = PublishSubject.create();
    /**
     * The presenter emits on this subject, and the manager's subscription hands each result back
     * to handleResultIntent on that same presenter.
     */
    private PublishSubject<UniversalResultIntent> mResultSubject = PublishSubject.create();
    private Disposable mViewDisposable;
    private Disposable mResultDisposable;
    private Disposable mBillDisposable;
    private IUniversalPayPresenter mPresenter;
    private IUniversalPayMainView mView;
    private IUniversalPayBottomView mBottomView;

    public UniversalMainPayManager(Activity activity, UniversalPayParams payParams,
                                   IUniversalPayMainView view, IUniversalPayBottomView bottomView) {
        mPresenter = UniversalPayPresenterFactory.get(activity, payParams, view, bottomView);
        init(activity, payParams, view, bottomView);
    }

    public UniversalMainPayManager(Fragment fragment, UniversalPayParams payParams, IUniversalPayMainView view,
                                   IUniversalPayBottomView bottomView) {
        mPresenter = UniversalPayPresenterFactory.get(fragment, payParams, view, bottomView);
        init(fragment.getActivity(), payParams, view, bottomView);
    }

    private void init(Context context, UniversalPayParams payParams, IUniversalPayMainView view, IUniversalPayBottomView bottomView) {
        mView = view;
        mBottomView = bottomView;
        // The views are dereferenced here before bind checks them for null, so callers must pass
        // non-null views.
        mView.setPayParams(payParams);
        mBottomView.setPayParams(payParams);
        // The main view receives the bottom view here. Bind later casts that same object to
        // UniversalPayOneCarBottomView, so it must be that class.
        mView.setBottomView(mBottomView);
        Map<String, Object> map = new HashMap<>();
        // With null pay params the exposure event is still tracked, only with an empty property
        // map.
        if (payParams != null) {
            map.put("order_id", payParams.oid);
            map.put("business_id", payParams.bid);
        }
        OmegaUtils.trackEvent("kf_pay_bill_sw", map);
        bind();
    }

    private void bind() {
        if (mPresenter == null) {
            return;
        }
        if (mView == null || mBottomView == null) {
            return;
        }
        if (mView instanceof IPublishSubject) {
            ((IPublishSubject) mView).setPublishSubject(mViewSubject);
        }
        ((UniversalPayOneCarBottomView) mBottomView).setPublishSubject(mViewSubject);
        ((UniversalPayBasePresenter) mPresenter).setPublishSubject(mResultSubject);
        // The bill view is optional. Without one, or if it does not implement IPublishSubject,
        // mBillSubject still gets a subscription, but nothing emits into it.
        if (mView.getBillView() != null && mView.getBillView() instanceof IPublishSubject) {
            ((IPublishSubject) mView.getBillView()).setPublishSubject(mBillSubject);
        }
        // Each handler casts the presenter to UniversalMainPayPresenter, so the factory must
        // return that class for these view types.
        mViewDisposable = mViewSubject.subscribe(new Consumer<UniversalMainPayIntent>() {
            @Override
            public void accept(UniversalMainPayIntent intent) {
                ((UniversalMainPayPresenter)mPresenter).handleViewIntent(intent);
            }
        });
        mBillDisposable = mBillSubject.subscribe(new Consumer<UniversalBillIntent>() {
            @Override
            public void accept(UniversalBillIntent intent) {
                ((UniversalMainPayPresenter)mPresenter).handleBillIntent(intent);
            }
        });
        mResultDisposable = mResultSubject.subscribe(new Consumer<UniversalResultIntent>() {
            @Override
            public void accept(UniversalResultIntent intent) {
                ((UniversalMainPayPresenter)mPresenter).handleResultIntent(intent);
            }
        });
    }

    @Override
    public IUniversalPayPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.fi(TAG, String.format(Locale.getDefault(), "onActivityResult %d, %d", requestCode, resultCode));
        BaseBundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        // Request codes 3, 4 and 5 are handled here; any other code is passed to the presenter
        // unchanged.
        switch (requestCode) {
            case 3:
                // coupon selection result
                if (bundle != null) {
                    // Code 3 is applied whatever the result code, as long as the intent carries
                    // extras. A missing best-combination flag reads as 0. For example, extras
                    // holding only a coupon id set that id and call changePayInfo(2), while a flag
                    // of 1 calls changePayInfo(7) instead.
                    String couponID = bundle.getString("para_coupons_select");
                    int selectedBest = bundle.getInt("para_select_best_combination");
                    getPresenter().setCouponID(couponID);
                    if (selectedBest == 1) {
                        getPresenter().changePayInfo(7);
                    } else {
                        getPresenter().changePayInfo(2);
                    }
                }
                break;
            case 4:
                // dachejin selection result
                if (resultCode == Activity.RESULT_OK && bundle != null) {
                    String dachejinModelJson = bundle.getString("param_change_dachejin");
                    if (TextUtils.isEmpty(dachejinModelJson)) {
                        break;
                    }
                    DachejinModel dachejinModel = JsonUtil.objectFromJson(dachejinModelJson, DachejinModel.class);
                    if (dachejinModel == null) {
                        break;
                    }
                    getPresenter().changePayInfo(2);
                }
                break;
            case 5:
                // Code 5 always triggers changePayInfo(5), without reading the result code or the
                // data.
                getPresenter().changePayInfo(5);
                break;
            default:
                getPresenter().onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void release() {
        // The presenter is told to quit before the subscriptions are disposed, so any result
        // intent it emits while quitting can still reach handleResultIntent.
        getPresenter().doQuit(false);
        if (mViewDisposable != null) {
            mViewDisposable.dispose();
        }
        if (mResultDisposable != null) {
            mResultDisposable.dispose();
        }
        if (mBillDisposable != null) {
            mBillDisposable.dispose();
        }
    }
}
