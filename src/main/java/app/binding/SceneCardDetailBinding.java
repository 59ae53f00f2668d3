/*
 * Binds the detail view of a scene card: a ConstraintLayout root plus five required children found
 * by id, and the root itself exposed a second time as rightCardLayout. The inflate overloads
 * create the view, optionally attach it to a parent, and pass it to bind. bind resolves the
 * children in order and throws for the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

public final class SceneCardDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOutsideLayout;

  @NonNull
  public final NetImageView rightCardBgIcon;

  @NonNull
  public final KfTextView rightCardContent;

  @NonNull
  public final NetImageView rightCardIcon;

  @NonNull
  public final ConstraintLayout rightCardLayout;

  @NonNull
  public final KfTextView rightCardTitle;

  public SceneCardDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOutsideLayout, @NonNull NetImageView rightCardBgIcon,
      @NonNull KfTextView rightCardContent, @NonNull NetImageView rightCardIcon,
      @NonNull ConstraintLayout rightCardLayout, @NonNull KfTextView rightCardTitle) {
    this.rootView = rootView;
    this.clOutsideLayout = clOutsideLayout;
    this.rightCardBgIcon = rightCardBgIcon;
    this.rightCardContent = rightCardContent;
    this.rightCardIcon = rightCardIcon;
    this.rightCardLayout = rightCardLayout;
    this.rightCardTitle = rightCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the root's layout_* attributes are not resolved into
   * LayoutParams.
   */
  @NonNull
  public static SceneCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns this layout's root rather than the parent. Attaching then
    // calls addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.hh_scene_card_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only below the root, so the root cannot be found by id. bind takes
   * rightCardLayout straight from rootView instead of looking it up.
   */
  @NonNull
  public static SceneCardDetailBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cl_outside_layout;
      ConstraintLayout clOutsideLayout = ViewBindings.findChildViewById(rootView, id);
      if (clOutsideLayout == null) {
        break missingId;
      }

      id = R.id.right_card_bg_icon;
      NetImageView rightCardBgIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightCardBgIcon == null) {
        break missingId;
      }

      id = R.id.right_card_content;
      KfTextView rightCardContent = ViewBindings.findChildViewById(rootView, id);
      if (rightCardContent == null) {
        break missingId;
      }

      id = R.id.right_card_icon;
      NetImageView rightCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightCardIcon == null) {
        break missingId;
      }

      // The root view itself is the right card layout.
      ConstraintLayout rightCardLayout = (ConstraintLayout) rootView;

      // Taking the root as rightCardLayout cannot fail, so a missing title still breaks out with
      // right_card_title. For example, if right_card_icon and right_card_title are both absent,
      // the message names right_card_icon, since it is checked first.
      id = R.id.right_card_title;
      KfTextView rightCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightCardTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rightCardLayout, so both fields
      // refer to the same ConstraintLayout.
      return new SceneCardDetailBinding((ConstraintLayout) rootView, clOutsideLayout,
          rightCardBgIcon, rightCardContent, rightCardIcon, rightCardLayout, rightCardTitle);
    }
    // Converts the failed id into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
