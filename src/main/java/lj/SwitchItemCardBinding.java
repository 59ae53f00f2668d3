/*
 * Binds a switch item card whose ConstraintLayout root holds an image, title and description
 * texts, a label ConstraintLayout and two label texts. The inflate overloads create the card from
 * its layout resource and feed the root to bind. bind resolves all six children in a fixed order
 * and builds the binding only when every one is found. Consumers then read the public final
 * fields, which never change after construction.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class SwitchItemCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clModesettingsLabel;

  @NonNull
  public final NetImageView ivSwitchItemCardImg;

  @NonNull
  public final KfTextView tvModesettingsLabel1;

  @NonNull
  public final KfTextView tvModesettingsLabel2;

  @NonNull
  public final KfTextView tvSwitchItemCardDesc;

  @NonNull
  public final KfTextView tvSwitchItemCardTitle;

  /**
   * Stores the root and six children as given, with no validation; bind is the path that checks
   * each one.
   */
  public SwitchItemCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clModesettingsLabel, @NonNull NetImageView ivSwitchItemCardImg,
      @NonNull KfTextView tvModesettingsLabel1, @NonNull KfTextView tvModesettingsLabel2,
      @NonNull KfTextView tvSwitchItemCardDesc, @NonNull KfTextView tvSwitchItemCardTitle) {
    this.rootView = rootView;
    this.clModesettingsLabel = clModesettingsLabel;
    this.ivSwitchItemCardImg = ivSwitchItemCardImg;
    this.tvModesettingsLabel1 = tvModesettingsLabel1;
    this.tvModesettingsLabel2 = tvModesettingsLabel2;
    this.tvSwitchItemCardDesc = tvSwitchItemCardDesc;
    this.tvSwitchItemCardTitle = tvSwitchItemCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added to parent by hand,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.hh_modesettings_layout_switch_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchItemCardBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cl_modesettings_label;
      ConstraintLayout clModesettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (clModesettingsLabel == null) {
        break missingId;
      }

      id = R.id.iv_switch_item_card_img;
      NetImageView ivSwitchItemCardImg = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchItemCardImg == null) {
        break missingId;
      }

      // The two label texts have separate ids; if label 1 is missing, label 2 is never checked and
      // the error names label 1.
      id = R.id.tv_modesettings_label_1;
      KfTextView tvModesettingsLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvModesettingsLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_modesettings_label_2;
      KfTextView tvModesettingsLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvModesettingsLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_switch_item_card_desc;
      KfTextView tvSwitchItemCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchItemCardDesc == null) {
        break missingId;
      }

      id = R.id.tv_switch_item_card_title;
      KfTextView tvSwitchItemCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchItemCardTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; because lookups search below
      // the root, clModesettingsLabel is never the root object itself.
      return new SwitchItemCardBinding((ConstraintLayout) rootView, clModesettingsLabel,
          ivSwitchItemCardImg, tvModesettingsLabel1, tvModesettingsLabel2, tvSwitchItemCardDesc,
          tvSwitchItemCardTitle);
    }
    // For example, if every child except tv_switch_item_card_title is found, id still holds that
    // id here and the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
