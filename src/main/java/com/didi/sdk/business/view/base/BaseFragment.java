package com.didi.sdk.business.view.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page whose logic is in a {@link PresenterGroup}: the page creates its presenter
 * ({@link #createPresenter}), gives it itself as its view, and passes its lifecycle on. Pages build
 * their content in onCreateViewImpl (or onCreateContentView) and tear it down in onDestroyViewImpl
 * (or onDestroyContentView).
 */
public abstract class BaseFragment<P extends PresenterGroup> extends Fragment implements IView {

    protected P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    /** True once the page's content view is gone (before it is made, or after onDestroyView). */
    public boolean isContentViewDestroyed() {
        return getView() == null;
    }

    @Nullable
    public View onCreateViewImpl(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    public void onDestroyViewImpl() {
    }

    public void onDestroyContentView() {
    }

    public void onResumeImpl() {
    }

    public void onPauseImpl() {
    }

    /** A key the page's activity passes on; true when the page took it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = onCreateViewImpl(inflater, container, savedInstanceState);
        if (content == null) {
            content = onCreateContentView(inflater, container, savedInstanceState);
        }
        if (presenter != null) {
            presenter.onCreate(getArguments());
            presenter.onCreatePage(getArguments());
        }
        return content;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeImpl();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseImpl();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        onDestroyViewImpl();
        onDestroyContentView();
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }
}
