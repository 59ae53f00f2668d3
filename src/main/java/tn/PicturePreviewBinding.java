/*
 * Wraps the picture preview layout, whose only bound child is a ViewPager. inflate adds the
 * inflated root to a parent if asked and passes it to bind. bind looks up the pager by ID and
 * throws NullPointerException naming that ID when it is absent.
 */
package tn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.didi.sdk.foundation.hybrid.R;

public final class PicturePreviewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ViewPager viewPager;

    public PicturePreviewBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView by hand means attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.driver_sdk_activity_picture_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PicturePreviewBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be named.
        int id;
        missingId: {
            id = R.id.view_pager;
            // A null result means the pager is absent and leads to the break.
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; any other root type throws ClassCastException.
            return new PicturePreviewBinding((LinearLayout) rootView, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
