/*
 * Binds the hh_hotmapv2_reward_recommend_card_item_tag layout, a LinearLayout root with an icon
 * and a text view, to typed fields. inflate builds the tree and returns bind's result. bind checks
 * both children in order and throws a NullPointerException naming the first missing ID. The root
 * is exposed twice, as rootView and as rewardRecommendTagView.
 */
package gj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.hotmap.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class RewardRecommendTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView rewardRecommendTagIconIv;

  @NonNull
  public final KfTextView rewardRecommendTagTextTv;

  /**
   * Holds the same LinearLayout as rootView; bind fills both from the one root.
   */
  @NonNull
  public final LinearLayout rewardRecommendTagView;

  public RewardRecommendTagBinding(@NonNull LinearLayout rootView,
      @NonNull NetImageView rewardRecommendTagIconIv,
      @NonNull KfTextView rewardRecommendTagTextTv,
      @NonNull LinearLayout rewardRecommendTagView) {
    this.rootView = rootView;
    this.rewardRecommendTagIconIv = rewardRecommendTagIconIv;
    this.rewardRecommendTagTextTv = rewardRecommendTagTextTv;
    this.rewardRecommendTagView = rewardRecommendTagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardRecommendTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardRecommendTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; it is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.hh_hotmapv2_reward_recommend_card_item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardRecommendTagBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.reward_recommend_tag_icon_iv;
      NetImageView rewardRecommendTagIconIv = ViewBindings.findChildViewById(rootView, id);
      if (rewardRecommendTagIconIv == null) {
        break missingId;
      }

      // This lookup runs only after the icon was found; if both children are missing, the icon's
      // ID is the one reported.
      id = R.id.reward_recommend_tag_text_tv;
      KfTextView rewardRecommendTagTextTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardRecommendTagTextTv == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so its type must be LinearLayout or this cast
      // throws ClassCastException.
      LinearLayout rewardRecommendTagView = (LinearLayout) rootView;

      return new RewardRecommendTagBinding((LinearLayout) rootView, rewardRecommendTagIconIv,
          rewardRecommendTagTextTv, rewardRecommendTagView);
    }
    // id names the last lookup tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
