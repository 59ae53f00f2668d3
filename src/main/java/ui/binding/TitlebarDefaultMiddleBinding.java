/*
 * Binds a layout whose root is a single KfTextView, exposed both as rootView and as titleBarName,
 * so the two fields are the same object. inflate produces that view, and bind only null-checks and
 * casts it; there are no children to look up.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * A view binding for the hh_driver_sdk_titlebar_default_middle layout, whose
 * root is the text view holding the titlebar name.
 */
public final class TitlebarDefaultMiddleBinding implements ViewBinding {
    @NonNull
    public final KfTextView rootView;

    @NonNull
    public final KfTextView titleBarName;

    public TitlebarDefaultMiddleBinding(@NonNull KfTextView rootView,
                                        @NonNull KfTextView titleBarName) {
        this.rootView = rootView;
        this.titleBarName = titleBarName;
    }

    @Override
    @NonNull
    public KfTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TitlebarDefaultMiddleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitlebarDefaultMiddleBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the text view itself; attachToParent true then adds it to parent, which
        // must be non-null.
        View root =
                inflater.inflate(R.layout.hh_driver_sdk_titlebar_default_middle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return TitlebarDefaultMiddleBinding.bind(root);
    }

    @NonNull
    public static TitlebarDefaultMiddleBinding bind(@NonNull View rootView) {
        // With the root as the only required view, a null argument fails here with the message
        // rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // ClassCastException results if the view is not a KfTextView, for example when a container
        // holding it is passed instead of the inflated root.
        KfTextView titleBarName = (KfTextView) rootView;

        return new TitlebarDefaultMiddleBinding((KfTextView) rootView, titleBarName);
    }
}
