/*
 * Gives typed access to the bottom row's root view and its confirm text view: the static bind
 * looks the confirm view up under the given root, and the private constructor stores both, so
 * every instance holds a view that was found.
 */
package bl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;

/**
 * The bottom row that the car-pool dialogs include (layout_bottom): the confirm button.
 */
public final class LayoutBottomBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final TextView tvConfirm;

    private LayoutBottomBinding(@NonNull View rootView, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBottomBinding bind(@NonNull View rootView) {
        TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tv_confirm);
        // A root without tv_confirm fails here, naming the missing id, instead of leaving
        // tvConfirm null for later callers.
        if (tvConfirm == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_confirm)));
        }
        return new LayoutBottomBinding(rootView, tvConfirm);
    }
}
