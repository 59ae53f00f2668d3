package navbase;

import android.content.Context;

/**
 * A navigation page's presenter as the map scene dispatchers drive it: started with its
 * parameters, and stopping the scene stops the navigation.
 */
public abstract class BasePresenter<T> extends a8.BasePresenter<T> {

    public BasePresenter(Context context) {
        super(context);
    }

    /** Ends the navigation: undoes everything the start set up. */
    public abstract void stopNavigation();

    @Override
    public void onStop() {
        stopNavigation();
    }
}
