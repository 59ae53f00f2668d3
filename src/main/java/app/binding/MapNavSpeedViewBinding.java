/*
 * Holds typed references to a background image and two text views under a FrameLayout root.
 * Callers get a binding either from inflate, which creates the tree and can attach it, or from
 * bind on a tree that already exists. Both paths end in bind, which looks up each view by ID and
 * stops at the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;

/**
 * View binding for the hh_main_map_nav_speed_view layout.
 */
public final class MapNavSpeedViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView mapRouterSpeedBg;

    @NonNull
    public final TextView mapRouterSpeedText;

    @NonNull
    public final TextView mapRouterSpeedTextSub;

    public MapNavSpeedViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView mapRouterSpeedBg,
            @NonNull TextView mapRouterSpeedText, @NonNull TextView mapRouterSpeedTextSub) {
        this.rootView = rootView;
        this.mapRouterSpeedBg = mapRouterSpeedBg;
        this.mapRouterSpeedText = mapRouterSpeedText;
        this.mapRouterSpeedTextSub = mapRouterSpeedTextSub;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapNavSpeedViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the root is created without parent layout
        // parameters and stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapNavSpeedViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the addView below controls attachment. With
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.hh_main_map_nav_speed_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapNavSpeedViewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to that view's ID. For
        // example, if only the sub text view is missing, id equals R.id.map_router_speed_text_sub
        // and the message carries that resource name.
        missingId: {
            id = R.id.map_router_speed_bg;
            ImageView mapRouterSpeedBg = ViewBindings.findChildViewById(rootView, id);
            if (mapRouterSpeedBg == null) {
                break missingId;
            }

            id = R.id.map_router_speed_text;
            TextView mapRouterSpeedText = ViewBindings.findChildViewById(rootView, id);
            if (mapRouterSpeedText == null) {
                break missingId;
            }

            id = R.id.map_router_speed_text_sub;
            TextView mapRouterSpeedTextSub = ViewBindings.findChildViewById(rootView, id);
            if (mapRouterSpeedTextSub == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a FrameLayout. Any other root type
            // throws a ClassCastException here, even after all three lookups succeed.
            return new MapNavSpeedViewBinding((FrameLayout) rootView, mapRouterSpeedBg,
                    mapRouterSpeedText, mapRouterSpeedTextSub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
