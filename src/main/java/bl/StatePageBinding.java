package bl;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The state page block that the car-pool home includes twice (layout_location_auth, layout_page_error).
 * No caller names a view inside it, so it binds its root only.
 */
public final class StatePageBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    private StatePageBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatePageBinding bind(@NonNull View rootView) {
        return new StatePageBinding(rootView);
    }
}
