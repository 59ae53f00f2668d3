/*
 * Provides shared presenter behaviour: it holds the Context, view and Fragment, keeps a lazily
 * created list of child presenters, and passes lifecycle events down to them. attach must run
 * first, because it stores the Fragment that startActivityForResultSafely and getFragment depend
 * on. It also binds this presenter's model before forwarding the same Fragment and response to
 * each listener. onActivityResult here only forwards to listeners.
 */
package oj;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

import java.util.ArrayList;

public abstract class BasePresenter<V extends PresenterFactory> implements Presenter<V> {
    public V view;
    public Context context;
    public Fragment fragment;
    /**
     * Stays null until the first addListener call, so both forwarding methods check for null
     * before iterating.
     */
    public ArrayList<Presenter> listeners;
    /**
     * Starts at 0, so the first isFastClick call always sees a large gap and returns false.
     */
    public long lastClickTime;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public void startActivityForResultSafely(Intent intent, int requestCode) {
        // Does nothing before attach has set fragment, and when the host activity is gone or
        // finishing, so the request is dropped without an error.
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void addListener(Presenter presenter) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates are not filtered, so a presenter added twice receives every attach and result
        // twice.
        listeners.add(presenter);
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void attach(Fragment fragment, ListenModeResponse response) {
        this.fragment = fragment;
        // Binds this presenter's model before notifying listeners, so children attach after their
        // parent is bound.
        bindModel(response);
        if (listeners != null) {
            for (Presenter listener : listeners) {
                listener.attach(fragment, response);
            }
        }
    }

    // Returns true when called again within one second of the previous call.
    public boolean isFastClick() {
        boolean isFast = System.currentTimeMillis() - lastClickTime < 1000L;
        // The time is updated even when the click counts as fast: with calls at 5000, 5600 and
        // 6400 ms the gaps are 600 and 800, so both later calls return true.
        lastClickTime = System.currentTimeMillis();
        return isFast;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listeners != null) {
            for (Presenter listener : listeners) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
