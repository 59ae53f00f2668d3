package orderservingapi;

import android.view.View;

/** A view that the app builds for the order-serving component. */
public interface ServingView {

    View getView();
}
