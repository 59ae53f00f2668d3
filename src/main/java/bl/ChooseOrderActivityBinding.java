/*
 * Binds the views of the choose-order screen layout to typed final fields, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each required child by id in a fixed order and stops at the first one it cannot find,
 * throwing with that view's resource name. When every child is found, bind builds the binding
 * through the constructor, which only stores its arguments.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.business.core.sfc.home.widget.SFCFilterLayout;
import com.didi.sdk.business.core.orderselector.view.widgets.KfSmartRefreshHeader;
import com.didi.sdk.business.core.orderselector.view.widgets.KfSmartRefreshLayout;

public final class ChooseOrderActivityBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SFCFilterLayout filterLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHeadImg;

  @NonNull
  public final ImageView ivModifyBtn;

  @NonNull
  public final ImageView ivMore;

  /**
   * Holds a nested binding built from the included error-page view, not the view itself, so that
   * view's own children are reached through this object.
   */
  @NonNull
  public final LayoutPageErrorBinding layoutPageError;

  @NonNull
  public final LinearLayout llAddressInfo;

  @NonNull
  public final KfSmartRefreshHeader refreshHeader;

  @NonNull
  public final KfSmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMatchOrderList;

  @NonNull
  public final TextView tvDepartureTime;

  @NonNull
  public final TextView tvFromAddress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToAddress;

  public ChooseOrderActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SFCFilterLayout filterLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivHeadImg, @NonNull ImageView ivModifyBtn, @NonNull ImageView ivMore,
      @NonNull LayoutPageErrorBinding layoutPageError, @NonNull LinearLayout llAddressInfo,
      @NonNull KfSmartRefreshHeader refreshHeader, @NonNull KfSmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMatchOrderList, @NonNull TextView tvDepartureTime,
      @NonNull TextView tvFromAddress, @NonNull TextView tvTitle, @NonNull TextView tvToAddress) {
    this.rootView = rootView;
    this.filterLayout = filterLayout;
    this.ivBack = ivBack;
    this.ivHeadImg = ivHeadImg;
    this.ivModifyBtn = ivModifyBtn;
    this.ivMore = ivMore;
    this.layoutPageError = layoutPageError;
    this.llAddressInfo = llAddressInfo;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.rvMatchOrderList = rvMatchOrderList;
    this.tvDepartureTime = tvDepartureTime;
    this.tvFromAddress = tvFromAddress;
    this.tvTitle = tvTitle;
    this.tvToAddress = tvToAddress;
  }

  /**
   * Satisfies the ViewBinding contract with the narrower ConstraintLayout type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseOrderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a parent and is attached nowhere, so the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent,
    // while inflate still returns the layout's own root rather than parent; attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.hh_sfc_activity_choose_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseOrderActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // The labelled block is the single failure exit: any break skips the return and falls through
    // to the throw, with id still holding the id that failed. For example, if filterLayout and
    // iv_back are found but iv_head_img is not, id equals R.id.iv_head_img and the exception names
    // that resource.
    missingId: {
      id = R.id.filterLayout;
      SFCFilterLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head_img;
      ImageView ivHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadImg == null) {
        break missingId;
      }

      id = R.id.iv_modify_btn;
      ImageView ivModifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivModifyBtn == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.layout_page_error;
      View layoutPageError = ViewBindings.findChildViewById(rootView, id);
      if (layoutPageError == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so LayoutPageErrorBinding.bind
      // never receives null from here.
      LayoutPageErrorBinding binding_layoutPageError = LayoutPageErrorBinding.bind(layoutPageError);

      id = R.id.ll_address_info;
      LinearLayout llAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAddressInfo == null) {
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

      id = R.id.tv_departure_time;
      TextView tvDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartureTime == null) {
        break missingId;
      }

      id = R.id.tv_from_address;
      TextView tvFromAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvFromAddress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to_address;
      TextView tvToAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvToAddress == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type fails here with
      // ClassCastException rather than with the missing-view exception.
      return new ChooseOrderActivityBinding((ConstraintLayout) rootView, filterLayout, ivBack,
          ivHeadImg, ivModifyBtn, ivMore, binding_layoutPageError, llAddressInfo, refreshHeader,
          refreshLayout, rvMatchOrderList, tvDepartureTime, tvFromAddress, tvTitle, tvToAddress);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
