/*
 * Binds the hh_main_msgbox_list_item_part_title layout: a read-status image, a title container, a
 * placeholder view and the title text. inflate adds the layout's content into the given parent and
 * binds against that parent, so getRoot returns the parent rather than a view taken from the
 * layout. bind also works on any view that already contains these four children, checking them in
 * order and throwing with the name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public final class MsgBoxListItemPartTitleBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind; it is never cast, so
   * any container type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView readStatusIv;

  @NonNull
  public final RelativeLayout tvTitleContainer;

  @NonNull
  public final View tvTitlePlaceHolder;

  @NonNull
  public final KfTextView tvTitlebarTitle;

  public MsgBoxListItemPartTitleBinding(@NonNull View rootView, @NonNull ImageView readStatusIv,
      @NonNull RelativeLayout tvTitleContainer, @NonNull View tvTitlePlaceHolder,
      @NonNull KfTextView tvTitlebarTitle) {
    this.rootView = rootView;
    this.readStatusIv = readStatusIv;
    this.tvTitleContainer = tvTitleContainer;
    this.tvTitlePlaceHolder = tvTitlePlaceHolder;
    this.tvTitlebarTitle = tvTitlebarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgBoxListItemPartTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the content is attached into it and it then serves as the root. A
    // null parent fails here with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent by itself. That is why no addView
    // step follows, and why bind receives parent instead of the inflated view.
    inflater.inflate(R.layout.hh_main_msgbox_list_item_part_title, parent);
    return bind(parent);
  }

  @NonNull
  public static MsgBoxListItemPartTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the missing view's ID, which the code
    // after the block turns into a readable name.
    missingId: {
      id = R.id.readStatusIv;
      ImageView readStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (readStatusIv == null) {
        break missingId;
      }

      id = R.id.tv_title_container;
      RelativeLayout tvTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_title_place_holder;
      View tvTitlePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePlaceHolder == null) {
        break missingId;
      }

      id = R.id.tv_titlebar_title;
      KfTextView tvTitlebarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlebarTitle == null) {
        break missingId;
      }

      // Reaching this point means all four lookups returned non-null views, so every field of the
      // binding is set.
      return new MsgBoxListItemPartTitleBinding(rootView, readStatusIv, tvTitleContainer,
          tvTitlePlaceHolder, tvTitlebarTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
