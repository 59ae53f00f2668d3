/*
 * Binds the travel confirmation dialog layout, exposing nested bindings for its included bottom
 * and title sections alongside two lists and a seat title. Both inflate paths end in bind, which
 * looks the five required children up in a fixed order. It wraps each included section in its own
 * binding as soon as it is found. bind either returns a filled binding or throws naming the first
 * id it could not find.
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

public final class TravelConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Built by LayoutBottomBinding.bind from the included view, so the bottom section's children are
   * reached through this object rather than looked up again.
   */
  @NonNull
  public final LayoutBottomBinding layoutBottom;

  /**
   * Built the same way by LayoutTitleBinding.bind from the included title view.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final RecyclerView rvCarList;

  @NonNull
  public final RecyclerView rvSeatList;

  @NonNull
  public final TextView tvSeatTitle;

  public TravelConfirmDialogBinding(@NonNull LinearLayout rootView,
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
  public static TravelConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the dialog's own root even when a parent is
    // given; the parent only supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.hh_sfc_layout_travel_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelConfirmDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Any break skips the return, leaving id at the lookup that failed. For example, if
    // layout_bottom and layout_title are found but rv_car_list is not, id is R.id.rv_car_list and
    // the exception names it.
    missingId: {
      id = R.id.layout_bottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      // Built right after its null check and before the later lookups; if a later view is missing,
      // this nested binding is dropped along with the rest.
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

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException instead of
      // the missing-view exception.
      return new TravelConfirmDialogBinding((LinearLayout) rootView, binding_layoutBottom,
          binding_layoutTitle, rvCarList, rvSeatList, tvSeatTitle);
    }
    // Reached only through a break; the resource name in the message identifies which required
    // child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
