/*
 * Binds the instant order list fragment layout, whose root is a LinearLayout, and keeps typed
 * references to nine named children. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind finds each child by id in a fixed order. Either every reference is
 * filled and an instance is returned, or a NullPointerException names the first id that was not
 * found. A layout edit that drops, renames or retypes one of these views therefore fails when the
 * fragment's views are bound, not later when the field is used.
 */
package ok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.business.core.orderselector.view.widgets.AutoRefreshCountDownView;
import com.didi.sdk.business.core.orderselector.view.widgets.DoubleClickRelativeLayout;
import com.didi.sdk.business.core.orderselector.view.widgets.OrderSelectorBannerView;
import com.didi.sdk.business.core.orderselector.view.widgets.RefreshResultTipsView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.business.core.orderselector.view.widgets.KfSmartRefreshLayout;

public final class FragmentOrderListInstantBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AutoRefreshCountDownView autoRefreshView;

    @NonNull
    public final OrderSelectorBannerView bannerView;

    /**
     * Holds the stub itself, not what it inflates into. Once inflated, a ViewStub removes itself
     * from its parent, so this reference then no longer points into the shown hierarchy. The
     * inflated view has to be taken from the stub's inflate call instead.
     */
    @NonNull
    public final ViewStub errorView;

    @NonNull
    public final DoubleClickRelativeLayout headerView;

    @NonNull
    public final NestedScrollView nsvCenterLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final KfSmartRefreshLayout refreshLayout;

    @NonNull
    public final KfTextView sortTypeView;

    @NonNull
    public final RefreshResultTipsView succeedView;

    /**
     * Assigns all ten views, the root included, without checks; bind is the path that guarantees
     * each one is non-null.
     */
    public FragmentOrderListInstantBinding(@NonNull LinearLayout rootView,
            @NonNull AutoRefreshCountDownView autoRefreshView, @NonNull OrderSelectorBannerView bannerView,
            @NonNull ViewStub errorView, @NonNull DoubleClickRelativeLayout headerView,
            @NonNull NestedScrollView nsvCenterLayout, @NonNull RecyclerView recyclerView,
            @NonNull KfSmartRefreshLayout refreshLayout, @NonNull KfTextView sortTypeView,
            @NonNull RefreshResultTipsView succeedView) {
        this.rootView = rootView;
        this.autoRefreshView = autoRefreshView;
        this.bannerView = bannerView;
        this.errorView = errorView;
        this.headerView = headerView;
        this.nsvCenterLayout = nsvCenterLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.sortTypeView = sortTypeView;
        this.succeedView = succeedView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderListInstantBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout parameters from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderListInstantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and addView below handles attachToParent, so
        // the same root is returned to bind either way. A non-null parent still supplies layout
        // parameters. Parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.hh_orderselector_fragment_order_list_instant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderListInstantBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each id is assigned just before its lookup, so after a break id names the view that
        // failed. With nine lookups, a missing succeedView is reported only after the other eight
        // have been found.
        missingId: {
            id = R.id.autoRefreshView;
            AutoRefreshCountDownView autoRefreshView = ViewBindings.findChildViewById(rootView, id);
            if (autoRefreshView == null) {
                break missingId;
            }

            id = R.id.bannerView;
            OrderSelectorBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.errorView;
            // The lookup expects an uninflated ViewStub under this id, so bind has to run before
            // the error stub is inflated.
            ViewStub errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.headerView;
            DoubleClickRelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.nsv_center_layout;
            // The id spelling here, nsv_center_layout, differs from the field name, so a search of
            // the layout for this view must use the id form.
            NestedScrollView nsvCenterLayout = ViewBindings.findChildViewById(rootView, id);
            if (nsvCenterLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            KfSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.sortTypeView;
            KfTextView sortTypeView = ViewBindings.findChildViewById(rootView, id);
            if (sortTypeView == null) {
                break missingId;
            }

            id = R.id.succeedView;
            RefreshResultTipsView succeedView = ViewBindings.findChildViewById(rootView, id);
            if (succeedView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentOrderListInstantBinding((LinearLayout) rootView, autoRefreshView,
                    bannerView, errorView, headerView, nsvCenterLayout, recyclerView, refreshLayout,
                    sortTypeView, succeedView);
        }
        // Turns the numeric id into its full resource name, so the message identifies the layout
        // entry directly rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
