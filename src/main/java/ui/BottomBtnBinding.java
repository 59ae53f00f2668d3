/*
 * Gives typed access to the four views of the bottom button layout, looking each one up once when
 * the binding is built. inflate adds the layout's contents directly into a caller-supplied parent
 * and then binds against that parent. bind can also be called on any view that already contains
 * the required children. The constructor is reached only after all four lookups succeed, so every
 * field is non-null once created.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class BottomBtnBinding implements ViewBinding {
  /**
   * When created through inflate, this is the parent that was passed in, not a view created from
   * the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final NetImageView homeBottomBtnIcon;

  @NonNull
  public final KfTextView homeBottomBtnTxt;

  @NonNull
  public final NetImageView homeModelSettingsImg;

  @NonNull
  public final View viewPlaceholder;

  public BottomBtnBinding(@NonNull View rootView, @NonNull NetImageView homeBottomBtnIcon,
      @NonNull KfTextView homeBottomBtnTxt, @NonNull NetImageView homeModelSettingsImg,
      @NonNull View viewPlaceholder) {
    this.rootView = rootView;
    this.homeBottomBtnIcon = homeBottomBtnIcon;
    this.homeBottomBtnTxt = homeBottomBtnTxt;
    this.homeModelSettingsImg = homeModelSettingsImg;
    this.viewPlaceholder = viewPlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the two-argument inflate attaches the inflated
    // views only when given a parent, and bind below searches that parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated straight into the parent, which then serves as the root.
    inflater.inflate(R.layout.hh_home_layout_bottom_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static BottomBtnBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its search, so a break leaves id on the first view not found;
    // if the icon is found but the text is not, the message names home_bottom_btn_txt.
    missingId: {
      id = R.id.home_bottom_btn_icon;
      NetImageView homeBottomBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomBtnIcon == null) {
        break missingId;
      }

      id = R.id.home_bottom_btn_txt;
      KfTextView homeBottomBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomBtnTxt == null) {
        break missingId;
      }

      id = R.id.home_model_settings_img;
      NetImageView homeModelSettingsImg = ViewBindings.findChildViewById(rootView, id);
      if (homeModelSettingsImg == null) {
        break missingId;
      }

      id = R.id.view_placeholder;
      View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      return new BottomBtnBinding(rootView, homeBottomBtnIcon, homeBottomBtnTxt,
          homeModelSettingsImg, viewPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
