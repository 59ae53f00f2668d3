package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

/**
 * The logic side of a view: it gets the view it drives ({@link #mView}) and the page's lifecycle,
 * which its page (a {@link BaseFragment}, through a {@link PresenterGroup}) passes on.
 */
public abstract class IPresenter<V> {

    protected Context mContext;
    protected V mView;

    public IPresenter(Context context) {
        this.mContext = context;
    }

    /** The view this presenter drives. */
    public void setView(V view) {
        this.mView = view;
    }

    public V getView() {
        return mView;
    }

    public Context getContext() {
        return mContext;
    }

    public void onCreate(Bundle bundle) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** The driver pressed back. */
    public void onBack(Bundle bundle) {
    }
}
