/*
 * Gives typed access to the views of the hh_serving_fragment_popup_h5 resource: a LinearLayout
 * root, a loading ImageView, a FrameLayout for web content inside a CardView, two KfTextView
 * labels and a plain placeholder View. Both inflate overloads funnel into bind, which can also be
 * called on an already inflated root. bind resolves every child by ID and builds the binding only
 * when all six are found. Otherwise it throws NullPointerException naming the first missing ID.
 * All fields are final and set once in the constructor, so a binding never changes which views it
 * points to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public final class ServingPopupH5Binding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;


    @NonNull
    public final ImageView ivLoading;


    @NonNull
    public final FrameLayout layoutWebView;


    @NonNull
    public final KfTextView tvClose;


    @NonNull
    public final KfTextView tvUninterest;


    @NonNull
    public final View viewPlaceholder;


    @NonNull
    public final CardView webContainer;


    public ServingPopupH5Binding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivLoading, @NonNull FrameLayout layoutWebView,
            @NonNull KfTextView tvClose, @NonNull KfTextView tvUninterest,
            @NonNull View viewPlaceholder, @NonNull CardView webContainer) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
        this.layoutWebView = layoutWebView;
        this.tvClose = tvClose;
        this.tvUninterest = tvUninterest;
        this.viewPlaceholder = viewPlaceholder;
        this.webContainer = webContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ServingPopupH5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull

    public static ServingPopupH5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps root as the layout's top view instead of the
        // parent, so bind receives the right root; parent is still used for layout params.
        View root = inflater.inflate(R.layout.hh_serving_fragment_popup_h5, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static ServingPopupH5Binding bind(@NonNull View rootView) {


        int id;
        // Lookups run in the order below and stop at the first null, so if, say, both tv_close and
        // web_container are missing, only tv_close is named in the exception.
        missingId:
        {
            id = R.id.iv_loading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.layout_web_view;
            FrameLayout layoutWebView = ViewBindings.findChildViewById(rootView, id);
            if (layoutWebView == null) {
                break missingId;
            }

            id = R.id.tv_close;
            KfTextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_uninterest;
            KfTextView tvUninterest = ViewBindings.findChildViewById(rootView, id);
            if (tvUninterest == null) {
                break missingId;
            }

            id = R.id.view_placeholder;
            View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (viewPlaceholder == null) {
                break missingId;
            }

            id = R.id.web_container;
            CardView webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the supplied root is not a LinearLayout, even
            // when every child was found.
            return new ServingPopupH5Binding((LinearLayout) rootView, ivLoading, layoutWebView,
                    tvClose, tvUninterest, viewPlaceholder, webContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
