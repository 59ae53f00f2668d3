/*
 * Gives typed access to the title row's root, its title text and its close icon: the static bind
 * looks both children up under the given root and builds the binding only when it finds both.
 */
package bl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;

/**
 * The title row that the car-pool dialogs include (layout_title): the title and the close icon.
 */
public final class LayoutTitleBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivClose;

    private LayoutTitleBinding(@NonNull View rootView, @NonNull TextView tvTitle, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleBinding bind(@NonNull View rootView) {
        // Both lookups run before the single check, so one failure path covers either absent view.
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
        if (tvTitle == null || ivClose == null) {
            // When both views are missing, the title's id is the one reported because it is tested
            // first; a layout lacking only iv_close names iv_close.
            int id = tvTitle == null ? R.id.tv_title : R.id.iv_close;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LayoutTitleBinding(rootView, tvTitle, ivClose);
    }
}
