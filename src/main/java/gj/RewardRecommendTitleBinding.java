/*
 * Binds a LinearLayout-rooted title layout holding one NetImageView. inflate builds the tree and
 * bind finds the icon by id, throwing a NullPointerException with the icon's resource name when it
 * is absent.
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
import com.didi.sdk.tools.widgets.NetImageView;

public final class RewardRecommendTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NetImageView rewardRecommendTitleIcon;

  public RewardRecommendTitleBinding(@NonNull LinearLayout root,
      @NonNull NetImageView rewardRecommendTitleIcon) {
    this.root = root;
    this.rewardRecommendTitleIcon = rewardRecommendTitleIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RewardRecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no parent layout params apply until the caller adds the
    // root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params. addView does the attaching and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_hotmapv2_item_reward_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardRecommendTitleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The single lookup means the throw below can only name reward_recommend_title_icon.
    missingId: {
      id = R.id.reward_recommend_title_icon;
      NetImageView rewardRecommendTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardRecommendTitleIcon == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; another root type fails with a
      // ClassCastException.
      return new RewardRecommendTitleBinding((LinearLayout) rootView, rewardRecommendTitleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
