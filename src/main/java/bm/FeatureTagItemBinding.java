/*
 * Wraps the feature tag item layout in a holder for its LinearLayout root, one NetImageView and
 * two KfTextViews. inflate builds the tree and hands it to bind, which finds the three children in
 * order and throws naming the first one absent.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class FeatureTagItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView ivIcon;

  @NonNull
  public final KfTextView tvFeatureHighlightText;

  @NonNull
  public final KfTextView tvFeatureText;

  /**
   * Takes the views as given; only bind checks that each exists.
   */
  public FeatureTagItemBinding(@NonNull LinearLayout rootView, @NonNull NetImageView ivIcon,
      @NonNull KfTextView tvFeatureHighlightText, @NonNull KfTextView tvFeatureText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvFeatureHighlightText = tvFeatureHighlightText;
    this.tvFeatureText = tvFeatureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, the view bind expects, and the
    // parent, if any, still sets its layout params.
    View root = inflater.inflate(R.layout.hh_state_detection_hotmapv2_main_card_item_feature_tag, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureTagItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first null lookup breaks out with id set to that view; if iv_icon is found but
    // tv_feature_highlight_text is not, tv_feature_text is never looked up.
    missingId: {
      id = R.id.iv_icon;
      NetImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_feature_highlight_text;
      KfTextView tvFeatureHighlightText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureHighlightText == null) {
        break missingId;
      }

      id = R.id.tv_feature_text;
      KfTextView tvFeatureText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FeatureTagItemBinding((LinearLayout) rootView, ivIcon, tvFeatureHighlightText,
          tvFeatureText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
