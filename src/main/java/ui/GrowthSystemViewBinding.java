/*
 * Inflates the hh_home_growth_system_view layout, or takes an already inflated root, and wraps it
 * in one object with a typed, non-null field for each of its views. Both inflate overloads lead to
 * bind. bind looks up seventeen children by id in a fixed order and stops at the first one that is
 * absent, throwing an exception that names it. When every lookup succeeds, the found views, plus
 * the root cast to ConstraintLayout, go to the constructor. The constructor stores them as they
 * are. After that the binding only hands out those references and never changes them.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.growth_system.GrowthSystemProgressBarView;
import com.didi.sdk.business.core.home.component.widgets.growth_system.GrowthSystemTextLabelView;
import com.didi.sdk.business.core.home.component.widgets.horse_race_lamp.VerticalCarouselView;
import com.didi.sdk.tools.widgets.KfButton;
import com.didi.sdk.tools.widgets.KfTextView;

public final class GrowthSystemViewBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. It is the same object as mClGrowthSystem, because bind
   * casts the root view once for each of the two fields.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each field from here down except mClGrowthSystem holds a child that bind found by id. All
   * fields are final and non-null, so a binding exists only when every lookup succeeded.
   */
  @NonNull
  public final ConstraintLayout hhHomeGrowthSystemCard;

  @NonNull
  public final KfButton hhHomeGrowthSystemCardCloseBtn;

  @NonNull
  public final RecyclerView hhHomeGrowthSystemCardList;

  @NonNull
  public final LottieAnimationView hhHomeGrowthSystemCardLottie;

  @NonNull
  public final KfTextView hhHomeGrowthSystemCardNextName;

  @NonNull
  public final KfTextView hhHomeGrowthSystemCardTips;

  @NonNull
  public final KfButton hhHomeGrowthSystemExpandBtn;

  @NonNull
  public final ConstraintLayout hhHomeGrowthSystemHead;

  @NonNull
  public final ConstraintLayout hhHomeGrowthSystemHeadBannerBg;

  @NonNull
  public final VerticalCarouselView hhHomeGrowthSystemHeadBannerVertical;

  @NonNull
  public final KfTextView hhHomeGrowthSystemHeadName;

  @NonNull
  public final RecyclerView hhHomeGrowthSystemHeadTag;

  @NonNull
  public final KfTextView hhHomeGrowthSystemHeadTime;

  @NonNull
  public final LinearLayout hhHomeGrowthSystemProgress;

  @NonNull
  public final View hhHomeGrowthSystemViewInterval;

  /**
   * Not a lookup result: bind fills it with the root view itself, so it duplicates rootView.
   */
  @NonNull
  public final ConstraintLayout mClGrowthSystem;

  @NonNull
  public final GrowthSystemTextLabelView stageLabelLayout;

  @NonNull
  public final GrowthSystemProgressBarView stageProgressView;

  public GrowthSystemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hhHomeGrowthSystemCard,
      @NonNull KfButton hhHomeGrowthSystemCardCloseBtn,
      @NonNull RecyclerView hhHomeGrowthSystemCardList,
      @NonNull LottieAnimationView hhHomeGrowthSystemCardLottie,
      @NonNull KfTextView hhHomeGrowthSystemCardNextName,
      @NonNull KfTextView hhHomeGrowthSystemCardTips,
      @NonNull KfButton hhHomeGrowthSystemExpandBtn,
      @NonNull ConstraintLayout hhHomeGrowthSystemHead,
      @NonNull ConstraintLayout hhHomeGrowthSystemHeadBannerBg,
      @NonNull VerticalCarouselView hhHomeGrowthSystemHeadBannerVertical,
      @NonNull KfTextView hhHomeGrowthSystemHeadName, @NonNull RecyclerView hhHomeGrowthSystemHeadTag,
      @NonNull KfTextView hhHomeGrowthSystemHeadTime,
      @NonNull LinearLayout hhHomeGrowthSystemProgress, @NonNull View hhHomeGrowthSystemViewInterval,
      @NonNull ConstraintLayout mClGrowthSystem,
      @NonNull GrowthSystemTextLabelView stageLabelLayout,
      @NonNull GrowthSystemProgressBarView stageProgressView) {
    this.rootView = rootView;
    this.hhHomeGrowthSystemCard = hhHomeGrowthSystemCard;
    this.hhHomeGrowthSystemCardCloseBtn = hhHomeGrowthSystemCardCloseBtn;
    this.hhHomeGrowthSystemCardList = hhHomeGrowthSystemCardList;
    this.hhHomeGrowthSystemCardLottie = hhHomeGrowthSystemCardLottie;
    this.hhHomeGrowthSystemCardNextName = hhHomeGrowthSystemCardNextName;
    this.hhHomeGrowthSystemCardTips = hhHomeGrowthSystemCardTips;
    this.hhHomeGrowthSystemExpandBtn = hhHomeGrowthSystemExpandBtn;
    this.hhHomeGrowthSystemHead = hhHomeGrowthSystemHead;
    this.hhHomeGrowthSystemHeadBannerBg = hhHomeGrowthSystemHeadBannerBg;
    this.hhHomeGrowthSystemHeadBannerVertical = hhHomeGrowthSystemHeadBannerVertical;
    this.hhHomeGrowthSystemHeadName = hhHomeGrowthSystemHeadName;
    this.hhHomeGrowthSystemHeadTag = hhHomeGrowthSystemHeadTag;
    this.hhHomeGrowthSystemHeadTime = hhHomeGrowthSystemHeadTime;
    this.hhHomeGrowthSystemProgress = hhHomeGrowthSystemProgress;
    this.hhHomeGrowthSystemViewInterval = hhHomeGrowthSystemViewInterval;
    this.mClGrowthSystem = mClGrowthSystem;
    this.stageLabelLayout = stageLabelLayout;
    this.stageProgressView = stageProgressView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a parent and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static GrowthSystemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only so the inflater can build layout params for the root view. Attaching
   * is done here instead of by the inflater, and the parent must be non-null whenever
   * attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static GrowthSystemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because the inflater returns the parent, not the new view,
    // when it attaches. bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.hh_home_growth_system_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so if a view is missing the exception is thrown while the root is
    // already attached to the parent.
    return bind(root);
  }

  /**
   * Accepts any inflated view but expects a ConstraintLayout root holding every required id. The
   * first missing id, in the order below, decides the exception message.
   */
  @NonNull
  public static GrowthSystemViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still set to the lookup that failed. For example, if the card and the close button are found
    // but the card list is not, id holds hh_home_growth_system_card_list when the block exits.
    missingId: {
      id = R.id.hh_home_growth_system_card;
      // findChildViewById searches the root's children but not the root itself, and returns null
      // if the root is not a ViewGroup. The result type is inferred from the variable, so a view
      // of another class under this id throws ClassCastException here instead of being reported as
      // missing.
      ConstraintLayout hhHomeGrowthSystemCard = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemCard == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_card_close_btn;
      KfButton hhHomeGrowthSystemCardCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemCardCloseBtn == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_card_list;
      RecyclerView hhHomeGrowthSystemCardList = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemCardList == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_card_lottie;
      LottieAnimationView hhHomeGrowthSystemCardLottie = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemCardLottie == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_card_next_name;
      KfTextView hhHomeGrowthSystemCardNextName = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemCardNextName == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_card_tips;
      KfTextView hhHomeGrowthSystemCardTips = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemCardTips == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_expand_btn;
      KfButton hhHomeGrowthSystemExpandBtn = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemExpandBtn == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_head;
      ConstraintLayout hhHomeGrowthSystemHead = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemHead == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_head_banner_bg;
      ConstraintLayout hhHomeGrowthSystemHeadBannerBg = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemHeadBannerBg == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_head_banner_vertical;
      VerticalCarouselView hhHomeGrowthSystemHeadBannerVertical = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemHeadBannerVertical == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_head_name;
      KfTextView hhHomeGrowthSystemHeadName = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemHeadName == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_head_tag;
      RecyclerView hhHomeGrowthSystemHeadTag = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemHeadTag == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_head_time;
      KfTextView hhHomeGrowthSystemHeadTime = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemHeadTime == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_progress;
      LinearLayout hhHomeGrowthSystemProgress = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemProgress == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_view_interval;
      View hhHomeGrowthSystemViewInterval = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemViewInterval == null) {
        break missingId;
      }

      // No lookup and no null check are needed because this is the root itself. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout, and id is left unchanged.
      ConstraintLayout mClGrowthSystem = (ConstraintLayout) rootView;

      id = R.id.stageLabelLayout;
      GrowthSystemTextLabelView stageLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (stageLabelLayout == null) {
        break missingId;
      }

      id = R.id.stageProgressView;
      GrowthSystemProgressBarView stageProgressView = ViewBindings.findChildViewById(rootView, id);
      if (stageProgressView == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and mClGrowthSystem reference the same
      // object.
      return new GrowthSystemViewBinding((ConstraintLayout) rootView, hhHomeGrowthSystemCard,
          hhHomeGrowthSystemCardCloseBtn, hhHomeGrowthSystemCardList, hhHomeGrowthSystemCardLottie,
          hhHomeGrowthSystemCardNextName, hhHomeGrowthSystemCardTips, hhHomeGrowthSystemExpandBtn,
          hhHomeGrowthSystemHead, hhHomeGrowthSystemHeadBannerBg, hhHomeGrowthSystemHeadBannerVertical,
          hhHomeGrowthSystemHeadName, hhHomeGrowthSystemHeadTag, hhHomeGrowthSystemHeadTime,
          hhHomeGrowthSystemProgress, hhHomeGrowthSystemViewInterval, mClGrowthSystem,
          stageLabelLayout, stageProgressView);
    }
    // Turns the failing id into its full resource name in the package:id/entry form, for example
    // ending in :id/stageProgressView when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception that signals the layout and this binding are out of step. Callers
    // receive no partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
