/*
 * Builds or wraps a view tree rooted at a ConstraintLayout and holds typed references to five
 * views within it. Both inflate overloads pass the inflated root to bind, which looks up the five
 * ids in constructor order. bind returns a binding only when every view is found and otherwise
 * throws an exception naming the first missing id. The fields are final, so each binding stays
 * tied to the one tree it was built from.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.business.core.sfc.pre.view.SFCRouteDialogScheduleListView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * getRoot returns the ConstraintLayout passed to bind, and that root is the view to hand to
 * whatever hosts this layout.
 */
public final class TravelRouteScheduleDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout travelRouteDialogCancelLayout;

  @NonNull
  public final NetImageView travelRouteDialogCloseBtn;

  /**
   * Declared as plain View, so any view class under this id satisfies bind and callers get only
   * View methods.
   */
  @NonNull
  public final View travelRouteDialogGradientView;

  @NonNull
  public final SFCRouteDialogScheduleListView travelRouteDialogScheduleListView;

  @NonNull
  public final KfTextView travelRouteDialogTitleTv;

  /**
   * Assigns the references unchecked. Only bind verifies that each one was actually found before
   * calling this constructor.
   */
  public TravelRouteScheduleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout travelRouteDialogCancelLayout, @NonNull NetImageView travelRouteDialogCloseBtn,
      @NonNull View travelRouteDialogGradientView,
      @NonNull SFCRouteDialogScheduleListView travelRouteDialogScheduleListView,
      @NonNull KfTextView travelRouteDialogTitleTv) {
    this.rootView = rootView;
    this.travelRouteDialogCancelLayout = travelRouteDialogCancelLayout;
    this.travelRouteDialogCloseBtn = travelRouteDialogCloseBtn;
    this.travelRouteDialogGradientView = travelRouteDialogGradientView;
    this.travelRouteDialogScheduleListView = travelRouteDialogScheduleListView;
    this.travelRouteDialogTitleTv = travelRouteDialogTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelRouteScheduleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelRouteScheduleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so the inflater returns the
    // layout's own root. It is attached to parent below only when attachToParent is set.
    View root = inflater.inflate(R.layout.hh_sfc_travel_route_schedule_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelRouteScheduleDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a failed lookup can be reported by name.
    int id;
    // A break from any failed lookup lands after this block, and success returns from within it,
    // so the throw runs only when a view is missing.
    missingId: {
      id = R.id.travel_route_dialog_cancel_layout;
      RelativeLayout travelRouteDialogCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelRouteDialogCancelLayout == null) {
        break missingId;
      }

      // Example: if the cancel layout is found and this lookup returns null, the break leaves id
      // at R.id.travel_route_dialog_close_btn. The three later lookups are skipped, and the
      // message names the close button's id.
      id = R.id.travel_route_dialog_close_btn;
      NetImageView travelRouteDialogCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (travelRouteDialogCloseBtn == null) {
        break missingId;
      }

      id = R.id.travel_route_dialog_gradient_view;
      View travelRouteDialogGradientView = ViewBindings.findChildViewById(rootView, id);
      if (travelRouteDialogGradientView == null) {
        break missingId;
      }

      id = R.id.travel_route_dialog_schedule_list_view;
      // The generic lookup casts on assignment, so a view under this id that is not this list view
      // class throws ClassCastException rather than reporting a missing id.
      SFCRouteDialogScheduleListView travelRouteDialogScheduleListView = ViewBindings.findChildViewById(rootView, id);
      if (travelRouteDialogScheduleListView == null) {
        break missingId;
      }

      id = R.id.travel_route_dialog_title_tv;
      KfTextView travelRouteDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (travelRouteDialogTitleTv == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a ConstraintLayout fails here
      // even when every child was found.
      return new TravelRouteScheduleDialogBinding((ConstraintLayout) rootView,
          travelRouteDialogCancelLayout, travelRouteDialogCloseBtn, travelRouteDialogGradientView,
          travelRouteDialogScheduleListView, travelRouteDialogTitleTv);
    }
    // Turns the integer id left by the failing lookup into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
