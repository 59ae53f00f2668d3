/*
 * Gives typed access to the views of one item layout: a RelativeLayout root with a KfToggleView,
 * two NetImageView icons, three KfTextView labels and a LinearLayout title container. inflate
 * builds the layout from its resource and hands the root to bind. bind looks up each child by id
 * in a fixed order and calls the constructor only when all seven are present. If any child is
 * absent, it throws a NullPointerException naming the first missing id. The fields are final, so
 * each binding stays tied to the one view tree it was built from.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.KfToggleView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class GoodOrderSwitchItemBinding implements ViewBinding {
  /**
   * The same object that bind received as rootView; getRoot returns it so the caller can place the
   * whole item in a container.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final KfToggleView goodOrderSwitch;

  @NonNull
  public final NetImageView goodOrderSwitchDescIcon;

  @NonNull
  public final KfTextView goodOrderSwitchTag;

  @NonNull
  public final NetImageView goodOrderSwitchTagIcon;

  @NonNull
  public final LinearLayout goodOrderSwitchTitleContainer;

  @NonNull
  public final KfTextView goodOrderSwitchTitleTv;

  @NonNull
  public final KfTextView modeSettingSwitchDescTv;

  /**
   * Only stores the references; all lookup and checking happens in bind before this is called.
   */
  public GoodOrderSwitchItemBinding(@NonNull RelativeLayout root,
      @NonNull KfToggleView goodOrderSwitch, @NonNull NetImageView goodOrderSwitchDescIcon,
      @NonNull KfTextView goodOrderSwitchTag, @NonNull NetImageView goodOrderSwitchTagIcon,
      @NonNull LinearLayout goodOrderSwitchTitleContainer,
      @NonNull KfTextView goodOrderSwitchTitleTv, @NonNull KfTextView modeSettingSwitchDescTv) {
    this.root = root;
    this.goodOrderSwitch = goodOrderSwitch;
    this.goodOrderSwitchDescIcon = goodOrderSwitchDescIcon;
    this.goodOrderSwitchTag = goodOrderSwitchTag;
    this.goodOrderSwitchTagIcon = goodOrderSwitchTagIcon;
    this.goodOrderSwitchTitleContainer = goodOrderSwitchTitleContainer;
    this.goodOrderSwitchTitleTv = goodOrderSwitchTitleTv;
    this.modeSettingSwitchDescTv = modeSettingSwitchDescTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GoodOrderSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodOrderSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachment
    // stays false and addView follows instead. That way inflate returns the item root rather than
    // the parent, which is what bind needs. When attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.hh_modesettings_layout_good_order_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodOrderSwitchItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block and skips the return, so the code after the block
    // runs only when a view is missing, with id still holding that view's id.
    missingId: {
      id = R.id.good_order_switch;
      KfToggleView goodOrderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (goodOrderSwitch == null) {
        break missingId;
      }

      id = R.id.good_order_switch_desc_icon;
      NetImageView goodOrderSwitchDescIcon = ViewBindings.findChildViewById(rootView, id);
      if (goodOrderSwitchDescIcon == null) {
        break missingId;
      }

      id = R.id.good_order_switch_tag;
      KfTextView goodOrderSwitchTag = ViewBindings.findChildViewById(rootView, id);
      if (goodOrderSwitchTag == null) {
        break missingId;
      }

      id = R.id.good_order_switch_tag_icon;
      NetImageView goodOrderSwitchTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (goodOrderSwitchTagIcon == null) {
        break missingId;
      }

      id = R.id.good_order_switch_title_container;
      LinearLayout goodOrderSwitchTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (goodOrderSwitchTitleContainer == null) {
        break missingId;
      }

      id = R.id.good_order_switch_title_tv;
      KfTextView goodOrderSwitchTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (goodOrderSwitchTitleTv == null) {
        break missingId;
      }

      id = R.id.mode_setting_switch_desc_tv;
      KfTextView modeSettingSwitchDescTv = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingSwitchDescTv == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found; a root of any other class fails
      // here with ClassCastException.
      return new GoodOrderSwitchItemBinding((RelativeLayout) rootView, goodOrderSwitch,
          goodOrderSwitchDescIcon, goodOrderSwitchTag, goodOrderSwitchTagIcon,
          goodOrderSwitchTitleContainer, goodOrderSwitchTitleTv, modeSettingSwitchDescTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing tag icon gives a message ending in id/good_order_switch_tag_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
