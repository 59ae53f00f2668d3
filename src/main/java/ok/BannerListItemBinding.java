/*
 * Binds a list item that shows a banner, exposing the root frame and the banner view inside it.
 * inflate builds the view from the layout resource and hands it to bind. bind checks that the
 * banner child exists before building the object. The card frame is not a separate child but the
 * root view itself, so two fields share one object.
 */
package ok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.business.view.banner.HhBannerView;

/**
 * 列表 Banner 项
 */
public final class BannerListItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * Points to the same object as rootView, because bind assigns the root to both.
     */
    @NonNull
    public final FrameLayout hhBannerCard;

    @NonNull
    public final HhBannerView hhBannerView;

    public BannerListItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout hhBannerCard,
            @NonNull HhBannerView hhBannerView) {
        this.rootView = rootView;
        this.hhBannerCard = hhBannerCard;
        this.hhBannerView = hhBannerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached item with no parent, so the caller must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens by hand after inflation, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.hh_orderselector_layout_list_item_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerListItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The card needs no lookup: the root is cast directly, which throws ClassCastException
            // if the layout's root is not a FrameLayout.
            FrameLayout hhBannerCard = (FrameLayout) rootView;

            id = R.id.hhBannerView;
            HhBannerView hhBannerView = ViewBindings.findChildViewById(rootView, id);
            if (hhBannerView == null) {
                break missingId;
            }

            return new BannerListItemBinding((FrameLayout) rootView, hhBannerCard, hhBannerView);
        }
        // Only a missing hhBannerView reaches this point, since it is the only lookup that can
        // break out. getResourceName turns its numeric id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
