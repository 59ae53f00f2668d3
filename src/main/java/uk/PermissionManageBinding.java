/*
 * Binds the hh_setting_activity_permission_manage layout, whose root must be a ScrollView, to a
 * binding that holds a LinearLayout and a text view. Inflation goes from inflate to bind, which
 * resolves permissionItemsLayout before tipsTv and throws naming whichever one is missing first.
 * The fields then stay fixed for the life of the binding.
 */
package uk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.setting.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class PermissionManageBinding implements ViewBinding {
    @NonNull public final ScrollView rootView;

    @NonNull public final LinearLayout permissionItemsLayout;

    @NonNull public final KfTextView tipsTv;

    public PermissionManageBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout permissionItemsLayout, @NonNull KfTextView tipsTv) {
        this.rootView = rootView;
        this.permissionItemsLayout = permissionItemsLayout;
        this.tipsTv = tipsTv;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_setting_activity_permission_manage, parent, false);
        if (attachToParent) {
            // The view is added to the parent before bind runs, so a missing child still throws
            // after the view is already in the parent's hierarchy.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionManageBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.permissionItemsLayout;
            // The lookup result is cast to LinearLayout at this assignment, so a differently typed
            // view with this id throws ClassCastException instead of being reported as missing.
            LinearLayout permissionItemsLayout = ViewBindings.findChildViewById(rootView, id);
            if (permissionItemsLayout == null) {
                break missingId;
            }

            id = R.id.tipsTv;
            KfTextView tipsTv = ViewBindings.findChildViewById(rootView, id);
            if (tipsTv == null) {
                break missingId;
            }

            return new PermissionManageBinding((ScrollView) rootView, permissionItemsLayout, tipsTv);
        }
        // When both views are absent, only permissionItemsLayout is reported, because the first
        // failed check ends the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
