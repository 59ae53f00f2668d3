/*
 * Binds a dialog layout with a LinearLayout root and thirteen child views: two Buttons, one
 * TextView, two ImageViews, four layout containers and four plain Views. inflate builds the view
 * tree and hands it to bind. bind searches for each child in a fixed sequence and builds the
 * binding only once all thirteen are present. The first absent ID ends the search with a
 * NullPointerException that names it. The four fields typed as plain View accept a view of any
 * class under their IDs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;

/**
 * {@link ViewBinding} for {@link R.layout#hh_main_driver_sdk_ride_ex_dialog_layout}
 */
public final class RideExDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final FrameLayout iconTitleLayout;

  @NonNull
  public final View iconTitlebg;

  @NonNull
  public final ImageView imgTitleBg;

  @NonNull
  public final View itemBtnSep;

  @NonNull
  public final View ivIcon;

  @NonNull
  public final ImageView ivIconTitle;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final LinearLayout msgLayout;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView titleTv;

  /**
   * Arguments follow the order in which bind resolves the views; swapping two of the same type,
   * such as the two Buttons or two plain Views, would still compile but bind the wrong views.
   */
  public RideExDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull FrameLayout iconTitleLayout, @NonNull View iconTitlebg,
      @NonNull ImageView imgTitleBg, @NonNull View itemBtnSep, @NonNull View ivIcon,
      @NonNull ImageView ivIconTitle, @NonNull RelativeLayout layoutContent,
      @NonNull RelativeLayout layoutTitle, @NonNull LinearLayout msgLayout,
      @NonNull Button submitBtn, @NonNull View titleLine, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.iconTitleLayout = iconTitleLayout;
    this.iconTitlebg = iconTitlebg;
    this.imgTitleBg = imgTitleBg;
    this.itemBtnSep = itemBtnSep;
    this.ivIcon = ivIcon;
    this.ivIconTitle = ivIconTitle;
    this.layoutContent = layoutContent;
    this.layoutTitle = layoutTitle;
    this.msgLayout = msgLayout;
    this.submitBtn = submitBtn;
    this.titleLine = titleLine;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideExDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideExDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to addView below; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.hh_main_driver_sdk_ride_ex_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideExDialogBinding bind(@NonNull View rootView) {
    // id tracks the ID currently being searched, so the failure path after the block knows which
    // lookup broke out.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      // The generic lookup casts to Button at this assignment, so a different class under
      // cancel_btn raises ClassCastException rather than the missing-view error.
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.iconTitleLayout;
      FrameLayout iconTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconTitleLayout == null) {
        break missingId;
      }

      id = R.id.iconTitlebg;
      View iconTitlebg = ViewBindings.findChildViewById(rootView, id);
      if (iconTitlebg == null) {
        break missingId;
      }

      id = R.id.imgTitleBg;
      ImageView imgTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleBg == null) {
        break missingId;
      }

      id = R.id.item_btn_sep;
      View itemBtnSep = ViewBindings.findChildViewById(rootView, id);
      if (itemBtnSep == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      // ivIcon is declared as a plain View while ivIconTitle is an ImageView, so image-specific
      // calls on ivIcon need a cast.
      View ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIconTitle;
      ImageView ivIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTitle == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.msg_layout;
      LinearLayout msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.title_line;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirteen IDs were found.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new RideExDialogBinding((LinearLayout) rootView, cancelBtn, iconTitleLayout,
          iconTitlebg, imgTitleBg, itemBtnSep, ivIcon, ivIconTitle, layoutContent, layoutTitle,
          msgLayout, submitBtn, titleLine, titleTv);
    }
    // Example: if both title_line and title_tv are missing, title_line is searched first, so the
    // message names only title_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
