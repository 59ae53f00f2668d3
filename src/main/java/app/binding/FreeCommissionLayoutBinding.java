/*
 * Binds the three views of a layout whose children are inflated straight into a caller-supplied
 * parent, so the parent itself becomes the binding's root. inflate adds the children to the parent
 * first, then bind searches that parent for two images and a text view. If one of them is missing,
 * binding ends in a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;

/**
 * View binding for the hh_main_free_commission_layout layout, which merges into its parent.
 */
public final class FreeCommissionLayoutBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView freeBgIv;

    @NonNull
    public final ImageView freeIv;

    @NonNull
    public final TextView freeTv;

    public FreeCommissionLayoutBinding(@NonNull View rootView, @NonNull ImageView freeBgIv,
            @NonNull ImageView freeIv, @NonNull TextView freeTv) {
        this.rootView = rootView;
        this.freeBgIv = freeBgIv;
        this.freeIv = freeIv;
        this.freeTv = freeTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FreeCommissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at runtime, so this explicit test turns a null
        // parent into an immediate NullPointerException with the message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated children to parent. Its result is ignored
        // because bind is called on parent directly.
        inflater.inflate(R.layout.hh_main_free_commission_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static FreeCommissionLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order free_bg_iv, free_iv, free_tv. When several are absent, the
        // exception names the first of them.
        missingId: {
            id = R.id.free_bg_iv;
            ImageView freeBgIv = ViewBindings.findChildViewById(rootView, id);
            if (freeBgIv == null) {
                break missingId;
            }

            id = R.id.free_iv;
            ImageView freeIv = ViewBindings.findChildViewById(rootView, id);
            if (freeIv == null) {
                break missingId;
            }

            id = R.id.free_tv;
            TextView freeTv = ViewBindings.findChildViewById(rootView, id);
            if (freeTv == null) {
                break missingId;
            }

            return new FreeCommissionLayoutBinding(rootView, freeBgIv, freeIv, freeTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
