package orderservingapi;

import android.view.ViewGroup;

/** Builds the app's views (the nav-back bar) for the order-serving component. */
public interface ViewFactory {

    ServingView create(ViewGroup parent, int style, Callback callback);

    /** Told when the user taps the built view. */
    interface Callback {
        void onClick(ServingView view);
    }
}
