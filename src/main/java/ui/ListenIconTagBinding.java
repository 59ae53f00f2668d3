/*
 * Wraps the listen icon tag layout, whose root is a LinearLayout holding an image, two text views
 * and a spacer. bind finds the image, the highlight text, the plain text and the spacer in that
 * order, stops at the first one that is absent, and reports its resource name. inflate builds the
 * tree and hands its root to bind, optionally adding it to a parent first.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class ListenIconTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView hotMapRecommendIcon;

  @NonNull
  public final KfTextView hotMapRecommendIconHighlightText;

  @NonNull
  public final KfTextView hotMapRecommendIconText;

  /**
   * Holds the same LinearLayout object as rootView, so changes made through either field affect
   * one view.
   */
  @NonNull
  public final LinearLayout recommendIconView;

  @NonNull
  public final Space sPaddingView;

  public ListenIconTagBinding(@NonNull LinearLayout rootView,
      @NonNull NetImageView hotMapRecommendIcon,
      @NonNull KfTextView hotMapRecommendIconHighlightText,
      @NonNull KfTextView hotMapRecommendIconText, @NonNull LinearLayout recommendIconView,
      @NonNull Space sPaddingView) {
    this.rootView = rootView;
    this.hotMapRecommendIcon = hotMapRecommendIcon;
    this.hotMapRecommendIconHighlightText = hotMapRecommendIconHighlightText;
    this.hotMapRecommendIconText = hotMapRecommendIconText;
    this.recommendIconView = recommendIconView;
    this.sPaddingView = sPaddingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenIconTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenIconTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout parameters;
    // the addView call below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_home_layout_listen_icon_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenIconTagBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id holds the one last tried; if the highlight text is found
    // but the plain text is not, the break leaves id at hot_map_recommend_icon_text and that name
    // appears in the exception.
    missingId: {
      id = R.id.hot_map_recommend_icon;
      NetImageView hotMapRecommendIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendIcon == null) {
        break missingId;
      }

      id = R.id.hot_map_recommend_icon_highlight_text;
      KfTextView hotMapRecommendIconHighlightText = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendIconHighlightText == null) {
        break missingId;
      }

      id = R.id.hot_map_recommend_icon_text;
      KfTextView hotMapRecommendIconText = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendIconText == null) {
        break missingId;
      }

      // The root view itself is the recommend icon container.
      LinearLayout recommendIconView = (LinearLayout) rootView;

      // recommendIconView comes from a cast rather than a lookup, so it can never be the view
      // reported missing, and a root that is not a LinearLayout fails with ClassCastException
      // before this spacer lookup.
      id = R.id.s_padding_view;
      Space sPaddingView = ViewBindings.findChildViewById(rootView, id);
      if (sPaddingView == null) {
        break missingId;
      }

      return new ListenIconTagBinding((LinearLayout) rootView, hotMapRecommendIcon,
          hotMapRecommendIconHighlightText, hotMapRecommendIconText, recommendIconView, sPaddingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
