/*
 * Binds the setting box layout, whose root is a ConstraintLayout rather than a LinearLayout, so
 * getRoot and the rootView field use that type. inflate builds the layout, and bind finds the
 * ImageView ivDestIconDefault and the two KfTextView children by id. bind throws a
 * NullPointerException naming the first one missing.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class SettingBoxBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDestIconDefault;

  @NonNull
  public final KfTextView setBoxTv;

  @NonNull
  public final KfTextView settingBoxCloseImg;

  public SettingBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDestIconDefault, @NonNull KfTextView setBoxTv,
      @NonNull KfTextView settingBoxCloseImg) {
    this.rootView = rootView;
    this.ivDestIconDefault = ivDestIconDefault;
    this.setBoxTv = setBoxTv;
    this.settingBoxCloseImg = settingBoxCloseImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is created detached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_modesettings_layout_setting_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBoxBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when the block is left early
    int id;
    missingId: {
      id = R.id.iv_dest_icon_default;
      ImageView ivDestIconDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDestIconDefault == null) {
        break missingId;
      }

      id = R.id.setBox_tv;
      KfTextView setBoxTv = ViewBindings.findChildViewById(rootView, id);
      if (setBoxTv == null) {
        break missingId;
      }

      // settingBoxCloseImg is bound as a KfTextView; a view of another class under this id fails
      // at the assignment with ClassCastException rather than at the null check.
      id = R.id.settingBox_close_img;
      KfTextView settingBoxCloseImg = ViewBindings.findChildViewById(rootView, id);
      if (settingBoxCloseImg == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so bind only works on views inflated from a layout
      // with that root type.
      return new SettingBoxBinding((ConstraintLayout) rootView, ivDestIconDefault, setBoxTv,
          settingBoxCloseImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
