/*
 * Gives typed access to the views of an order-list screen rooted in a FrameLayout: a filter
 * layout, image buttons, LinearLayout containers, a refresh header and refresh layout, a
 * RecyclerView and a tip TextView. Callers either use inflate, which creates the tree and hands
 * its root to bind, or call bind on a tree that already exists. bind checks nine child ids in a
 * fixed order and stops at the first one that is absent. As a result, an instance built through
 * bind has every field non-null.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.business.core.sfc.home.widget.SFCFilterLayout;
import com.didi.sdk.business.core.orderselector.view.widgets.KfSmartRefreshHeader;
import com.didi.sdk.business.core.orderselector.view.widgets.KfSmartRefreshLayout;

public final class FragmentMatchOrderListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SFCFilterLayout filterLayout;

  @NonNull
  public final ImageView ivBackTopBtn;

  @NonNull
  public final ImageView ivRefreshBtn;

  @NonNull
  public final LinearLayout llFilterContainer;

  @NonNull
  public final LinearLayout llOrderContainer;

  @NonNull
  public final KfSmartRefreshHeader refreshHeader;

  @NonNull
  public final KfSmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMatchOrderList;

  @NonNull
  public final TextView tvTravelTip;

  /**
   * Stores the views exactly as given, with no checks; only bind enforces that each one was found.
   */
  public FragmentMatchOrderListBinding(@NonNull FrameLayout rootView,
      @NonNull SFCFilterLayout filterLayout, @NonNull ImageView ivBackTopBtn,
      @NonNull ImageView ivRefreshBtn, @NonNull LinearLayout llFilterContainer,
      @NonNull LinearLayout llOrderContainer, @NonNull KfSmartRefreshHeader refreshHeader,
      @NonNull KfSmartRefreshLayout refreshLayout, @NonNull RecyclerView rvMatchOrderList,
      @NonNull TextView tvTravelTip) {
    this.rootView = rootView;
    this.filterLayout = filterLayout;
    this.ivBackTopBtn = ivBackTopBtn;
    this.ivRefreshBtn = ivRefreshBtn;
    this.llFilterContainer = llFilterContainer;
    this.llOrderContainer = llOrderContainer;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.rvMatchOrderList = rvMatchOrderList;
    this.tvTravelTip = tvTravelTip;
  }

  /**
   * Returns the root held since construction, which is the same view bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's own layout params are not resolved against any
   * parent.
   */
  @NonNull
  public static FragmentMatchOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the root is added at most once, by addView below, and only when
    // attachToParent is true. A true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.hh_sfc_fragment_match_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchOrderListBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // The lookups run in the order listed. If iv_refresh_btn and tv_travel_tip are both absent,
      // the block exits at iv_refresh_btn, and only that name reaches the error message.
      id = R.id.filterLayout;
      SFCFilterLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.iv_back_top_btn;
      ImageView ivBackTopBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackTopBtn == null) {
        break missingId;
      }

      id = R.id.iv_refresh_btn;
      ImageView ivRefreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshBtn == null) {
        break missingId;
      }

      id = R.id.ll_filter_container;
      LinearLayout llFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFilterContainer == null) {
        break missingId;
      }

      id = R.id.ll_order_container;
      LinearLayout llOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOrderContainer == null) {
        break missingId;
      }

      id = R.id.refreshHeader;
      KfSmartRefreshHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      KfSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_match_order_list;
      RecyclerView rvMatchOrderList = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchOrderList == null) {
        break missingId;
      }

      id = R.id.tv_travel_tip;
      TextView tvTravelTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTravelTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMatchOrderListBinding((FrameLayout) rootView, filterLayout, ivBackTopBtn,
          ivRefreshBtn, llFilterContainer, llOrderContainer, refreshHeader, refreshLayout,
          rvMatchOrderList, tvTravelTip);
    }
    // Turns the failed numeric id into its resource name for the message. The error is thrown as a
    // NullPointerException, not returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
