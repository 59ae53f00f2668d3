/*
 * Binds a home-screen title bar whose layout is inflated straight into a caller-supplied container
 * rather than under a root of its own. inflate adds the layout's views to parent and then calls
 * bind on parent. The container itself therefore becomes the binding's root, and the eight
 * children are searched for inside it. bind keeps each found view in a final field. A child that
 * cannot be found ends binding with a NullPointerException naming its resource. Because the root
 * is the container, getRoot returns a plain View and bind makes no cast.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.peltelin.driver.home.component.mainview.widgets.msg.HomeMsgRedDotView;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.google.android.material.tabs.TabLayout;

public final class HomeTitleViewBinding implements ViewBinding {
  /**
   * The container the layout was inflated into when the binding is built by inflate. Otherwise it
   * is whatever View was handed to bind.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final NetImageView danlailePopRightsIconIv;

  @NonNull
  public final AutoFitNetImageView homeLogoView;

  @NonNull
  public final TabLayout homeTabs;

  @NonNull
  public final ConstraintLayout msgCenterBtn;

  @NonNull
  public final AutoFitNetImageView msgCenterIcon;

  @NonNull
  public final HomeMsgRedDotView msgTipsDotView;

  @NonNull
  public final AutoFitNetImageView personCenterIcon;

  @NonNull
  public final LinearLayout personalCenterBtn;

  /**
   * Stores references without checking them; bind is what ensures each one was found.
   */
  public HomeTitleViewBinding(@NonNull View rootView,
      @NonNull NetImageView danlailePopRightsIconIv, @NonNull AutoFitNetImageView homeLogoView,
      @NonNull TabLayout homeTabs, @NonNull ConstraintLayout msgCenterBtn,
      @NonNull AutoFitNetImageView msgCenterIcon, @NonNull HomeMsgRedDotView msgTipsDotView,
      @NonNull AutoFitNetImageView personCenterIcon, @NonNull LinearLayout personalCenterBtn) {
    this.rootView = rootView;
    this.danlailePopRightsIconIv = danlailePopRightsIconIv;
    this.homeLogoView = homeLogoView;
    this.homeTabs = homeTabs;
    this.msgCenterBtn = msgCenterBtn;
    this.msgCenterIcon = msgCenterIcon;
    this.msgTipsDotView = msgTipsDotView;
    this.personCenterIcon = personCenterIcon;
    this.personalCenterBtn = personalCenterBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation alone does not stop a null caller. This check fails fast with a
    // message naming the argument before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate has a non-null root, so it attaches the inflated views to parent
    // and returns parent. The return value is unused because bind searches parent directly.
    inflater.inflate(R.layout.hh_home_title_view_layout, parent);
    // Children are looked up beneath parent as a whole. If parent already held views carrying
    // these IDs, the first match found under parent is what gets bound.
    return HomeTitleViewBinding.bind(parent);
  }

  @NonNull
  public static HomeTitleViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Eight lookups, each of which can end the block early. Example: if home_tabs is missing, the
    // pop icon and logo have already been found but are dropped. id then equals home_tabs, and
    // that name goes into the message.
    missingId: {
      id = R.id.danlaile_pop_rights_icon_iv;
      NetImageView danlailePopRightsIconIv = ViewBindings.findChildViewById(rootView, id);
      if (danlailePopRightsIconIv == null) {
        break missingId;
      }

      id = R.id.home_logo_view;
      AutoFitNetImageView homeLogoView = ViewBindings.findChildViewById(rootView, id);
      if (homeLogoView == null) {
        break missingId;
      }

      id = R.id.home_tabs;
      TabLayout homeTabs = ViewBindings.findChildViewById(rootView, id);
      if (homeTabs == null) {
        break missingId;
      }

      id = R.id.msg_center_btn;
      ConstraintLayout msgCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (msgCenterBtn == null) {
        break missingId;
      }

      id = R.id.msg_center_icon;
      AutoFitNetImageView msgCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgCenterIcon == null) {
        break missingId;
      }

      id = R.id.msg_tips_dot_view;
      HomeMsgRedDotView msgTipsDotView = ViewBindings.findChildViewById(rootView, id);
      if (msgTipsDotView == null) {
        break missingId;
      }

      id = R.id.person_center_icon;
      AutoFitNetImageView personCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (personCenterIcon == null) {
        break missingId;
      }

      id = R.id.personal_center_btn;
      LinearLayout personalCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (personalCenterBtn == null) {
        break missingId;
      }

      return new HomeTitleViewBinding(rootView, danlailePopRightsIconIv, homeLogoView, homeTabs,
          msgCenterBtn, msgCenterIcon, msgTipsDotView, personCenterIcon, personalCenterBtn);
    }
    // Converts the failing integer ID into its resource name so the exception identifies which
    // child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
