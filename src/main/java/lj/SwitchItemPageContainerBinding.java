/*
 * Binds a LinearLayout page holding two card views, each wrapped in its own SwitchItemCardBinding.
 * bind finds each card's root by id and hands it to SwitchItemCardBinding.bind, so the cards'
 * inner views are resolved by that class rather than here. A missing card id is reported by
 * resource name in a NullPointerException.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.modesettings.R;

public final class SwitchItemPageContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Wraps the view with id item_card1, which becomes its root; that card's inner views are reached
   * through this object rather than through fields of the page.
   */
  @NonNull
  public final SwitchItemCardBinding itemCard1;

  @NonNull
  public final SwitchItemCardBinding itemCard2;

  public SwitchItemPageContainerBinding(@NonNull LinearLayout root,
      @NonNull SwitchItemCardBinding itemCard1, @NonNull SwitchItemCardBinding itemCard2) {
    this.root = root;
    this.itemCard1 = itemCard1;
    this.itemCard2 = itemCard2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwitchItemPageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchItemPageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_modesettings_layout_switch_item_page_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchItemPageContainerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_card1;
      View itemCard1 = ViewBindings.findChildViewById(rootView, id);
      if (itemCard1 == null) {
        break missingId;
      }
      // Card 1 is bound before card 2 is looked up, so a missing item_card2 is reported only after
      // this nested bind has run. Any exception thrown inside the nested bind propagates directly,
      // without passing through the missingId block.
      SwitchItemCardBinding binditemCard1 = SwitchItemCardBinding.bind(itemCard1);

      id = R.id.item_card2;
      View itemCard2 = ViewBindings.findChildViewById(rootView, id);
      if (itemCard2 == null) {
        break missingId;
      }
      SwitchItemCardBinding binditemCard2 = SwitchItemCardBinding.bind(itemCard2);

      return new SwitchItemPageContainerBinding((LinearLayout) rootView, binditemCard1,
          binditemCard2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
