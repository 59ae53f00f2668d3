/*
 * Binds a LinearLayout-rooted layout with two NetImageView and two KfTextView children. inflate
 * builds the tree, bind finds the four children by id in a fixed order, and the constructor stores
 * them with the root in final fields. A missing child ends bind with a NullPointerException naming
 * the first missing id, so a binding is never returned with a null field.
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

public final class RecommendFeatureTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NetImageView ivRfGuideIcon;

  @NonNull
  public final NetImageView ivRfIcon;

  @NonNull
  public final KfTextView tvRfHighlightText;

  @NonNull
  public final KfTextView tvRfText;

  /**
   * No checks are made here; bind is the path that ensures each view was found.
   */
  public RecommendFeatureTagBinding(@NonNull LinearLayout root,
      @NonNull NetImageView ivRfGuideIcon, @NonNull NetImageView ivRfIcon,
      @NonNull KfTextView tvRfHighlightText, @NonNull KfTextView tvRfText) {
    this.root = root;
    this.ivRfGuideIcon = ivRfGuideIcon;
    this.ivRfIcon = ivRfIcon;
    this.tvRfHighlightText = tvRfHighlightText;
    this.tvRfText = tvRfText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendFeatureTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendFeatureTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens through addView when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_hotmapv2_recommend_card_item_feature_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendFeatureTagBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with both icons missing, iv_rf_guide_icon is
      // named because it is checked first.
      id = R.id.iv_rf_guide_icon;
      NetImageView ivRfGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRfGuideIcon == null) {
        break missingId;
      }

      id = R.id.iv_rf_icon;
      NetImageView ivRfIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRfIcon == null) {
        break missingId;
      }

      id = R.id.tv_rf_highlight_text;
      KfTextView tvRfHighlightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRfHighlightText == null) {
        break missingId;
      }

      id = R.id.tv_rf_text;
      KfTextView tvRfText = ViewBindings.findChildViewById(rootView, id);
      if (tvRfText == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type fails with a
      // ClassCastException.
      return new RecommendFeatureTagBinding((LinearLayout) rootView, ivRfGuideIcon, ivRfIcon,
          tvRfHighlightText, tvRfText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
