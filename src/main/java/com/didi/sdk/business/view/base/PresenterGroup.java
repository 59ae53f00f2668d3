package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's presenter: it drives the page itself (the fragment, or the page's view) and passes the
 * page's lifecycle on to the presenters of the page's components ({@link #addPresenter}).
 */
public class PresenterGroup<V> extends IPresenter<V> {

    protected final Bundle mParams;
    private final List<IPresenter<?>> children = new ArrayList<>();

    public PresenterGroup(Context context, Bundle params) {
        super(context);
        this.mParams = params;
    }

    public PresenterGroup(Context context) {
        this(context, null);
    }

    /** A component's presenter that follows this page's lifecycle from now on. */
    public void addPresenter(IPresenter<?> presenter) {
        if (presenter != null && !children.contains(presenter)) {
            children.add(presenter);
        }
    }

    public void removePresenter(IPresenter<?> presenter) {
        children.remove(presenter);
    }

    /** The page (fragment) this presenter drives. */
    public V getFragment() {
        return mView;
    }

    /** The page's view is there; the page's arguments come along. */
    public void onCreatePage(Bundle bundle) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        for (IPresenter<?> child : new ArrayList<>(children)) {
            child.onCreate(bundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (IPresenter<?> child : new ArrayList<>(children)) {
            child.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (IPresenter<?> child : new ArrayList<>(children)) {
            child.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (IPresenter<?> child : new ArrayList<>(children)) {
            child.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (IPresenter<?> child : new ArrayList<>(children)) {
            child.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (IPresenter<?> child : new ArrayList<>(children)) {
            child.onDestroy();
        }
        children.clear();
        super.onDestroy();
    }

    @Override
    public void onBack(Bundle bundle) {
        for (IPresenter<?> child : new ArrayList<>(children)) {
            child.onBack(bundle);
        }
    }
}
