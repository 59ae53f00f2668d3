/*
 * Holds typed references to the extended QR scan screen: a RelativeLayout root with a back image,
 * a KfTextView message, a light image, the light's LinearLayout container and a FrameLayout
 * preview. inflate builds the tree from R.layout.driver_sdk_activity_scanqr_extend and hands it to
 * bind. bind resolves each child in a fixed order and creates the binding only when all five are
 * found.
 */
package kp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.foundation.qrscan.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class ScanqrExtendBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView mIvQrScanBack;

  @NonNull
  public final KfTextView mMsgTextView;

  @NonNull
  public final AppCompatImageView mScannerLight;

  @NonNull
  public final LinearLayout mScanqrLightContainer;

  @NonNull
  public final FrameLayout preview;

  public ScanqrExtendBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView mIvQrScanBack, @NonNull KfTextView mMsgTextView,
      @NonNull AppCompatImageView mScannerLight, @NonNull LinearLayout mScanqrLightContainer,
      @NonNull FrameLayout preview) {
    this.rootView = rootView;
    this.mIvQrScanBack = mIvQrScanBack;
    this.mMsgTextView = mMsgTextView;
    this.mScannerLight = mScannerLight;
    this.mScanqrLightContainer = mScanqrLightContainer;
    this.preview = preview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanqrExtendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanqrExtendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root, so the manual addView below
    // is the only attachment.
    View root = inflater.inflate(R.layout.driver_sdk_activity_scanqr_extend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanqrExtendBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block to report its id.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id of the view that
    // was not found. For example, if mMsgTextView is missing, the exception names
    // R.id.mMsgTextView and the last three lookups never run.
    missingId: {
      id = R.id.mIvQrScanBack;
      AppCompatImageView mIvQrScanBack = ViewBindings.findChildViewById(rootView, id);
      if (mIvQrScanBack == null) {
        break missingId;
      }

      id = R.id.mMsgTextView;
      KfTextView mMsgTextView = ViewBindings.findChildViewById(rootView, id);
      if (mMsgTextView == null) {
        break missingId;
      }

      id = R.id.mScannerLight;
      AppCompatImageView mScannerLight = ViewBindings.findChildViewById(rootView, id);
      if (mScannerLight == null) {
        break missingId;
      }

      id = R.id.mScanqrLightContainer;
      LinearLayout mScanqrLightContainer = ViewBindings.findChildViewById(rootView, id);
      if (mScanqrLightContainer == null) {
        break missingId;
      }

      id = R.id.preview;
      FrameLayout preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root is cast rather than checked, so bind expects a RelativeLayout root; a root of any
      // other type ends in a ClassCastException.
      return new ScanqrExtendBinding((RelativeLayout) rootView, mIvQrScanBack, mMsgTextView,
          mScannerLight, mScanqrLightContainer, preview);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
