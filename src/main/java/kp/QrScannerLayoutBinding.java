/*
 * Wraps the QR scanner layout in a view binding. inflate builds the view tree from
 * R.layout.driver_sdk_layout_qrscanner, adds it to the parent itself when asked, and passes it to
 * bind. bind looks up the single required FrameLayout child and casts the root to RelativeLayout.
 * If the child is absent, bind throws a NullPointerException that names the missing id.
 */
package kp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.qrscan.R;

public final class QrScannerLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout qrCodeLayout;

  public QrScannerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout qrCodeLayout) {
    this.rootView = rootView;
    this.qrCodeLayout = qrCodeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrScannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent, so bind receives the RelativeLayout while parent still supplies layout params.
    View root = inflater.inflate(R.layout.driver_sdk_layout_qrscanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScannerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.qr_code_layout;
      FrameLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      return new QrScannerLayoutBinding((RelativeLayout) rootView, qrCodeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
