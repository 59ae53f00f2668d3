/*
 * Binds the hh_hotmapv2_main_card_item_feature_tag layout, a LinearLayout root with one
 * NetImageView and two KfTextViews, to typed final fields. inflate builds the view tree and always
 * finishes in bind. bind finds each child by ID and throws at the first one missing, so a holder
 * it returns has no null field.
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

public final class FeatureTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView ivIcon;

  @NonNull
  public final KfTextView tvFeatureHighlightText;

  @NonNull
  public final KfTextView tvFeatureText;

  /**
   * Stores the views as given without checking them; bind is the path that verifies they exist.
   */
  public FeatureTagBinding(@NonNull LinearLayout rootView, @NonNull NetImageView ivIcon,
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
  public static FeatureTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand just below so bind
    // always receives the new root, not the parent.
    View root = inflater.inflate(R.layout.hh_hotmapv2_main_card_item_feature_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureTagBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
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

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new FeatureTagBinding((LinearLayout) rootView, ivIcon, tvFeatureHighlightText,
          tvFeatureText);
    }
    // id still holds the ID of the lookup that failed; if only tv_feature_text is missing, the
    // message ends in its full resource name, in the form package:id/tv_feature_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
