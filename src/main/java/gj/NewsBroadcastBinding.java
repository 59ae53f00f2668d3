/*
 * Binds a layout whose LinearLayout root holds an icon and a text view. inflate builds the tree,
 * and bind looks up the two children by id, failing with a NullPointerException that names the
 * first missing one. The root serves twice, as root and as llNewsBroadcast, so both fields refer
 * to one view.
 */
package gj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.hotmap.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class NewsBroadcastBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NetImageView ivNewsBroadcastIcon;

  @NonNull
  public final LinearLayout llNewsBroadcast;

  @NonNull
  public final KfTextView tvNewsBroadcast;

  public NewsBroadcastBinding(@NonNull LinearLayout root,
      @NonNull NetImageView ivNewsBroadcastIcon, @NonNull LinearLayout llNewsBroadcast,
      @NonNull KfTextView tvNewsBroadcast) {
    this.root = root;
    this.ivNewsBroadcastIcon = ivNewsBroadcastIcon;
    this.llNewsBroadcast = llNewsBroadcast;
    this.tvNewsBroadcast = tvNewsBroadcast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root rather than the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.hh_hotmapv2_item_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsBroadcastBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A miss breaks out to the throw below with id still set to the view that was not found.
    missingId: {
      id = R.id.iv_news_broadcast_icon;
      NetImageView ivNewsBroadcastIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsBroadcastIcon == null) {
        break missingId;
      }

      // The root view itself is the broadcast container.
      LinearLayout llNewsBroadcast = (LinearLayout) rootView;

      id = R.id.tv_news_broadcast;
      KfTextView tvNewsBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsBroadcast == null) {
        break missingId;
      }

      // root and llNewsBroadcast are the same object, so changes made through either field act on
      // one view.
      return new NewsBroadcastBinding((LinearLayout) rootView, ivNewsBroadcastIcon,
          llNewsBroadcast, tvNewsBroadcast);
    }
    // getResourceName turns the id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
