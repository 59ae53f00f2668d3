/*
 * Binds the hot map card layout to an object with one final field per view. The layout is a
 * RelativeLayout root with a popup button, a flow layout, several text views and a location icon.
 * The inflate overloads inflate the card layout and then call bind, which checks eight children by
 * id in a fixed order. bind returns the binding only when every child is present. Holders of the
 * binding read the fields directly and reach the card itself through getRoot.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.FlowLayout;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class ListenCardHotMapBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final KfTextView btnPopup;

  @NonNull
  public final FlowLayout flowlayout;

  @NonNull
  public final KfTextView hotMapBtn;

  @NonNull
  public final KfTextView hotMapExtText;

  @NonNull
  public final NetImageView hotMapRecommendLocationIcon;

  @NonNull
  public final KfTextView hotMapRecommendLocationText;

  @NonNull
  public final KfTextView hotMapRecommendLocationTitle;

  @NonNull
  public final KfTextView hotMapTitle;

  /**
   * Assigns the nine references without checking them; bind is the caller that rules out nulls
   * first.
   */
  public ListenCardHotMapBinding(@NonNull RelativeLayout rootView, @NonNull KfTextView btnPopup,
      @NonNull FlowLayout flowlayout, @NonNull KfTextView hotMapBtn,
      @NonNull KfTextView hotMapExtText, @NonNull NetImageView hotMapRecommendLocationIcon,
      @NonNull KfTextView hotMapRecommendLocationText,
      @NonNull KfTextView hotMapRecommendLocationTitle, @NonNull KfTextView hotMapTitle) {
    this.rootView = rootView;
    this.btnPopup = btnPopup;
    this.flowlayout = flowlayout;
    this.hotMapBtn = hotMapBtn;
    this.hotMapExtText = hotMapExtText;
    this.hotMapRecommendLocationIcon = hotMapRecommendLocationIcon;
    this.hotMapRecommendLocationText = hotMapRecommendLocationText;
    this.hotMapRecommendLocationTitle = hotMapRecommendLocationTitle;
    this.hotMapTitle = hotMapTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenCardHotMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching: the root is detached and has no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenCardHotMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card root is what comes back for bind, not the parent; the
    // parent, if any, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.hh_home_layout_listen_card_hot_map, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenCardHotMapBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_popup;
      // findChildViewById walks the descendants of rootView and returns null when no view has the
      // id, which triggers the break below.
      KfTextView btnPopup = ViewBindings.findChildViewById(rootView, id);
      if (btnPopup == null) {
        break missingId;
      }

      id = R.id.flowlayout;
      // The imported FlowLayout widget is the expected type, and a view with this id of another
      // class fails with ClassCastException on assignment.
      FlowLayout flowlayout = ViewBindings.findChildViewById(rootView, id);
      if (flowlayout == null) {
        break missingId;
      }

      id = R.id.hot_map_btn;
      KfTextView hotMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (hotMapBtn == null) {
        break missingId;
      }

      id = R.id.hot_map_ext_text;
      KfTextView hotMapExtText = ViewBindings.findChildViewById(rootView, id);
      if (hotMapExtText == null) {
        break missingId;
      }

      id = R.id.hot_map_recommend_location_icon;
      // As with the other lookups, a null here jumps past the constructor and the views already
      // found go unused.
      NetImageView hotMapRecommendLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendLocationIcon == null) {
        break missingId;
      }

      id = R.id.hot_map_recommend_location_text;
      KfTextView hotMapRecommendLocationText = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendLocationText == null) {
        break missingId;
      }

      id = R.id.hot_map_recommend_location_title;
      KfTextView hotMapRecommendLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRecommendLocationTitle == null) {
        break missingId;
      }

      id = R.id.hot_map_title;
      KfTextView hotMapTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotMapTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast requires the layout root to be of that type, or ClassCastException
      // is thrown.
      return new ListenCardHotMapBinding((RelativeLayout) rootView, btnPopup, flowlayout, hotMapBtn,
          hotMapExtText, hotMapRecommendLocationIcon, hotMapRecommendLocationText,
          hotMapRecommendLocationTitle, hotMapTitle);
    }
    // If the first seven lookups succeed and hot_map_title does not, id equals that last id and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
