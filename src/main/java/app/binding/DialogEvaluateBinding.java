/*
 * Binds an evaluation dialog layout made of a LinearLayout root and ten child views, among them
 * image views, text views, a RecyclerView and two custom views. inflate builds the view tree and
 * passes it to bind. bind resolves each child by ID in a fixed order and constructs the binding
 * only when all ten are found. Every field is final, so one binding stays tied to one view tree
 * for its lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.component.evaluate.view.EvaluateContentView;
import com.peltelin.driver.order_serving.tripend.component.evaluate.view.InputCommentView;

/**
 * {@link ViewBinding} for {@link R.layout#hh_main_fragment_dialog_evaluate}
 */
public final class DialogEvaluateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cancelBtn;

  @NonNull
  public final LinearLayout dialogEvaluateCommentingArea;

  @NonNull
  public final AppCompatImageView ivSubmitint;

  @NonNull
  public final KfTextView tvEvaluateQuestion;

  @NonNull
  public final KfTextView tvInputEvaluated;

  @NonNull
  public final KfTextView tvSubmit;

  @NonNull
  public final EvaluateContentView viewEvaluateContent;

  @NonNull
  public final InputCommentView viewInput;

  @NonNull
  public final View viewPlaceHolder;

  @NonNull
  public final RecyclerView viewRecycler;

  /**
   * Takes views that are already resolved; when it is called directly rather than through bind,
   * nothing checks that the arguments come from the same layout.
   */
  public DialogEvaluateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cancelBtn,
      @NonNull LinearLayout dialogEvaluateCommentingArea,
      @NonNull AppCompatImageView ivSubmitint,
      @NonNull KfTextView tvEvaluateQuestion,
      @NonNull KfTextView tvInputEvaluated,
      @NonNull KfTextView tvSubmit,
      @NonNull EvaluateContentView viewEvaluateContent,
      @NonNull InputCommentView viewInput,
      @NonNull View viewPlaceHolder,
      @NonNull RecyclerView viewRecycler) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.dialogEvaluateCommentingArea = dialogEvaluateCommentingArea;
    this.ivSubmitint = ivSubmitint;
    this.tvEvaluateQuestion = tvEvaluateQuestion;
    this.tvInputEvaluated = tvInputEvaluated;
    this.tvSubmit = tvSubmit;
    this.viewEvaluateContent = viewEvaluateContent;
    this.viewInput = viewInput;
    this.viewPlaceHolder = viewPlaceHolder;
    this.viewRecycler = viewRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the attach happens through addView only
    // on request; parent still supplies the root's layout params when it is non-null.
    View root = inflater.inflate(R.layout.hh_main_fragment_dialog_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEvaluateBinding bind(@NonNull View rootView) {
    // Each step stores the ID before searching, so after a failed lookup breaks out, id names
    // exactly that view; because the order is fixed, only the first missing view in this sequence
    // is reported.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      // findChildViewById is generic, so the cast to AppCompatImageView happens at this
      // assignment; a view of another class under cancel_btn throws ClassCastException here
      // instead of producing the missing-view error.
      AppCompatImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_evaluate_commenting_area;
      LinearLayout dialogEvaluateCommentingArea = ViewBindings.findChildViewById(rootView, id);
      if (dialogEvaluateCommentingArea == null) {
        break missingId;
      }

      id = R.id.iv_submitint;
      AppCompatImageView ivSubmitint = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmitint == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_question;
      KfTextView tvEvaluateQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluateQuestion == null) {
        break missingId;
      }

      id = R.id.tv_input_evaluated;
      KfTextView tvInputEvaluated = ViewBindings.findChildViewById(rootView, id);
      if (tvInputEvaluated == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      KfTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.view_evaluate_content;
      EvaluateContentView viewEvaluateContent = ViewBindings.findChildViewById(rootView, id);
      if (viewEvaluateContent == null) {
        break missingId;
      }

      id = R.id.view_input;
      InputCommentView viewInput = ViewBindings.findChildViewById(rootView, id);
      if (viewInput == null) {
        break missingId;
      }

      id = R.id.view_place_holder;
      // Typed as plain View, so a view of any class under view_place_holder passes.
      View viewPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceHolder == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView viewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewRecycler == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout, and it
      // runs only after every child check has passed.
      return new DialogEvaluateBinding((LinearLayout) rootView, cancelBtn,
          dialogEvaluateCommentingArea, ivSubmitint, tvEvaluateQuestion, tvInputEvaluated,
          tvSubmit, viewEvaluateContent, viewInput, viewPlaceHolder, viewRecycler);
    }
    // Example: if view_input is absent, id still holds R.id.view_input, the block exits, and the
    // message is the fixed prefix followed by that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
