/*
 * Wraps the tag layout, whose root LinearLayout holds two text views. inflate builds the tree, and
 * bind checks for both text views and throws if either is absent. recommendTextView and rootView
 * end up as the same object, since bind casts the root for both.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class ListenCommonTagBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView hotMapRecommendHighlightText;

  @NonNull
  public final KfTextView hotMapRecommendText;

  @NonNull
  public final LinearLayout recommendTextView;

  public ListenCommonTagBinding(@NonNull LinearLayout rootView,
      @NonNull KfTextView hotMapRecommendHighlightText, @NonNull KfTextView hotMapRecommendText,
      @NonNull LinearLayout recommendTextView) {
    this.rootView = rootView;
    this.hotMapRecommendHighlightText = hotMapRecommendHighlightText;
    this.hotMapRecommendText = hotMapRecommendText;
    this.recommendTextView = recommendTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenCommonTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenCommonTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root, not the parent; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.hh_home_layout_listen_common_tag, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenCommonTagBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view's ID. For example, if
    // the highlight text is found but hot_map_recommend_text is not, the message names
    // hot_map_recommend_text.
    missingId: {
      id = R.id.hot_map_recommend_highlight_text;
      KfTextView hotMapRecommendHighlightText = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendHighlightText == null) {
        break missingId;
      }

      id = R.id.hot_map_recommend_text;
      KfTextView hotMapRecommendText = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendText == null) {
        break missingId;
      }

      // Taken from rootView rather than looked up, as the child lookup does not test the root view
      // itself.
      LinearLayout recommendTextView = (LinearLayout) rootView;

      return new ListenCommonTagBinding((LinearLayout) rootView, hotMapRecommendHighlightText,
          hotMapRecommendText, recommendTextView);
    }
    // Maps the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
