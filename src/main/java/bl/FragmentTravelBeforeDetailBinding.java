/*
 * Builds or wraps a view tree rooted at a ConstraintLayout and exposes twenty views from it, each
 * as a typed final field. Both inflate overloads delegate to bind, which looks the views up one at
 * a time in a fixed order and stops at the first one that is not found. Only when all twenty are
 * present does bind build the binding through the constructor. A missing view ends binding with a
 * NullPointerException that names its id, so no partly filled binding is ever returned.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.business.core.sfc.pre.view.SFCTravelBeforeDetailInviteMoreView;
import com.didi.sdk.business.core.sfc.pre.view.SFCTravelBeforeDetailOrderView;
import com.didi.sdk.business.view.button.SecurityGrabButton;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * As a ViewBinding, getRoot returns the same ConstraintLayout that bind received. Callers attach
 * that root, not any child field, to their parent or window.
 */
public final class FragmentTravelBeforeDetailBinding implements ViewBinding {
  /**
   * The top of the tree. Every other field is a view that bind found by id starting from this
   * root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView travelBeforeDetailAdvertTv;

  @NonNull
  public final NetImageView travelBeforeDetailBackIv;

  @NonNull
  public final KfTextView travelBeforeDetailBottomBtn;

  @NonNull
  public final RelativeLayout travelBeforeDetailBottomLayout;

  /**
   * Also a ConstraintLayout but distinct from rootView: bind finds it by its own id, whereas
   * rootView is simply the view bind was given.
   */
  @NonNull
  public final ConstraintLayout travelBeforeDetailCard;

  /**
   * Typed only as View, so any view class under this id is accepted and callers get only View
   * methods on it.
   */
  @NonNull
  public final View travelBeforeDetailCardGradientView;

  @NonNull
  public final RelativeLayout travelBeforeDetailCardTitleLayout;

  @NonNull
  public final LinearLayout travelBeforeDetailCardTopLayout;

  @NonNull
  public final KfTextView travelBeforeDetailExtraDesc;

  @NonNull
  public final SFCTravelBeforeDetailInviteMoreView travelBeforeDetailInviteMoreView;

  @NonNull
  public final FrameLayout travelBeforeDetailMap;

  @NonNull
  public final KfTextView travelBeforeDetailMapTitle;

  @NonNull
  public final LinearLayout travelBeforeDetailMapTitleLayout;

  @NonNull
  public final KfTextView travelBeforeDetailMoreOperateTv;

  @NonNull
  public final RelativeLayout travelBeforeDetailNaviLayout;

  @NonNull
  public final SFCTravelBeforeDetailOrderView travelBeforeDetailOrderView;

  @NonNull
  public final NetImageView travelBeforeDetailPickupSendIv;

  @NonNull
  public final ScrollView travelBeforeDetailScrollView;

  @NonNull
  public final KfTextView travelBeforeDetailStatusTitleTv;

  @NonNull
  public final SecurityGrabButton travelBeforeInviteBottomBtn;

  /**
   * Stores the references without checking them. The lookups in bind are what guarantee none is
   * null, so anyone calling this constructor directly takes on that check.
   */
  public FragmentTravelBeforeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull KfTextView travelBeforeDetailAdvertTv, @NonNull NetImageView travelBeforeDetailBackIv,
      @NonNull KfTextView travelBeforeDetailBottomBtn,
      @NonNull RelativeLayout travelBeforeDetailBottomLayout,
      @NonNull ConstraintLayout travelBeforeDetailCard,
      @NonNull View travelBeforeDetailCardGradientView,
      @NonNull RelativeLayout travelBeforeDetailCardTitleLayout,
      @NonNull LinearLayout travelBeforeDetailCardTopLayout,
      @NonNull KfTextView travelBeforeDetailExtraDesc,
      @NonNull SFCTravelBeforeDetailInviteMoreView travelBeforeDetailInviteMoreView,
      @NonNull FrameLayout travelBeforeDetailMap, @NonNull KfTextView travelBeforeDetailMapTitle,
      @NonNull LinearLayout travelBeforeDetailMapTitleLayout,
      @NonNull KfTextView travelBeforeDetailMoreOperateTv,
      @NonNull RelativeLayout travelBeforeDetailNaviLayout,
      @NonNull SFCTravelBeforeDetailOrderView travelBeforeDetailOrderView,
      @NonNull NetImageView travelBeforeDetailPickupSendIv, @NonNull ScrollView travelBeforeDetailScrollView,
      @NonNull KfTextView travelBeforeDetailStatusTitleTv,
      @NonNull SecurityGrabButton travelBeforeInviteBottomBtn) {
    this.rootView = rootView;
    this.travelBeforeDetailAdvertTv = travelBeforeDetailAdvertTv;
    this.travelBeforeDetailBackIv = travelBeforeDetailBackIv;
    this.travelBeforeDetailBottomBtn = travelBeforeDetailBottomBtn;
    this.travelBeforeDetailBottomLayout = travelBeforeDetailBottomLayout;
    this.travelBeforeDetailCard = travelBeforeDetailCard;
    this.travelBeforeDetailCardGradientView = travelBeforeDetailCardGradientView;
    this.travelBeforeDetailCardTitleLayout = travelBeforeDetailCardTitleLayout;
    this.travelBeforeDetailCardTopLayout = travelBeforeDetailCardTopLayout;
    this.travelBeforeDetailExtraDesc = travelBeforeDetailExtraDesc;
    this.travelBeforeDetailInviteMoreView = travelBeforeDetailInviteMoreView;
    this.travelBeforeDetailMap = travelBeforeDetailMap;
    this.travelBeforeDetailMapTitle = travelBeforeDetailMapTitle;
    this.travelBeforeDetailMapTitleLayout = travelBeforeDetailMapTitleLayout;
    this.travelBeforeDetailMoreOperateTv = travelBeforeDetailMoreOperateTv;
    this.travelBeforeDetailNaviLayout = travelBeforeDetailNaviLayout;
    this.travelBeforeDetailOrderView = travelBeforeDetailOrderView;
    this.travelBeforeDetailPickupSendIv = travelBeforeDetailPickupSendIv;
    this.travelBeforeDetailScrollView = travelBeforeDetailScrollView;
    this.travelBeforeDetailStatusTitleTv = travelBeforeDetailStatusTitleTv;
    this.travelBeforeInviteBottomBtn = travelBeforeInviteBottomBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root gets no parent-derived layout params and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentTravelBeforeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelBeforeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives root layout params that match parent while
    // still returning root itself rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.hh_sfc_fragment_travel_before_detail, parent, false);
    // Attaching happens only after inflation, so when this is true the tree is already in parent
    // by the time bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflation itself. It works on any tree the caller already has and leaves that tree's
   * parent unchanged.
   */
  @NonNull
  public static FragmentTravelBeforeDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a failed lookup can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, while full success
    // returns from inside it. The code after the block therefore runs only on failure.
    missingId: {
      // Lookups run in the same order as the constructor parameters. The first missing view stops
      // the scan, so later views are never looked up and only that one id is reported.
      id = R.id.travel_before_detail_advert_tv;
      // findChildViewById is generic, so the found view is cast to the declared local type on
      // assignment. A view of another class under this id throws ClassCastException instead of
      // taking the missing-id path.
      KfTextView travelBeforeDetailAdvertTv = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailAdvertTv == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_back_iv;
      NetImageView travelBeforeDetailBackIv = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailBackIv == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_bottom_btn;
      KfTextView travelBeforeDetailBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailBottomBtn == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_bottom_layout;
      RelativeLayout travelBeforeDetailBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailBottomLayout == null) {
        break missingId;
      }

      // Worked example: if the first four lookups succeed and this one returns null, id still
      // holds R.id.travel_before_detail_card when control leaves the block. The message then names
      // that resource and none of the fifteen lookups after it.
      id = R.id.travel_before_detail_card;
      ConstraintLayout travelBeforeDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailCard == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_card_gradient_view;
      View travelBeforeDetailCardGradientView = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailCardGradientView == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_card_title_layout;
      RelativeLayout travelBeforeDetailCardTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailCardTitleLayout == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_card_top_layout;
      LinearLayout travelBeforeDetailCardTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailCardTopLayout == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_extra_desc;
      KfTextView travelBeforeDetailExtraDesc = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailExtraDesc == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_invite_more_view;
      // Custom view classes follow the same typing rule as platform ones: the found view must be
      // an instance of this class, or the assignment cast fails.
      SFCTravelBeforeDetailInviteMoreView travelBeforeDetailInviteMoreView = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailInviteMoreView == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_map;
      FrameLayout travelBeforeDetailMap = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailMap == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_map_title;
      KfTextView travelBeforeDetailMapTitle = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailMapTitle == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_map_title_layout;
      LinearLayout travelBeforeDetailMapTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailMapTitleLayout == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_more_operate_tv;
      KfTextView travelBeforeDetailMoreOperateTv = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailMoreOperateTv == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_navi_layout;
      RelativeLayout travelBeforeDetailNaviLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailNaviLayout == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_order_view;
      SFCTravelBeforeDetailOrderView travelBeforeDetailOrderView = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailOrderView == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_pickup_send_iv;
      NetImageView travelBeforeDetailPickupSendIv = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailPickupSendIv == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_scroll_view;
      ScrollView travelBeforeDetailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailScrollView == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_status_title_tv;
      KfTextView travelBeforeDetailStatusTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailStatusTitleTv == null) {
        break missingId;
      }

      // The last check. Reaching the return below means all twenty lookups found a view.
      id = R.id.travel_before_invite_bottom_btn;
      SecurityGrabButton travelBeforeInviteBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeInviteBottomBtn == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every child is found, so a tree with a
      // different root type fails here with ClassCastException rather than with the missing-id
      // message.
      return new FragmentTravelBeforeDetailBinding((ConstraintLayout) rootView,
          travelBeforeDetailAdvertTv, travelBeforeDetailBackIv, travelBeforeDetailBottomBtn,
          travelBeforeDetailBottomLayout, travelBeforeDetailCard,
          travelBeforeDetailCardGradientView, travelBeforeDetailCardTitleLayout,
          travelBeforeDetailCardTopLayout, travelBeforeDetailExtraDesc,
          travelBeforeDetailInviteMoreView, travelBeforeDetailMap, travelBeforeDetailMapTitle,
          travelBeforeDetailMapTitleLayout, travelBeforeDetailMoreOperateTv,
          travelBeforeDetailNaviLayout, travelBeforeDetailOrderView, travelBeforeDetailPickupSendIv,
          travelBeforeDetailScrollView, travelBeforeDetailStatusTitleTv, travelBeforeInviteBottomBtn);
    }
    // getResourceName gives the package:type/entry form, so the message carries a readable entry
    // such as id/travel_before_detail_card instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced. Code that
    // wants to catch a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
