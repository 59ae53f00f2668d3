/*
 * Wraps one inflated list-item layout and exposes its four named child views as final fields, so
 * callers read them without repeated lookups. Either inflate overload creates the view tree and
 * passes its root to bind, which finds each child and builds the instance. bind can also be called
 * on a tree inflated elsewhere. The root must be a LinearLayout because bind casts it. A missing
 * child stops binding with a NullPointerException that names that child's resource.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class GrowthSystemItemBinding implements ViewBinding {
  /**
   * The view that getRoot returns. It is always the view inflated from the layout, never a parent
   * passed to inflate.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView hhGrowthSystemListDescribe;

  @NonNull
  public final NetImageView hhGrowthSystemListImg;

  @NonNull
  public final KfTextView hhGrowthSystemListName;

  @NonNull
  public final LinearLayout hhHomeGrowthSystemItemLl;

  /**
   * Only stores the references. The NonNull annotations are not checked at runtime, so bind is the
   * path that ensures every field was actually found.
   */
  public GrowthSystemItemBinding(@NonNull LinearLayout rootView,
      @NonNull KfTextView hhGrowthSystemListDescribe, @NonNull NetImageView hhGrowthSystemListImg,
      @NonNull KfTextView hhGrowthSystemListName, @NonNull LinearLayout hhHomeGrowthSystemItemLl) {
    this.rootView = rootView;
    this.hhGrowthSystemListDescribe = hhGrowthSystemListDescribe;
    this.hhGrowthSystemListImg = hhGrowthSystemListImg;
    this.hhGrowthSystemListName = hhGrowthSystemListName;
    this.hhHomeGrowthSystemItemLl = hhHomeGrowthSystemItemLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrowthSystemItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree. With no parent, the inflater creates no layout parameters for the
    // root, and the caller adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrowthSystemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking not to attach does two things. The inflater builds layout
    // parameters that fit that parent, and it returns the inflated root rather than the parent.
    // Attaching then happens explicitly below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.hh_layout_growth_system_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrowthSystemItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labelled block: a failed lookup breaks out to the throw, with id still holding the ID that
    // failed. Finding all four children returns from inside the block. Example: if the image child
    // is absent, id equals hh_growth_system_list_img at the break, and the name child is never
    // searched for.
    missingId: {
      id = R.id.hh_growth_system_list_describe;
      KfTextView hhGrowthSystemListDescribe = ViewBindings.findChildViewById(rootView, id);
      if (hhGrowthSystemListDescribe == null) {
        break missingId;
      }

      id = R.id.hh_growth_system_list_img;
      NetImageView hhGrowthSystemListImg = ViewBindings.findChildViewById(rootView, id);
      if (hhGrowthSystemListImg == null) {
        break missingId;
      }

      id = R.id.hh_growth_system_list_name;
      KfTextView hhGrowthSystemListName = ViewBindings.findChildViewById(rootView, id);
      if (hhGrowthSystemListName == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_item_ll;
      LinearLayout hhHomeGrowthSystemItemLl = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemItemLl == null) {
        break missingId;
      }

      return new GrowthSystemItemBinding((LinearLayout) rootView, hhGrowthSystemListDescribe,
          hhGrowthSystemListImg, hhGrowthSystemListName, hhHomeGrowthSystemItemLl);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
