/*
 * Holds typed references to the five views of a home card item: a background, an image and three
 * text views for title, content and button. inflate creates the view tree from the card layout and
 * hands its root to bind, which finds each child by id in a fixed order and fails fast on the
 * first absent one. The resulting object only keeps the references, so callers read fields rather
 * than searching the tree again.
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
import com.didi.sdk.tools.widgets.NetImageView;

public final class HomeCardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed only as View, so any view class under this id in the layout is accepted.
   */
  @NonNull
  public final View homeCardBg;

  @NonNull
  public final KfTextView homeCardBtn;

  @NonNull
  public final KfTextView homeCardContent;

  @NonNull
  public final NetImageView homeCardImg;

  @NonNull
  public final KfTextView homeCardTitle;

  public HomeCardItemBinding(@NonNull LinearLayout rootView, @NonNull View homeCardBg,
      @NonNull KfTextView homeCardBtn, @NonNull KfTextView homeCardContent,
      @NonNull NetImageView homeCardImg, @NonNull KfTextView homeCardTitle) {
    this.rootView = rootView;
    this.homeCardBg = homeCardBg;
    this.homeCardBtn = homeCardBtn;
    this.homeCardContent = homeCardContent;
    this.homeCardImg = homeCardImg;
    this.homeCardTitle = homeCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches on its own; with true it would return parent
    // instead of the inflated root, and bind would then run on the wrong view.
    View root = inflater.inflate(R.layout.hh_home_layout_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.home_card_bg;
      View homeCardBg = ViewBindings.findChildViewById(rootView, id);
      if (homeCardBg == null) {
        break missingId;
      }

      id = R.id.home_card_btn;
      KfTextView homeCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeCardBtn == null) {
        break missingId;
      }

      id = R.id.home_card_content;
      KfTextView homeCardContent = ViewBindings.findChildViewById(rootView, id);
      if (homeCardContent == null) {
        break missingId;
      }

      id = R.id.home_card_img;
      NetImageView homeCardImg = ViewBindings.findChildViewById(rootView, id);
      if (homeCardImg == null) {
        break missingId;
      }

      id = R.id.home_card_title;
      KfTextView homeCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeCardTitle == null) {
        break missingId;
      }

      return new HomeCardItemBinding((LinearLayout) rootView, homeCardBg, homeCardBtn,
          homeCardContent, homeCardImg, homeCardTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
