/*
 * Wraps the text carousel layout as a ViewBinding over a ConstraintLayout root, exposing nine
 * views: eight children found by id and hhHomeVerticalCarouselBg, which is the root itself.
 * inflate builds the tree, and bind resolves the children in a fixed order, returning the binding
 * when all exist and throwing on the first absent one.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.NetImageView;

public final class TextCarouselLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout hhHomeVerticalCarousel;

  @NonNull
  public final ImageView hhHomeVerticalCarouselArrow;

  /**
   * Always the same object as rootView; bind fills it from the root rather than by lookup, since
   * findChildViewById searches only beneath the root and would never match the root's own id.
   */
  @NonNull
  public final ConstraintLayout hhHomeVerticalCarouselBg;

  @NonNull
  public final TextView hhHomeVerticalCarouselContent;

  @NonNull
  public final NetImageView hhHomeVerticalCarouselImg;

  @NonNull
  public final NetImageView hhHomeVerticalCarouselRightImg;

  @NonNull
  public final TextView hhHomeVerticalCarouselTitle;

  @NonNull
  public final ImageView hhTitleLeftImg;

  /**
   * Typed as plain View, so any widget with id view satisfies the lookup and callers get no
   * narrower type.
   */
  @NonNull
  public final View view;

  public TextCarouselLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout hhHomeVerticalCarousel,
      @NonNull ImageView hhHomeVerticalCarouselArrow,
      @NonNull ConstraintLayout hhHomeVerticalCarouselBg,
      @NonNull TextView hhHomeVerticalCarouselContent, @NonNull NetImageView hhHomeVerticalCarouselImg,
      @NonNull NetImageView hhHomeVerticalCarouselRightImg, @NonNull TextView hhHomeVerticalCarouselTitle,
      @NonNull ImageView hhTitleLeftImg, @NonNull View view) {
    this.rootView = rootView;
    this.hhHomeVerticalCarousel = hhHomeVerticalCarousel;
    this.hhHomeVerticalCarouselArrow = hhHomeVerticalCarouselArrow;
    this.hhHomeVerticalCarouselBg = hhHomeVerticalCarouselBg;
    this.hhHomeVerticalCarouselContent = hhHomeVerticalCarouselContent;
    this.hhHomeVerticalCarouselImg = hhHomeVerticalCarouselImg;
    this.hhHomeVerticalCarouselRightImg = hhHomeVerticalCarouselRightImg;
    this.hhHomeVerticalCarouselTitle = hhHomeVerticalCarouselTitle;
    this.hhTitleLeftImg = hhTitleLeftImg;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextCarouselLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextCarouselLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below so the returned view is the layout root; with
    // attachToParent true a null parent throws there.
    View root = inflater.inflate(R.layout.hh_home_layout_text_carousel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextCarouselLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, fail with its resource name.
    int id;
    missingId: {
      // Lookups go carousel, arrow, content, img, right img, title, title left img, view; the
      // background step between arrow and content cannot fail.
      LinearLayout hhHomeVerticalCarousel = ViewBindings.findChildViewById(rootView, R.id.hh_home_vertical_carousel);
      if (hhHomeVerticalCarousel == null) {
        id = R.id.hh_home_vertical_carousel;
        break missingId;
      }

      ImageView hhHomeVerticalCarouselArrow = ViewBindings.findChildViewById(rootView, R.id.hh_home_vertical_carousel_arrow);
      if (hhHomeVerticalCarouselArrow == null) {
        id = R.id.hh_home_vertical_carousel_arrow;
        break missingId;
      }

      // The background layout is the root view itself.
      ConstraintLayout hhHomeVerticalCarouselBg = (ConstraintLayout) rootView;

      // Example: a layout lacking both the content and title ids fails here on content, since that
      // check comes first.
      TextView hhHomeVerticalCarouselContent = ViewBindings.findChildViewById(rootView, R.id.hh_home_vertical_carousel_content);
      if (hhHomeVerticalCarouselContent == null) {
        id = R.id.hh_home_vertical_carousel_content;
        break missingId;
      }

      NetImageView hhHomeVerticalCarouselImg = ViewBindings.findChildViewById(rootView, R.id.hh_home_vertical_carousel_img);
      if (hhHomeVerticalCarouselImg == null) {
        id = R.id.hh_home_vertical_carousel_img;
        break missingId;
      }

      NetImageView hhHomeVerticalCarouselRightImg = ViewBindings.findChildViewById(rootView, R.id.hh_home_vertical_carousel_right_img);
      if (hhHomeVerticalCarouselRightImg == null) {
        id = R.id.hh_home_vertical_carousel_right_img;
        break missingId;
      }

      TextView hhHomeVerticalCarouselTitle = ViewBindings.findChildViewById(rootView, R.id.hh_home_vertical_carousel_title);
      if (hhHomeVerticalCarouselTitle == null) {
        id = R.id.hh_home_vertical_carousel_title;
        break missingId;
      }

      ImageView hhTitleLeftImg = ViewBindings.findChildViewById(rootView, R.id.hh_title_left_img);
      if (hhTitleLeftImg == null) {
        id = R.id.hh_title_left_img;
        break missingId;
      }

      // As with the other lookups, a missing id sends control to the throw with this id recorded.
      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        id = R.id.view;
        break missingId;
      }

      // rootView and hhHomeVerticalCarouselBg receive the same ConstraintLayout instance, so
      // changes made through either field affect one view.
      return new TextCarouselLayoutBinding((ConstraintLayout) rootView, hhHomeVerticalCarousel,
          hhHomeVerticalCarouselArrow, hhHomeVerticalCarouselBg, hhHomeVerticalCarouselContent,
          hhHomeVerticalCarouselImg, hhHomeVerticalCarouselRightImg, hhHomeVerticalCarouselTitle,
          hhTitleLeftImg, view);
    }
    // Only the one id recorded before the break is reported, even if later children are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
