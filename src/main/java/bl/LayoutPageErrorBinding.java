package bl;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The error page block that the choose-order page includes (layout_page_error). No caller names a view
 * inside it, so it binds its root only.
 */
public final class LayoutPageErrorBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    private LayoutPageErrorBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPageErrorBinding bind(@NonNull View rootView) {
        return new LayoutPageErrorBinding(rootView);
    }
}
