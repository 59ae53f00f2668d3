/*
 * Connects a bill-detail view to its presenter through an RxJava PublishSubject. The view is
 * handed the subject and emits UniversalBillIntent events into it, and the manager's subscription
 * forwards each event to the presenter's handleBillIntent. The presenter comes from
 * UniversalPayPresenterFactory in the constructor, before init wires up the view, and release must
 * be called to end the subscription.
 */
package com.kf.universal.pay.onecar.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalBillPresenter;
import com.kf.universal.pay.biz.presenter.UniversalPayPresenterFactory;
import com.kf.universal.pay.biz.presenter.impl.UniversalBillPresenter;
import com.kf.universal.pay.onecar.manager.IUniversalBillManager;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayBillDetailView;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

@Keep
public class UniversalBillManager implements IUniversalBillManager {

    private static final String TAG = UniversalBillManager.class.getSimpleName();
    /**
     * Created per manager instance, so a bill view's events reach only the presenter of the
     * manager that bound it.
     */
    private PublishSubject<UniversalBillIntent> mBillSubject = PublishSubject.create();
    private Disposable mBillDisposable;
    private IUniversalBillPresenter mPresenter;
    private IUniversalBillView mView;

    public UniversalBillManager(Activity activity, UniversalPayParams payParams,
                                IUniversalBillView view) {
        mPresenter = UniversalPayPresenterFactory.get(activity, payParams, view);
        init(activity, payParams, view);
    }

    public UniversalBillManager(Fragment fragment, UniversalPayParams payParams, IUniversalBillView view) {
        mPresenter = UniversalPayPresenterFactory.get(fragment, payParams, view);
        init(fragment.getActivity(), payParams, view);
    }

    private void init(Context context, UniversalPayParams payParams, IUniversalBillView view) {
        mView = view;
        bind();
    }

    private void bind() {
        // With no view there is nothing to wire, and mBillDisposable stays null, which release
        // allows for. A non-null view must be a UniversalPayBillDetailView, because it is cast to
        // that class before it receives the subject.
        if (mView == null) {
            return;
        }
        ((UniversalPayBillDetailView) mView).setPublishSubject(mBillSubject);
        // The presenter is cast to UniversalBillPresenter on every event, so the factory must
        // return that class for a bill view.
        mBillDisposable = mBillSubject.subscribe(new Consumer<UniversalBillIntent>() {
            @Override
            public void accept(UniversalBillIntent intent) {
                ((UniversalBillPresenter) mPresenter).handleBillIntent(intent);
            }
        });
    }

    @Override
    public void doGetBillDetail() {
        mPresenter.getBillDetail();
    }

    @Override
    public IUniversalBillPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void release() {
        // Only the subscription is disposed; the presenter and the view are not told to quit.
        if (mBillDisposable != null) {
            mBillDisposable.dispose();
        }
    }

    /**
     * This manager takes no action on activity results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
