package bl;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The error block that the car-pool pages include (layout_error). No caller names a view inside it,
 * so it binds its root only.
 */
public final class LayoutErrorBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    private LayoutErrorBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutErrorBinding bind(@NonNull View rootView) {
        return new LayoutErrorBinding(rootView);
    }
}
