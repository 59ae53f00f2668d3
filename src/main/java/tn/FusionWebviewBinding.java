/*
 * Wraps the fusion fragment layout, holding its title bar and error image. inflate adds the
 * inflated root to a parent if asked and passes it to bind. bind finds the title bar first, then
 * the error image, and throws NullPointerException naming the first ID it cannot find.
 */
package tn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.titlebar.TitleBar;
import com.didi.sdk.foundation.hybrid.R;

public final class FusionWebviewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TitleBar fusionWebviewTitleBar;

    @NonNull
    public final AppCompatImageView ivError;

    public FusionWebviewBinding(@NonNull RelativeLayout rootView,
            @NonNull TitleBar fusionWebviewTitleBar, @NonNull AppCompatImageView ivError) {
        this.rootView = rootView;
        this.fusionWebviewTitleBar = fusionWebviewTitleBar;
        this.ivError = ivError;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FusionWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FusionWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; when it is true the root is added after
        // inflating, which needs a non-null parent.
        View root = inflater.inflate(R.layout.driver_sdk_fragment_fusion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FusionWebviewBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named.
        int id;
        missingId: {
            id = R.id.fusion_webview_title_bar;
            TitleBar fusionWebviewTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (fusionWebviewTitleBar == null) {
                break missingId;
            }

            id = R.id.iv_error;
            // Reached only once the title bar is found, so a missing title bar is reported before
            // a missing image.
            AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
            if (ivError == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or the cast throws ClassCastException.
            return new FusionWebviewBinding((RelativeLayout) rootView, fusionWebviewTitleBar,
                    ivError);
        }
        // getResourceName turns the failed id into its resource name for the message; for example,
        // a missing error image reports the name of iv_error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
