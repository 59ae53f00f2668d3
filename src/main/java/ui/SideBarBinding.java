/*
 * Binds the side bar layout. inflate builds the tree, bind looks up seven required children in a
 * fixed order, and the constructor stores them with the ConstraintLayout root. The children are
 * the diverName and phone number text views, the row and image around that number, a background
 * frame and two RecyclerViews. Any absent child makes bind throw a NullPointerException naming it,
 * so every field of an instance built by bind is set.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class SideBarBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView diverName;

  @NonNull
  public final FrameLayout driverBgColorView;

  @NonNull
  public final KfTextView driverPhoneNum;

  @NonNull
  public final NetImageView driverPhoneNumImage;

  @NonNull
  public final LinearLayout driverPhoneNumView;

  /**
   * A separate list from sideBarRecyclerView; bind finds each one by its own ID.
   */
  @NonNull
  public final RecyclerView sideBarMedalsRecyclerView;

  @NonNull
  public final RecyclerView sideBarRecyclerView;

  public SideBarBinding(@NonNull ConstraintLayout rootView, @NonNull KfTextView diverName,
      @NonNull FrameLayout driverBgColorView, @NonNull KfTextView driverPhoneNum,
      @NonNull NetImageView driverPhoneNumImage, @NonNull LinearLayout driverPhoneNumView,
      @NonNull RecyclerView sideBarMedalsRecyclerView, @NonNull RecyclerView sideBarRecyclerView) {
    this.rootView = rootView;
    this.diverName = diverName;
    this.driverBgColorView = driverBgColorView;
    this.driverPhoneNum = driverPhoneNum;
    this.driverPhoneNumImage = driverPhoneNumImage;
    this.driverPhoneNumView = driverPhoneNumView;
    this.sideBarMedalsRecyclerView = sideBarMedalsRecyclerView;
    this.sideBarRecyclerView = sideBarRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflater returns this layout's root, not the parent.
    View root = inflater.inflate(R.layout.hh_home_layout_fragment_side_bar, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is set before each one, so a break leaves it on the first
    // missing view. For example, if only side_bar_recycler_view is absent, the six earlier lookups
    // succeed and the message names that ID.
    missingId: {
      id = R.id.diver_name;
      KfTextView diverName = ViewBindings.findChildViewById(rootView, id);
      if (diverName == null) {
        break missingId;
      }

      id = R.id.driver_bg_color_view;
      FrameLayout driverBgColorView = ViewBindings.findChildViewById(rootView, id);
      if (driverBgColorView == null) {
        break missingId;
      }

      id = R.id.driver_phone_num;
      KfTextView driverPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoneNum == null) {
        break missingId;
      }

      id = R.id.driver_phone_num_image;
      NetImageView driverPhoneNumImage = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoneNumImage == null) {
        break missingId;
      }

      id = R.id.driver_phone_num_view;
      LinearLayout driverPhoneNumView = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoneNumView == null) {
        break missingId;
      }

      id = R.id.side_bar_medals_recycler_view;
      RecyclerView sideBarMedalsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sideBarMedalsRecyclerView == null) {
        break missingId;
      }

      id = R.id.side_bar_recycler_view;
      RecyclerView sideBarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sideBarRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, or it throws
      // ClassCastException.
      return new SideBarBinding((ConstraintLayout) rootView, diverName, driverBgColorView,
          driverPhoneNum, driverPhoneNumImage, driverPhoneNumView, sideBarMedalsRecyclerView,
          sideBarRecyclerView);
    }
    // Resolves the ID to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
