/*
 * Gives typed access to the views of the address tip layout, which is a LinearLayout root holding
 * one KfTextView with the address. Both inflate overloads end in bind, which looks up the text
 * view under the root and builds the holder from the two views. Either the binding comes back with
 * both views set, or bind throws, naming the resource ID it could not find.
 */
package eo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.map.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class AddressTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView tvAddress;

  public AddressTipBinding(@NonNull LinearLayout rootView, @NonNull KfTextView tvAddress
      ) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so the root passed to bind
    // is always the inflated layout itself and never the parent group.
    View root = inflater.inflate(R.layout.view_address_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressTipBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block returns early on success; breaking out of it falls through to the error
    // path with the ID that failed.
    missingId: {
      id = R.id.tv_address;
      KfTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AddressTipBinding((LinearLayout) rootView, tvAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
