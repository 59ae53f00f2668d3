/*
 * Wraps the web activity's right title bar layout, which has no bound children, so the binding
 * holds only its root.
 */
package tn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.foundation.hybrid.R;

public final class TitlebarRightBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public TitlebarRightBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitlebarRightBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitlebarRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached; attachToParent true with a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.driver_sdk_titlebar_webactivity_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitlebarRightBinding bind(@NonNull View rootView) {
        // With no child lookups, the only check is on the root itself; a null root throws
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new TitlebarRightBinding((LinearLayout) rootView);
    }
}
