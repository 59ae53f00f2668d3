/*
 * Binds the header layout, whose root is a LinearLayout, to typed references for its two data
 * views. inflate builds the view tree and always hands its root to bind, and bind can also take a
 * tree inflated elsewhere. The lookups run in a fixed order and the first missing one aborts, so a
 * binding returned by bind never holds a null view.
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
import com.didi.sdk.business.core.home.component.widgets.data.HomeFunOrderDataView;
import com.didi.sdk.business.core.home.component.widgets.data.HomeV2DataPanelView;

public final class ContainerHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HomeFunOrderDataView hhHomeDataFunView;

  @NonNull
  public final HomeV2DataPanelView hhHomeDataPanelView;

  public ContainerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull HomeFunOrderDataView hhHomeDataFunView,
      @NonNull HomeV2DataPanelView hhHomeDataPanelView) {
    this.rootView = rootView;
    this.hhHomeDataFunView = hhHomeDataFunView;
    this.hhHomeDataPanelView = hhHomeDataPanelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here means parent only supplies layout params. The next step does the attaching, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_home_layout_container_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.hh_home_data_fun_view;
      HomeFunOrderDataView hhHomeDataFunView = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeDataFunView == null) {
        break missingId;
      }

      id = R.id.hh_home_data_panel_view;
      HomeV2DataPanelView hhHomeDataPanelView = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeDataPanelView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ContainerHeaderBinding((LinearLayout) rootView, hhHomeDataFunView,
          hhHomeDataPanelView);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
