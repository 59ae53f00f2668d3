/*
 * Holds typed references to the order chooser screen's back button, tab bar and view pager, so
 * callers do not repeat view lookups. Both inflate overloads create the view tree from the layout
 * resource and pass its root to bind. bind finds each child under that root and then builds the
 * instance. The result is either an object with every reference set or a NullPointerException
 * naming the first id that could not be found.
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
import com.didi.sdk.tools.widgets.XViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * 订单选择页
 */
public final class ActivityOrderChooserBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View backBtn;

    @NonNull
    public final TabLayout tabBar;

    @NonNull
    public final XViewPager viewPager;

    public ActivityOrderChooserBinding(@NonNull FrameLayout rootView, @NonNull View backBtn,
            @NonNull TabLayout tabBar, @NonNull XViewPager viewPager) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.tabBar = tabBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderChooserBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root takes no layout parameters from a container and is not
        // attached to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrderChooserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by hand below, so one
        // root reaches bind in both cases. A non-null parent still supplies layout parameters.
        // Parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.hh_orderselector_activity_order_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOrderChooserBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in a fixed order, and the first null breaks out with id still set to that
        // lookup. For example, if backBtn is found but tabBar is not, the message names tabBar and
        // viewPager is never searched.
        missingId: {
            id = R.id.backBtn;
            View backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.tabBar;
            TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
            if (tabBar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            XViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
            return new ActivityOrderChooserBinding((FrameLayout) rootView, backBtn, tabBar,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
