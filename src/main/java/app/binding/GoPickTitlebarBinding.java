/*
 * Wraps a title-bar layout in thirteen typed fields: the root, eleven children found by id, and
 * mainLayout. The inflate overloads create the tree and delegate to bind, and bind resolves the
 * children in a fixed order before calling the constructor. A missing child ends bind with a
 * NullPointerException that names its id, so a binding is never built half-filled. mainLayout and
 * rootView are the same object, because bind takes mainLayout by casting the root. The root must
 * therefore be a RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding class for the `hh_main_gopick_titlebar_layout.xml` layout.
 */
public final class GoPickTitlebarBinding implements ViewBinding {
  /**
   * Same instance as mainLayout; either field can be used to reach the root.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addrLayout;

  @NonNull
  public final LinearLayout btnStartNavi;

  @NonNull
  public final TextView btnTextStartNavi;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgFrom;

  @NonNull
  public final LinearLayout imgLayout;

  @NonNull
  public final ImageView imgTo;

  @NonNull
  public final RelativeLayout layoutNavi;

  /**
   * Not an id lookup: bind fills this with the root itself, so it can never be missing.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView txtFrom;

  @NonNull
  public final TextView txtTo;

  public GoPickTitlebarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout addrLayout,
      @NonNull LinearLayout btnStartNavi, @NonNull TextView btnTextStartNavi, @NonNull View divider,
      @NonNull ImageView imgFrom, @NonNull LinearLayout imgLayout, @NonNull ImageView imgTo,
      @NonNull RelativeLayout layoutNavi, @NonNull RelativeLayout mainLayout,
      @NonNull LinearLayout timeLayout, @NonNull TextView txtFrom, @NonNull TextView txtTo) {
    this.rootView = rootView;
    this.addrLayout = addrLayout;
    this.btnStartNavi = btnStartNavi;
    this.btnTextStartNavi = btnTextStartNavi;
    this.divider = divider;
    this.imgFrom = imgFrom;
    this.imgLayout = imgLayout;
    this.imgTo = imgTo;
    this.layoutNavi = layoutNavi;
    this.mainLayout = mainLayout;
    this.timeLayout = timeLayout;
    this.txtFrom = txtFrom;
    this.txtTo = txtTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoPickTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root has no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoPickTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflater, and false defers attaching to the
    // explicit addView below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_main_gopick_titlebar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoPickTitlebarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    // Any break jumps past the return to the throw at the end, carrying the id of the lookup that
    // failed.
    missingId: {
      // Lookups run in this order, and only the first failure is reported. For example, if both
      // divider and txt_to are absent, the message names divider.
      id = R.id.addr_layout;
      LinearLayout addrLayout = ViewBindings.findChildViewById(rootView, id);
      if (addrLayout == null) {
        break missingId;
      }

      id = R.id.btn_start_navi;
      LinearLayout btnStartNavi = ViewBindings.findChildViewById(rootView, id);
      if (btnStartNavi == null) {
        break missingId;
      }

      id = R.id.btn_text_start_navi;
      TextView btnTextStartNavi = ViewBindings.findChildViewById(rootView, id);
      if (btnTextStartNavi == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_from;
      ImageView imgFrom = ViewBindings.findChildViewById(rootView, id);
      if (imgFrom == null) {
        break missingId;
      }

      id = R.id.img_layout;
      LinearLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.img_to;
      ImageView imgTo = ViewBindings.findChildViewById(rootView, id);
      if (imgTo == null) {
        break missingId;
      }

      id = R.id.layout_navi;
      RelativeLayout layoutNavi = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavi == null) {
        break missingId;
      }

      // This step cannot fail and leaves id unchanged. The next step overwrites id before
      // checking, so later error messages still name the right view.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.txt_from;
      TextView txtFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtFrom == null) {
        break missingId;
      }

      id = R.id.txt_to;
      TextView txtTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTo == null) {
        break missingId;
      }

      // The root is cast again here for rootView, so rootView and mainLayout receive one object
      // through two casts of the same reference.
      return new GoPickTitlebarBinding((RelativeLayout) rootView, addrLayout, btnStartNavi,
          btnTextStartNavi, divider, imgFrom, imgLayout, imgTo, layoutNavi, mainLayout, timeLayout,
          txtFrom, txtTo);
    }
    // Runs only after a break. getResourceName gives the full package:type/entry name of the
    // failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
