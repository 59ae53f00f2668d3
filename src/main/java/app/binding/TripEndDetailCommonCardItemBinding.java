/*
 * Binds one inflated layout with a ConstraintLayout root to five required child views: an
 * ImageView, a NetImageView and three RideTextViews. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks each id up in order and returns a complete binding, or throws
 * a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.ui.RideTextView;

public final class TripEndDetailCommonCardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final NetImageView nivIcon;

  @NonNull
  public final RideTextView rtvFeeText;

  @NonNull
  public final RideTextView rtvSubtitle;

  @NonNull
  public final RideTextView rtvTitle;

  /**
   * Only assigns fields and checks nothing, so bind is the path that guarantees every reference is
   * non-null.
   */
  public TripEndDetailCommonCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRightArrow, @NonNull NetImageView nivIcon,
      @NonNull RideTextView rtvFeeText, @NonNull RideTextView rtvSubtitle,
      @NonNull RideTextView rtvTitle) {
    this.rootView = rootView;
    this.ivRightArrow = ivRightArrow;
    this.nivIcon = nivIcon;
    this.rtvFeeText = rtvFeeText;
    this.rtvSubtitle = rtvSubtitle;
    this.rtvTitle = rtvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripEndDetailCommonCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripEndDetailCommonCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately below so that bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.hh_main_trip_end_detail_common_card_item, parent, false);
    // A true value requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripEndDetailCommonCardItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Any break leaves the block early and lands on the throw below; the return inside is the only
    // other way out.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. With
      // both iv_right_arrow and rtv_title absent, the message names iv_right_arrow.
      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.niv_icon;
      NetImageView nivIcon = ViewBindings.findChildViewById(rootView, id);
      if (nivIcon == null) {
        break missingId;
      }

      id = R.id.rtv_fee_text;
      RideTextView rtvFeeText = ViewBindings.findChildViewById(rootView, id);
      if (rtvFeeText == null) {
        break missingId;
      }

      id = R.id.rtv_subtitle;
      RideTextView rtvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rtvSubtitle == null) {
        break missingId;
      }

      id = R.id.rtv_title;
      RideTextView rtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rtvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here even
      // though every child was found.
      return new TripEndDetailCommonCardItemBinding((ConstraintLayout) rootView, ivRightArrow,
          nivIcon, rtvFeeText, rtvSubtitle, rtvTitle);
    }
    // getResourceName yields the package:type/entry form of the id for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
