/*
 * Binds a card layout whose root is a FrameLayout. inflate builds the view tree and hands the root
 * to bind, which looks up eight required children by id (a header view, three KfTextViews and four
 * LinearLayouts) and passes them with the root to the constructor. Fields are public, final and
 * set once. If any child is absent, bind throws a NullPointerException naming the first one
 * missing in lookup order instead of returning a partial binding.
 */
package gj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.hotmap.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class RewardRecommendCardBinding implements ViewBinding {
  /**
   * The root of the card. bind casts its argument to FrameLayout, so the layout root must be one.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final View rewardRecommendCardGradientHeaderView;

  @NonNull
  public final KfTextView rewardRecommendDistanceDescTv;

  @NonNull
  public final LinearLayout rewardRecommendExtraInfoLl;

  @NonNull
  public final LinearLayout rewardRecommendLabelsLl;

  @NonNull
  public final KfTextView rewardRecommendNaviTv;

  @NonNull
  public final LinearLayout rewardRecommendRightContainerLl;

  @NonNull
  public final LinearLayout rewardRecommendTagsLl;

  @NonNull
  public final KfTextView rewardRecommendTitleTv;

  /**
   * Takes the views as given, without null checks; the non-null guarantee comes from bind.
   */
  public RewardRecommendCardBinding(@NonNull FrameLayout root,
      @NonNull View rewardRecommendCardGradientHeaderView,
      @NonNull KfTextView rewardRecommendDistanceDescTv,
      @NonNull LinearLayout rewardRecommendExtraInfoLl,
      @NonNull LinearLayout rewardRecommendLabelsLl, @NonNull KfTextView rewardRecommendNaviTv,
      @NonNull LinearLayout rewardRecommendRightContainerLl,
      @NonNull LinearLayout rewardRecommendTagsLl, @NonNull KfTextView rewardRecommendTitleTv) {
    this.root = root;
    this.rewardRecommendCardGradientHeaderView = rewardRecommendCardGradientHeaderView;
    this.rewardRecommendDistanceDescTv = rewardRecommendDistanceDescTv;
    this.rewardRecommendExtraInfoLl = rewardRecommendExtraInfoLl;
    this.rewardRecommendLabelsLl = rewardRecommendLabelsLl;
    this.rewardRecommendNaviTv = rewardRecommendNaviTv;
    this.rewardRecommendRightContainerLl = rewardRecommendRightContainerLl;
    this.rewardRecommendTagsLl = rewardRecommendTagsLl;
    this.rewardRecommendTitleTv = rewardRecommendTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RewardRecommendCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is returned detached and its XML layout
    // params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardRecommendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the card root itself. When attachToParent
    // is set, the root is added by addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.hh_hotmapv2_item_reward_recommend_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardRecommendCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Every failed lookup breaks out of this block and skips the return, so reaching the code
    // after it means id holds the missing view's id.
    missingId: {
      // Children are checked in this order and only the first miss is reported: if the navi text
      // and the tags container were both absent, reward_recommend_navi_tv would be named.
      id = R.id.reward_recommend_card_gradient_header_view;
      View rewardRecommendCardGradientHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (rewardRecommendCardGradientHeaderView == null) {
        break missingId;
      }

      id = R.id.reward_recommend_distance_desc_tv;
      KfTextView rewardRecommendDistanceDescTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardRecommendDistanceDescTv == null) {
        break missingId;
      }

      id = R.id.reward_recommend_extra_info_ll;
      LinearLayout rewardRecommendExtraInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (rewardRecommendExtraInfoLl == null) {
        break missingId;
      }

      id = R.id.reward_recommend_labels_ll;
      LinearLayout rewardRecommendLabelsLl = ViewBindings.findChildViewById(rootView, id);
      if (rewardRecommendLabelsLl == null) {
        break missingId;
      }

      id = R.id.reward_recommend_navi_tv;
      KfTextView rewardRecommendNaviTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardRecommendNaviTv == null) {
        break missingId;
      }

      id = R.id.reward_recommend_right_container_ll;
      LinearLayout rewardRecommendRightContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (rewardRecommendRightContainerLl == null) {
        break missingId;
      }

      id = R.id.reward_recommend_tags_ll;
      LinearLayout rewardRecommendTagsLl = ViewBindings.findChildViewById(rootView, id);
      if (rewardRecommendTagsLl == null) {
        break missingId;
      }

      id = R.id.reward_recommend_title_tv;
      KfTextView rewardRecommendTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardRecommendTitleTv == null) {
        break missingId;
      }

      // Runs only when all eight lookups have found their views.
      return new RewardRecommendCardBinding((FrameLayout) rootView,
          rewardRecommendCardGradientHeaderView, rewardRecommendDistanceDescTv,
          rewardRecommendExtraInfoLl, rewardRecommendLabelsLl, rewardRecommendNaviTv,
          rewardRecommendRightContainerLl, rewardRecommendTagsLl, rewardRecommendTitleTv);
    }
    // The resource name makes the message readable by naming the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
