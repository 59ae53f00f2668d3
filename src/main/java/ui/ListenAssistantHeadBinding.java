/*
 * Gives typed access to an arrow image and a vertically scrolling title view inside a
 * RelativeLayout root. inflate creates the layout, and bind resolves the two children by id,
 * throwing with the resource name of the first one missing. The root itself fills a third field,
 * so that field needs no lookup.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.listen.HomeV2VerticalScrollingTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class ListenAssistantHeadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NetImageView headArrow;

  @NonNull
  public final HomeV2VerticalScrollingTextView headTitleBanner;

  /**
   * When built by bind, this is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout listenAssistantTopAll;

  public ListenAssistantHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull NetImageView headArrow,
      @NonNull HomeV2VerticalScrollingTextView headTitleBanner,
      @NonNull RelativeLayout listenAssistantTopAll) {
    this.rootView = rootView;
    this.headArrow = headArrow;
    this.headTitleBanner = headTitleBanner;
    this.listenAssistantTopAll = listenAssistantTopAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenAssistantHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenAssistantHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_home_layout_listen_assistant_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenAssistantHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.head_arrow;
      NetImageView headArrow = ViewBindings.findChildViewById(rootView, id);
      if (headArrow == null) {
        break missingId;
      }

      id = R.id.head_title_banner;
      // Reached only when the arrow was found, so a missing banner alone makes the message name
      // head_title_banner.
      HomeV2VerticalScrollingTextView headTitleBanner = ViewBindings.findChildViewById(rootView, id);
      if (headTitleBanner == null) {
        break missingId;
      }

      // Taken from the root itself rather than by id lookup, since findChildViewById only searches
      // below rootView; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout listenAssistantTopAll = (RelativeLayout) rootView;

      return new ListenAssistantHeadBinding((RelativeLayout) rootView, headArrow, headTitleBanner,
          listenAssistantTopAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
