/*
 * Binds the business-area dialog layout, whose LinearLayout root holds two included layouts, two
 * RecyclerViews and a seat title. inflate creates the view tree and hands it to bind, and bind can
 * also be called on a tree inflated elsewhere. bind resolves each child in a fixed order and wraps
 * the two included layouts in their own bindings. It throws with the resource name of the first
 * child it cannot find.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;

public final class LayoutBusinessAreaDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The bottom and title sections are held as their own bindings, so their inner views are reached
   * through these objects.
   */
  @NonNull
  public final LayoutBottomBinding layoutBottom;

  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final RecyclerView rvCarList;

  @NonNull
  public final RecyclerView rvSeatList;

  @NonNull
  public final TextView tvSeatTitle;

  public LayoutBusinessAreaDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomBinding layoutBottom, @NonNull LayoutTitleBinding layoutTitle,
      @NonNull RecyclerView rvCarList, @NonNull RecyclerView rvSeatList,
      @NonNull TextView tvSeatTitle) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.layoutTitle = layoutTitle;
    this.rvCarList = rvCarList;
    this.rvSeatList = rvSeatList;
    this.tvSeatTitle = tvSeatTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBusinessAreaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBusinessAreaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only provides layout params here. A null parent is fine
    // unless attachToParent is true.
    View root = inflater.inflate(R.layout.hh_sfc_layout_business_area_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBusinessAreaDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.layout_bottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // Included layouts are bound as soon as they are found, so any failure inside
      // LayoutBottomBinding.bind happens before layout_title is looked up.
      LayoutBottomBinding binding_layoutBottom = LayoutBottomBinding.bind(layoutBottom);

      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      id = R.id.rv_car_list;
      RecyclerView rvCarList = ViewBindings.findChildViewById(rootView, id);
      if (rvCarList == null) {
        break missingId;
      }

      id = R.id.rv_seat_list;
      RecyclerView rvSeatList = ViewBindings.findChildViewById(rootView, id);
      if (rvSeatList == null) {
        break missingId;
      }

      id = R.id.tv_seat_title;
      TextView tvSeatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type raises
      // ClassCastException here, after all the child lookups have succeeded.
      return new LayoutBusinessAreaDialogBinding((LinearLayout) rootView, binding_layoutBottom,
          binding_layoutTitle, rvCarList, rvSeatList, tvSeatTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
