/*
 * Connects the prepayment view and its presenter through two RxJava PublishSubjects. The view
 * emits UniversalPrePayIntent events on one, the presenter emits UniversalResultIntent events on
 * the other, and both subscriptions route back into the UniversalPrePayPresenter's handlers. The
 * presenter is built in the constructor from UniversalPayPresenterFactory; init then gives the
 * view the pay params and binds. Release quits the presenter before disposing both subscriptions.
 */
package com.kf.universal.pay.onecar.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.presenter.UniversalPayPresenterFactory;
import com.kf.universal.pay.biz.presenter.impl.UniversalPayBasePresenter;
import com.kf.universal.pay.biz.presenter.impl.UniversalPrePayPresenter;
import com.kf.universal.pay.onecar.manager.IUniversalPayManager;
import com.kf.universal.pay.onecar.view.listener.IUniversalPrepayView;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

@Keep
public class UniversalPrePayManager implements IUniversalPayManager {

    private static final String TAG = UniversalPrePayManager.class.getSimpleName();
    private PublishSubject<UniversalPrePayIntent> mViewSubject = PublishSubject.create();
    private PublishSubject<UniversalResultIntent> mResultSubject = PublishSubject.create();
    private Disposable mViewDisposable;
    private Disposable mResultDisposable;
    private IUniversalPayPresenter mPresenter;
    private IUniversalPrepayView mView;

    public UniversalPrePayManager(Activity activity, UniversalPayParams payParams, IUniversalPrepayView view) {
        mPresenter = UniversalPayPresenterFactory.get(activity, payParams, view);
        init(activity, payParams, view);
    }

    public UniversalPrePayManager(Fragment fragment, UniversalPayParams payParams, IUniversalPrepayView view) {
        mPresenter = UniversalPayPresenterFactory.get(fragment, payParams, view);
        init(fragment.getActivity(), payParams, view);
    }

    private void init(Context context, UniversalPayParams payParams, IUniversalPrepayView view) {
        mView = view;
        // The view is dereferenced here before bind checks it, so a non-null view is required.
        mView.setPayParams(payParams);
        bind();
    }

    private void bind() {
        // Without a presenter or a view nothing is bound, and both disposables stay null, which
        // release checks for.
        if (mPresenter == null) {
            return;
        }
        if (mView == null) {
            return;
        }
        mView.setPublishSubject(mViewSubject);
        ((UniversalPayBasePresenter) mPresenter).setPublishSubject(mResultSubject);
        // Each handler casts the presenter to UniversalPrePayPresenter, so the factory must return
        // that class for a prepay view.
        mViewDisposable = mViewSubject.subscribe(new Consumer<UniversalPrePayIntent>() {
            @Override
            public void accept(UniversalPrePayIntent intent) {
                ((UniversalPrePayPresenter)mPresenter).handleViewIntent(intent);
            }
        });
        mResultDisposable = mResultSubject.subscribe(new Consumer<UniversalResultIntent>() {
            @Override
            public void accept(UniversalResultIntent intent) {
                ((UniversalPrePayPresenter)mPresenter).handleResultIntent(intent);
            }
        });
    }

    @Override
    public IUniversalPayPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the main payment manager, this one interprets no request codes itself; every
        // result goes straight to the presenter.
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void release() {
        // Quitting happens while both subscriptions are still live, so results the presenter emits
        // during quit can still be handled before disposal.
        mPresenter.doQuit(false);
        if (mViewDisposable != null) {
            mViewDisposable.dispose();
        }
        if (mResultDisposable != null) {
            mResultDisposable.dispose();
        }
    }
}
