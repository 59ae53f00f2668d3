/*
 * Binds the update dialog layout: a LinearLayout root with an icon, an EditText, a progress
 * container holding a RingProgressBar and a value label, and a title. inflate builds the tree from
 * the layout resource, attaches it only on request, and passes it to bind, which resolves the six
 * children by id in a fixed order. If any is absent, bind throws NullPointerException naming the
 * first missing id, so a returned binding has all six fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.RingProgressBar;
import com.peltelin.driver.R;

public final class UpdateDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView updateDialogDownloadIcon;

  @NonNull
  public final EditText updateDialogMsgsEt;

  @NonNull
  public final LinearLayout updateDialogProgress;

  /**
   * bind assigns the lookup result to RingProgressBar, so a view of another class under this id
   * fails with ClassCastException.
   */
  @NonNull
  public final RingProgressBar updateDialogProgressBar;

  @NonNull
  public final TextView updateDialogProgressValue;

  @NonNull
  public final TextView updateDialogTitle;

  public UpdateDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView updateDialogDownloadIcon, @NonNull EditText updateDialogMsgsEt,
      @NonNull LinearLayout updateDialogProgress, @NonNull RingProgressBar updateDialogProgressBar,
      @NonNull TextView updateDialogProgressValue, @NonNull TextView updateDialogTitle) {
    this.rootView = rootView;
    this.updateDialogDownloadIcon = updateDialogDownloadIcon;
    this.updateDialogMsgsEt = updateDialogMsgsEt;
    this.updateDialogProgress = updateDialogProgress;
    this.updateDialogProgressBar = updateDialogProgressBar;
    this.updateDialogProgressValue = updateDialogProgressValue;
    this.updateDialogTitle = updateDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left off here so parent only lends layout params; addView below does the attaching
    // and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_main_update_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id names it.
    int id;
    // id is declared before this block so the throw after it can report which lookup broke out.
    missingId: {
      id = R.id.update_dialog_download_icon;
      ImageView updateDialogDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogDownloadIcon == null) {
        break missingId;
      }

      id = R.id.update_dialog_msgs_et;
      EditText updateDialogMsgsEt = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogMsgsEt == null) {
        break missingId;
      }

      id = R.id.update_dialog_progress;
      LinearLayout updateDialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogProgress == null) {
        break missingId;
      }

      // Example: if the first three lookups succeed and update_dialog_progress_bar is not found,
      // the break leaves id at R.id.update_dialog_progress_bar and the message carries that
      // resource name.
      id = R.id.update_dialog_progress_bar;
      RingProgressBar updateDialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogProgressBar == null) {
        break missingId;
      }

      id = R.id.update_dialog_progress_value;
      TextView updateDialogProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogProgressValue == null) {
        break missingId;
      }

      id = R.id.update_dialog_title;
      TextView updateDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found; a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view exception.
      return new UpdateDialogLayoutBinding((LinearLayout) rootView, updateDialogDownloadIcon,
          updateDialogMsgsEt, updateDialogProgress, updateDialogProgressBar,
          updateDialogProgressValue, updateDialogTitle);
    }
    // Reached only through a break; getResourceName maps the failed id back to its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
