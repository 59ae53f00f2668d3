/*
 * Binds the four required child views of the hh_share_dialog_jump_other_app_intercept layout,
 * whose root is a LinearLayout. inflate creates the layout and hands it to bind, which checks each
 * required ID in turn and throws a NullPointerException naming the first one not found, so no
 * binding is built with a missing view.
 */
package xp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.share.R;

/**
 * View binding for the hh_share_dialog_jump_other_app_intercept layout.
 */
public final class JumpInterceptDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView jumpInterceptCancelButton;

  @NonNull
  public final ImageView jumpInterceptChannelIcon;

  @NonNull
  public final TextView jumpInterceptChannelName;

  @NonNull
  public final TextView jumpInterceptTitle;

  public JumpInterceptDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView jumpInterceptCancelButton, @NonNull ImageView jumpInterceptChannelIcon,
      @NonNull TextView jumpInterceptChannelName, @NonNull TextView jumpInterceptTitle) {
    this.rootView = rootView;
    this.jumpInterceptCancelButton = jumpInterceptCancelButton;
    this.jumpInterceptChannelIcon = jumpInterceptChannelIcon;
    this.jumpInterceptChannelName = jumpInterceptChannelName;
    this.jumpInterceptTitle = jumpInterceptTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JumpInterceptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JumpInterceptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root, which bind requires; attaching is
    // done separately with addView.
    View root = inflater.inflate(R.layout.hh_share_dialog_jump_other_app_intercept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JumpInterceptDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.jump_intercept_cancel_button;
      // findChildViewById searches below rootView and yields null when no child has the ID.
      TextView jumpInterceptCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (jumpInterceptCancelButton == null) {
        break missingId;
      }

      id = R.id.jump_intercept_channel_icon;
      ImageView jumpInterceptChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (jumpInterceptChannelIcon == null) {
        break missingId;
      }

      id = R.id.jump_intercept_channel_name;
      TextView jumpInterceptChannelName = ViewBindings.findChildViewById(rootView, id);
      if (jumpInterceptChannelName == null) {
        break missingId;
      }

      id = R.id.jump_intercept_title;
      TextView jumpInterceptTitle = ViewBindings.findChildViewById(rootView, id);
      if (jumpInterceptTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new JumpInterceptDialogBinding((LinearLayout) rootView, jumpInterceptCancelButton,
          jumpInterceptChannelIcon, jumpInterceptChannelName, jumpInterceptTitle);
    }
    // The resource name of the failing ID, in package:id/name form, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
