/*
 * Wraps the assistant screen layout in typed fields. inflate builds the view tree from
 * R.layout.hh_ai_assistant_fragment, and bind walks that tree to collect nine required children by
 * id. The constructor stores the views as given. The root must be a LinearLayout and is kept
 * twice, as rootView and as hhAiAssistantRoot. A caller either inflates a new tree or binds an
 * existing one, then reaches the pages, message list, input bar, title bar and recommendation view
 * through the fields. If any looked-up child is absent, bind throws rather than return a partly
 * filled binding.
 */
package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.business.core.ai_assistant.view.widget.AIAssistantInputBarView;
import com.didi.sdk.business.core.ai_assistant.view.widget.AIAssistantRecommendView;
import com.didi.sdk.business.core.ai_assistant.view.widget.AIAssistantTitleBarView;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one tree it
 * was made from.
 */
public final class AiAssistantFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout hhAiAssistantContentContainer;

  @NonNull
  public final AIAssistantInputBarView hhAiAssistantInputBar;

  @NonNull
  public final LinearLayout hhAiAssistantLoadingPage;

  @NonNull
  public final LinearLayout hhAiAssistantMaintenancePage;

  @NonNull
  public final KfTextView hhAiAssistantMaintenanceText;

  @NonNull
  public final RecyclerView hhAiAssistantMessageRecycler;

  @NonNull
  public final LinearLayout hhAiAssistantNormalPage;

  @NonNull
  public final AIAssistantRecommendView hhAiAssistantRecommendView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup, so it is
   * never reported missing.
   */
  @NonNull
  public final LinearLayout hhAiAssistantRoot;

  @NonNull
  public final AIAssistantTitleBarView hhAiAssistantTitleBar;

  /**
   * Stores the views exactly as passed with no checks, so a caller other than bind must supply
   * non-null views from one tree.
   */
  public AiAssistantFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout hhAiAssistantContentContainer,
      @NonNull AIAssistantInputBarView hhAiAssistantInputBar,
      @NonNull LinearLayout hhAiAssistantLoadingPage,
      @NonNull LinearLayout hhAiAssistantMaintenancePage,
      @NonNull KfTextView hhAiAssistantMaintenanceText,
      @NonNull RecyclerView hhAiAssistantMessageRecycler,
      @NonNull LinearLayout hhAiAssistantNormalPage,
      @NonNull AIAssistantRecommendView hhAiAssistantRecommendView,
      @NonNull LinearLayout hhAiAssistantRoot, @NonNull AIAssistantTitleBarView hhAiAssistantTitleBar
      ) {
    this.rootView = rootView;
    this.hhAiAssistantContentContainer = hhAiAssistantContentContainer;
    this.hhAiAssistantInputBar = hhAiAssistantInputBar;
    this.hhAiAssistantLoadingPage = hhAiAssistantLoadingPage;
    this.hhAiAssistantMaintenancePage = hhAiAssistantMaintenancePage;
    this.hhAiAssistantMaintenanceText = hhAiAssistantMaintenanceText;
    this.hhAiAssistantMessageRecycler = hhAiAssistantMessageRecycler;
    this.hhAiAssistantNormalPage = hhAiAssistantNormalPage;
    this.hhAiAssistantRecommendView = hhAiAssistantRecommendView;
    this.hhAiAssistantRoot = hhAiAssistantRoot;
    this.hhAiAssistantTitleBar = hhAiAssistantTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiAssistantFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiAssistantFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params that suit the
    // parent while leaving the view detached. Attaching is done by hand below, so the method
    // returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.hh_ai_assistant_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // All checking happens in bind, so inflating and binding an existing tree fail in the same
    // way.
    return bind(root);
  }

  @NonNull
  public static AiAssistantFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step sets id before it searches, and a null result breaks out of this block past the
    // return. Control then reaches the throw with id naming the first missing view in this order.
    // For example, if the content container is found but the input bar is not, the message names
    // hh_ai_assistant_input_bar and the later views are never searched.
    missingId: {
      id = R.id.hh_ai_assistant_content_container;
      FrameLayout hhAiAssistantContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantContentContainer == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_input_bar;
      AIAssistantInputBarView hhAiAssistantInputBar = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantInputBar == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_loading_page;
      LinearLayout hhAiAssistantLoadingPage = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantLoadingPage == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_maintenance_page;
      LinearLayout hhAiAssistantMaintenancePage = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantMaintenancePage == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_maintenance_text;
      KfTextView hhAiAssistantMaintenanceText = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantMaintenanceText == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_message_recycler;
      RecyclerView hhAiAssistantMessageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantMessageRecycler == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_normal_page;
      LinearLayout hhAiAssistantNormalPage = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantNormalPage == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_recommend_view;
      AIAssistantRecommendView hhAiAssistantRecommendView = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantRecommendView == null) {
        break missingId;
      }

      // The root is reused without a search. This cast, like the one in the return, throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout hhAiAssistantRoot = (LinearLayout) rootView;

      id = R.id.hh_ai_assistant_title_bar;
      AIAssistantTitleBarView hhAiAssistantTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantTitleBar == null) {
        break missingId;
      }

      return new AiAssistantFragmentBinding((LinearLayout) rootView, hhAiAssistantContentContainer,
          hhAiAssistantInputBar, hhAiAssistantLoadingPage, hhAiAssistantMaintenancePage,
          hhAiAssistantMaintenanceText, hhAiAssistantMessageRecycler, hhAiAssistantNormalPage,
          hhAiAssistantRecommendView, hhAiAssistantRoot, hhAiAssistantTitleBar);
    }
    // Turns the numeric id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
