/*
 * Provides typed access to one destination-change item: a LinearLayout root, a content
 * LinearLayout, two custom text views and a network image view. Either inflate overload creates
 * the item's view tree and hands it to bind. bind looks up the four children by id, from content
 * layout to title text, then calls the constructor. If a child is missing, bind throws a
 * NullPointerException naming the first missing id, so every field of a returned binding is set.
 * The root is cast to LinearLayout, so the layout must use one as its root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

/**
 * Binding class for the `hh_layout_order_update_destination_item_view.xml` layout.
 */
public final class UpdateDestinationItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout modifyDestinationCardItemContentLayout;

  @NonNull
  public final KfTextView modifyDestinationCardItemContentTv;

  @NonNull
  public final NetImageView modifyDestinationCardItemIconIv;

  @NonNull
  public final KfTextView modifyDestinationCardItemTitleTv;

  public UpdateDestinationItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout modifyDestinationCardItemContentLayout,
      @NonNull KfTextView modifyDestinationCardItemContentTv,
      @NonNull NetImageView modifyDestinationCardItemIconIv,
      @NonNull KfTextView modifyDestinationCardItemTitleTv) {
    this.rootView = rootView;
    this.modifyDestinationCardItemContentLayout = modifyDestinationCardItemContentLayout;
    this.modifyDestinationCardItemContentTv = modifyDestinationCardItemContentTv;
    this.modifyDestinationCardItemIconIv = modifyDestinationCardItemIconIv;
    this.modifyDestinationCardItemTitleTv = modifyDestinationCardItemTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDestinationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is passed, so the item is detached and gets no parent-specific layout params.
    // The single-argument form suits items that are added to a parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDestinationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing parent lets the inflater create layout params matching that container, while false
    // keeps the item detached until the explicit addView below. That call needs a non-null parent
    // whenever attachToRoot is true.
    View root = inflater.inflate(R.layout.hh_layout_order_update_destination_item_view, parent,
        false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDestinationItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure path can report which view is missing.
    int id;
    // A break from any check leaves this block early, skips the constructor, and reaches the throw
    // with id set to the failed lookup.
    missingId: {
      // The order of lookups decides which id is reported. If both the icon and title views are
      // absent, the message names the icon view, since it is checked before the title view.
      id = R.id.modify_destination_card_item_content_layout;
      LinearLayout modifyDestinationCardItemContentLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (modifyDestinationCardItemContentLayout == null) {
        break missingId;
      }

      id = R.id.modify_destination_card_item_content_tv;
      KfTextView modifyDestinationCardItemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyDestinationCardItemContentTv == null) {
        break missingId;
      }

      id = R.id.modify_destination_card_item_icon_iv;
      NetImageView modifyDestinationCardItemIconIv = ViewBindings.findChildViewById(rootView, id);
      if (modifyDestinationCardItemIconIv == null) {
        break missingId;
      }

      id = R.id.modify_destination_card_item_title_tv;
      KfTextView modifyDestinationCardItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyDestinationCardItemTitleTv == null) {
        break missingId;
      }

      // Runs only when all four lookups found their views. The root cast happens only here, so a
      // missing child is reported before a wrong root type would surface.
      return new UpdateDestinationItemBinding((LinearLayout) rootView,
          modifyDestinationCardItemContentLayout, modifyDestinationCardItemContentTv,
          modifyDestinationCardItemIconIv, modifyDestinationCardItemTitleTv);
    }
    // getResourceName converts the failing numeric id into its package:type/entry name, so the
    // message shows a readable view id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
