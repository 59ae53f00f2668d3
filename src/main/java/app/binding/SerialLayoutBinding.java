/*
 * Binds a constraint-layout screen that holds a grab button, cancel and confirm buttons and an
 * order card view. inflate creates the layout without attaching it, adds it to the parent only on
 * request, and passes the new root to bind. bind looks up each required child by id and throws if
 * any is absent.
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

import com.didi.sdk.business.core.broadorder.view.view.BroadOrderButton;
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderGrabButton;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.serial.view.SerialOrderCardView;

public final class SerialLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BroadOrderGrabButton btnBroadOrderGrab;

  @NonNull
  public final BroadOrderButton btnCancel;

  @NonNull
  public final BroadOrderButton btnConfirm;

  @NonNull
  public final SerialOrderCardView serialCard;

  public SerialLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BroadOrderGrabButton btnBroadOrderGrab, @NonNull BroadOrderButton btnCancel,
      @NonNull BroadOrderButton btnConfirm, @NonNull SerialOrderCardView serialCard) {
    this.rootView = rootView;
    this.btnBroadOrderGrab = btnBroadOrderGrab;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.serialCard = serialCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SerialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent's layout params apply to the inflated root,
    // while the flag alone decides whether it is added. If attachToParent is true and parent is
    // null, addView throws.
    View root = inflater.inflate(R.layout.hh_main_serial_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SerialLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found
    int id;
    // The labeled block exits at the first lookup that returns null and leaves id set to that
    // child's id. Lookups run in a fixed order, so if both buttons are missing the error names
    // btn_broad_order_grab.
    missingId: {
      id = R.id.btn_broad_order_grab;
      BroadOrderGrabButton btnBroadOrderGrab = ViewBindings.findChildViewById(rootView, id);
      if (btnBroadOrderGrab == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      BroadOrderButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      BroadOrderButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.serial_card;
      SerialOrderCardView serialCard = ViewBindings.findChildViewById(rootView, id);
      if (serialCard == null) {
        break missingId;
      }

      return new SerialLayoutBinding((ConstraintLayout) rootView, btnBroadOrderGrab, btnCancel,
          btnConfirm, serialCard);
    }
    // The exception message carries the full resource name of the missing id, which
    // getResourceName resolves through the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
