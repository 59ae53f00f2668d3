/*
 * Binds the listening assistant card layout, whose root is a RelativeLayout, including three
 * included sub-layouts that each get their own binding object. bind first looks up plain views.
 * For each included layout it then finds that layout's root by id and passes it to the layout's
 * own bind, nesting the bindings. A missing outer view is reported here with its id, while a
 * missing view inside an included layout is thrown by that nested bind, so the first absent view
 * anywhere aborts the whole binding.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.NetImageView;

public final class ListenAssistantBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NetImageView headIcon;

  @NonNull
  public final LinearLayout listenAssistantCard;

  /**
   * Holds the same object as rootView, since bind fills it from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout listenAssistantCardAll;

  /**
   * Nested binding for an included layout; its child views are reached through this object, not as
   * fields of this class.
   */
  @NonNull
  public final ListenAssistantHeadBinding listenAssistantTopView;

  @NonNull
  public final ListenCardHotMapBinding listenCardHotMap;

  @NonNull
  public final ListenCardNormalBinding listenCardNormal;

  public ListenAssistantBinding(@NonNull RelativeLayout rootView, @NonNull NetImageView headIcon,
      @NonNull LinearLayout listenAssistantCard,
      @NonNull RelativeLayout listenAssistantCardAll,
      @NonNull ListenAssistantHeadBinding listenAssistantTopView,
      @NonNull ListenCardHotMapBinding listenCardHotMap,
      @NonNull ListenCardNormalBinding listenCardNormal) {
    this.rootView = rootView;
    this.headIcon = headIcon;
    this.listenAssistantCard = listenAssistantCard;
    this.listenAssistantCardAll = listenAssistantCardAll;
    this.listenAssistantTopView = listenAssistantTopView;
    this.listenCardHotMap = listenCardHotMap;
    this.listenCardNormal = listenCardNormal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_home_layout_listen_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenAssistantBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.head_icon;
      NetImageView headIcon = ViewBindings.findChildViewById(rootView, id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.listen_assistant_card;
      LinearLayout listenAssistantCard = ViewBindings.findChildViewById(rootView, id);
      if (listenAssistantCard == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so this step cannot hit the missing-view
      // path and leaves id unchanged; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout listenAssistantCardAll = (RelativeLayout) rootView;

      id = R.id.listen_assistant_top_view;
      View listenAssistantTopView = ViewBindings.findChildViewById(rootView, id);
      if (listenAssistantTopView == null) {
        break missingId;
      }
      // The nested bind repeats the checks for the included layout's own children and throws with
      // its own missing id if one is absent.
      ListenAssistantHeadBinding binding_listenAssistantTopView = ListenAssistantHeadBinding.bind(listenAssistantTopView);

      id = R.id.listen_card_hot_map;
      View listenCardHotMap = ViewBindings.findChildViewById(rootView, id);
      if (listenCardHotMap == null) {
        break missingId;
      }
      ListenCardHotMapBinding binding_listenCardHotMap = ListenCardHotMapBinding.bind(listenCardHotMap);

      id = R.id.listen_card_normal;
      View listenCardNormal = ViewBindings.findChildViewById(rootView, id);
      if (listenCardNormal == null) {
        break missingId;
      }
      ListenCardNormalBinding binding_listenCardNormal = ListenCardNormalBinding.bind(listenCardNormal);

      // Reached only after every plain lookup and all three nested binds have succeeded.
      return new ListenAssistantBinding((RelativeLayout) rootView, headIcon, listenAssistantCard,
          listenAssistantCardAll, binding_listenAssistantTopView, binding_listenCardHotMap,
          binding_listenCardNormal);
    }
    // Only ids from this class's own lookups reach here; failures inside the nested binds leave
    // through their own throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
