/*
 * Builds a binding by inflating the layout, optionally attaching it to a parent, and resolving its
 * single required child, an AppCompatImageView. bind throws a NullPointerException naming the
 * child's resource id when the child is absent, and it casts the root to RelativeLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.R;

/**
 * A view binding for the hh_driver_sdk_titlebar_default_left layout, whose
 * root holds the image view shown on the left of the default titlebar.
 */
public final class TitlebarDefaultLeftBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView defaultTitleLeftView;

    public TitlebarDefaultLeftBinding(@NonNull RelativeLayout rootView,
                                      @NonNull AppCompatImageView defaultTitleLeftView) {
        this.rootView = rootView;
        this.defaultTitleLeftView = defaultTitleLeftView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitlebarDefaultLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitlebarDefaultLeftBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the RelativeLayout itself. Attaching is done
        // afterwards only on request and then needs a non-null parent.
        View root = inflater.inflate(R.layout.hh_driver_sdk_titlebar_default_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return TitlebarDefaultLeftBinding.bind(root);
    }

    @NonNull
    public static TitlebarDefaultLeftBinding bind(@NonNull View rootView) {
        AppCompatImageView childView;
        // The id is searched under rootView; a null result means the view holds no such child.
        childView =
                ViewBindings.findChildViewById(rootView, R.id.default_title_left_view);

        if (childView == null) {
            // The id is turned into its package:type/entry name so the failure message identifies
            // the view in readable form.
            String missingId =
                    rootView.getResources().getResourceName(R.id.default_title_left_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast fails with ClassCastException unless rootView is the layout's RelativeLayout
        // root.
        return new TitlebarDefaultLeftBinding((RelativeLayout) rootView, childView);
    }
}
