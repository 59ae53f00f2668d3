/*
 * Binds the slider bottom layout: inflate builds it, and bind finds the right image and the
 * SlidingButton under the root, failing with an exception that names whichever is absent first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.view.SlidingButton;

public final class SliderBottomBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final SlidingButton slButton;

  @NonNull
  public final FrameLayout slLayout;

  public SliderBottomBinding(@NonNull FrameLayout rootView, @NonNull ImageView rightImage,
      @NonNull SlidingButton slButton, @NonNull FrameLayout slLayout) {
    this.rootView = rootView;
    this.rightImage = rightImage;
    this.slButton = slButton;
    this.slLayout = slLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added to parent with addView, so parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.hh_main_slider_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderBottomBinding bind(@NonNull View rootView) {
    int id;
    // Only the image and the button are looked up; the id left set at a break names the missing
    // one for the message below.
    missingId: {
      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.sl_button;
      SlidingButton slButton = ViewBindings.findChildViewById(rootView, id);
      if (slButton == null) {
        break missingId;
      }

      // slLayout is not searched for: it is the root view itself, so both fields refer to the same
      // FrameLayout, and the root must be one or the cast throws.
      FrameLayout slLayout = (FrameLayout) rootView;

      return new SliderBottomBinding((FrameLayout) rootView, rightImage, slButton, slLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
