/*
 * Runs a bottom-sheet dialog where a driver rates a finished trip, either to submit a new rating
 * or to view one already given. onCreate reads the order id, the evaluated flag and a
 * ContentEvaluate from the arguments, and onViewCreated binds views and then picks the answered or
 * unanswered layout from that flag. In the unanswered state, tag selections and typed text are
 * mirrored into hasSelectedTags and contentBuilder, and each change re-runs updateSubmitEnabled.
 * Submitting sends text, selected tags, order id and rating level through EvaluateSubmitBiz, and
 * on success notifies the host and dismisses. Starting the dialog posts a countdown-pause event on
 * EventBus, and dismissing it posts a resume event.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.component.evaluate.adapter.EvaluateGridLayoutManager;
import com.peltelin.driver.order_serving.tripend.component.evaluate.adapter.EvaluateRecyclerViewAdapter;
import com.peltelin.driver.order_serving.tripend.component.evaluate.adapter.TagSpacingDecoration;
import com.peltelin.driver.order_serving.tripend.component.evaluate.api.EvaluateSubmitBiz;
import com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces.SubCommitListener;
import com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces.TagSelectChangeListener;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.ContentEvaluate;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.CountdownStatusChange;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.TagEvaluate;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogEvaluateFragment extends DialogFragment
    implements TagSelectChangeListener, InputCommentView.OnContentChangeListener, View.OnClickListener {

  /**
   * Callback an Activity can implement to hear of a successful submit; when the hosting Activity
   * implements it, it is used instead of commitListener.
   */
  public interface EvaluateSubmitHost {

    void onSubmitSuccess();
  }

  public static final String TAG = "DialogEvaluateFragment";
  public ContentEvaluate contentEvaluate;
  /**
   * 0 means no rating has been submitted yet and selects the editable layout; any other value
   * selects the read-only layout.
   */
  public int isEvaluated;
  public String orderId;
  public View rootView;
  public KfTextView questionTextView;
  public AppCompatImageView submitIcon;
  public KfTextView submitTextView;
  public KfTextView inputEvaluatedText;
  public ImageView cancelBtn;
  public View placeHolderView;
  public RecyclerView tagRecyclerView;
  public EvaluateRecyclerViewAdapter tagAdapter;
  /**
   * Holds the latest text from inputView; it is cleared and refilled on every change, so it always
   * mirrors the current input rather than accumulating it.
   */
  public final StringBuilder contentBuilder = new StringBuilder();
  public EvaluateContentView contentView;
  public InputCommentView inputView;
  public SubCommitListener commitListener;
  public LinearLayout commentingArea;
  /**
   * True when the rating level is HIGH_LEVEL, which lets the submit button stay enabled with no
   * tags and no text.
   */
  public boolean isPositiveEvaluate;
  public boolean hasSelectedTags = false;

  /**
   * Ignores its arguments and recounts the adapter's current selection, so the flag stays correct
   * however many tags toggle.
   */
  @Override
  public void onTagSelectChanged(TagEvaluate item, boolean isSelect) {
    hasSelectedTags = tagAdapter.getSelectedTags().size() > 0;
    updateSubmitEnabled();
  }

  @Override
  public void onContentChanged(CharSequence content) {
    contentBuilder.setLength(0);
    contentBuilder.append(content);
    updateSubmitEnabled();
  }

  /**
   * Fills the header with the rating icon, explanation text and a color chosen by level:
   * HIGH_LEVEL takes color_FA6528, and any other level, including LOW_LEVEL, takes color_FE2D21.
   */
  public final void bindEvaluateContent() {
    cancelBtn.setOnClickListener(this);
    contentView.setEvaluateIcon(contentEvaluate.stateEvaluate, contentEvaluate.iconUnchoseUrl);
    contentView.setContentText(contentEvaluate.explainText);

    int colorCode = contentEvaluate.stateEvaluate == EvaluateContentView.HIGH_LEVEL
        ? R.color.color_FA6528 : R.color.color_FE2D21;

    contentView.setContentTextColor(colorCode);
  }

  /**
   * Hides the submit label and shows the submit icon in its place while a blocking, non-cancelable
   * loading dialog is up; hideLoading reverses both.
   */
  private void showLoading() {
    DialogManager.getInstance().showLoading(getActivity(), "", false);
    submitTextView.setVisibility(View.GONE);
    submitIcon.setVisibility(View.VISIBLE);
  }

  public final void hideLoading() {
    DialogManager.getInstance().dismissLoading(getActivity());
    submitTextView.setVisibility(View.VISIBLE);
    submitIcon.setVisibility(View.GONE);
  }

  /**
   * A null model means no server reply could be read, so a generic network message is shown;
   * otherwise the server's errmsg is shown and errno with errmsg is logged.
   */
  public final void showSubmitError(BaseNetResponse model) {
    if (model != null) {
      ToastHelper2.getInstance().showToast(model.errmsg);
      AppLogger.getInstance()
          .logError(TAG,
              "dPostFeedbackSatisfaction errno = " + model.errno + ". errmsg = " + model.errmsg);
    } else {
      ToastHelper2.getInstance().showToast(R.string.driver_sdk_local_err_network);
    }
  }

  /**
   * Expects arguments carrying "is_evaluated", "order_id" and a serializable "data_evaluate"; the
   * last one must be present, because its level is read at once.
   */
  public final void readArguments() {
    Bundle arguments = getArguments();
    isEvaluated = arguments.getInt("is_evaluated");
    orderId = arguments.getString("order_id");
    contentEvaluate = (ContentEvaluate) arguments.getSerializable("data_evaluate");
    isPositiveEvaluate = contentEvaluate.stateEvaluate == EvaluateContentView.HIGH_LEVEL;
  }

  public final void bindViews(View rootView) {
    cancelBtn = rootView.findViewById(R.id.cancel_btn);
    contentView = rootView.findViewById(R.id.view_evaluate_content);
    questionTextView = rootView.findViewById(R.id.tv_evaluate_question);
    tagRecyclerView = rootView.findViewById(R.id.view_recycler);
    inputView = rootView.findViewById(R.id.view_input);
    inputEvaluatedText = rootView.findViewById(R.id.tv_input_evaluated);
    submitTextView = rootView.findViewById(R.id.tv_submit);
    submitIcon = rootView.findViewById(R.id.iv_submitint);
    placeHolderView = rootView.findViewById(R.id.view_place_holder);
    commentingArea = rootView.findViewById(R.id.dialog_evaluate_commenting_area);
  }

  /**
   * A null or empty list hides the list and leaves tagAdapter unset, which submitEvaluate relies
   * on to send no tags. Otherwise the tags are laid out in two columns spaced by the _10_dp
   * dimension, and this fragment listens to selection changes.
   */
  public final void setupTagList(List<TagEvaluate> list) {
    if (list == null || list.isEmpty()) {
      tagRecyclerView.setVisibility(View.GONE);
      return;
    }

    EvaluateGridLayoutManager layoutManager = new EvaluateGridLayoutManager(getContext(), 2);
    tagAdapter = new EvaluateRecyclerViewAdapter(getContext(), isEvaluated);
    tagAdapter.setTags(list);
    tagAdapter.setSelectChangeListener(this);
    tagRecyclerView.setLayoutManager(layoutManager);
    tagRecyclerView.setAdapter(tagAdapter);
    tagRecyclerView.addItemDecoration(new TagSpacingDecoration(2, getResources().getDimensionPixelSize(R.dimen._10_dp)));
  }

  /**
   * Read-only layout: shows the chosen tags and any chosen comment, and hides the question, the
   * input and the submit button.
   */
  public final void bindAnsweredState() {
    bindEvaluateContent();
    setupTagList(contentEvaluate.chosenTagList);

    submitTextView.setVisibility(View.GONE);
    inputView.setVisibility(View.GONE);
    questionTextView.setVisibility(View.GONE);

    if (!TextUtil.isEmptyText(contentEvaluate.chosenContent)) {
      inputEvaluatedText.setText(contentEvaluate.chosenContent);
      inputEvaluatedText.setVisibility(View.VISIBLE);
    } else {
      inputEvaluatedText.setVisibility(View.GONE);
    }

    placeHolderView.setVisibility(View.VISIBLE);
  }

  /**
   * Editable layout built from the full tag list, the optional question, the submit button and,
   * only when isWriteEntranceAppear is 1, the comment input.
   */
  public final void bindUnansweredState() {
    bindEvaluateContent();
    // Once laid out, let the commenting area take the remaining height.
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // The weight change is posted so that it runs after the current layout pass rather than
        // inside it.
        contentView.post(new Runnable() {
          @Override
          public void run() {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentingArea.getLayoutParams();
            layoutParams.weight = 1;
          }
        });
      }
    });
    setupTagList(contentEvaluate.tagList);

    if (!TextUtil.isEmptyText(contentEvaluate.enquireText)) {
      questionTextView.setText(contentEvaluate.enquireText);
      questionTextView.setVisibility(View.VISIBLE);
    } else {
      questionTextView.setVisibility(View.GONE);
    }

    submitTextView.setVisibility(View.VISIBLE);
    submitTextView.setOnClickListener(this);
    // Sets the initial enabled state before any input. For example, at LOW_LEVEL with no tags and
    // no text the button starts disabled.
    updateSubmitEnabled();
    if (!TextUtil.isEmptyText(contentEvaluate.submitBtnText)) {
      submitTextView.setText(contentEvaluate.submitBtnText);
    }

    if (contentEvaluate.isWriteEntranceAppear == 1) {
      if (!TextUtil.isEmptyText(contentEvaluate.hintText)) {
        inputView.setHint(contentEvaluate.hintText);
      }
      inputView.setOnContentChangeListener(this);
      inputView.setVisibility(View.VISIBLE);
      // Each layout change of the input is reported to tracking together with the hint text.
      inputView.setLayoutChangeListener(() -> onInputLayoutChange());
    } else {
      inputView.setVisibility(View.GONE);
    }

    inputEvaluatedText.setVisibility(View.GONE);
    placeHolderView.setVisibility(View.GONE);
  }

  public final void onInputLayoutChange() {
    ServingOmegaUtil.trackCommentMoreClick(contentEvaluate.hintText);
  }

  public void setCommitListener(SubCommitListener listener) {
    commitListener = listener;
  }

  /**
   * Only one party is told: the host Activity if it implements EvaluateSubmitHost, otherwise
   * commitListener if one is set.
   */
  public final void notifySubmitSuccess() {
    if (getActivity() instanceof EvaluateSubmitHost) {
      ((EvaluateSubmitHost) getActivity()).onSubmitSuccess();
      return;
    }

    SubCommitListener activeListener = commitListener;
    if (activeListener != null) {
      activeListener.onCommit();
    }
  }

  /**
   * The enabled check stops a submit while nothing has been chosen; callers reach this through the
   * submit button's click.
   */
  public final void submitEvaluate() {
    if (!submitTextView.isEnabled()) {
      return;
    }

    showLoading();
    EvaluateSubmitBiz service = new EvaluateSubmitBiz();
    // tagAdapter is created only when the tag list is non-empty; with an empty or null tag list
    // no tags are sent.
    service.submitSatisfaction(contentBuilder.toString(),
        tagAdapter != null ? tagAdapter.getSelectedTags() : Collections.emptyList(), orderId,
        contentEvaluate.stateEvaluate, new NetRequestCallback<NTripDetailResponse>() {
          @Override
          public void onReceiveResponse(String requestId, NTripDetailResponse model) {
            hideLoading();
            // A reply with a non-zero errno counts as a failure even though it arrived.
            if (model == null || model.errno != 0) {
              showSubmitError(model);
            } else {
              // The host is notified before the dismiss.
              notifySubmitSuccess();
              if (getDialog() != null) {
                getDialog().dismiss();
              }
            }
          }

          @Override
          public void onReceiveError(String requestId, BaseNetResponse errorModel) {
            hideLoading();
            showSubmitError(errorModel);
          }
        });
  }

  /**
   * Enabled when any tag is selected, any text is typed, or the rating is positive. For example,
   * at LOW_LEVEL typing "a" gives length 1 and enables the button, and deleting it disables the
   * button again.
   */
  public void updateSubmitEnabled() {
    submitTextView.setEnabled(hasSelectedTags || contentBuilder.length() > 0 || isPositiveEvaluate);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.cancel_btn) {
      ServingOmegaUtil.trackCommentClose();
      if (getDialog() != null) {
        getDialog().dismiss();
      }
    } else {
      if (id == R.id.tv_submit) {
        submitEvaluate();
        // The submit click is tracked even when submitEvaluate returned early because the button
        // was disabled.
        ServingOmegaUtil.trackSubmitClick(contentEvaluate.submitBtnText);
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readArguments();
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Uses a bottom-dialog theme with no title bar; tapping outside does not close it, so it
    // closes only through the cancel button or a successful submit.
    Dialog dialog = new Dialog(getActivity(), R.style.KFBottomDialogTheme);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.hh_main_fragment_dialog_evaluate);
    dialog.setCanceledOnTouchOutside(false);
    Window window = dialog.getWindow();
    if (window != null) {
      // A transparent window background lets the layout's own background show.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      WindowManager.LayoutParams wlp = window.getAttributes();
      // The dialog spans the full width at the bottom of the screen.
      wlp.gravity = Gravity.BOTTOM;
      wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
      wlp.windowAnimations = R.style.KFBottomDialogAnimStyle;
      window.setAttributes(wlp);
    }
    return dialog;
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.hh_main_fragment_dialog_evaluate, null, false);
    return rootView;
  }

  /**
   * Resumes the countdown that onStart paused, whatever way the dialog was closed.
   */
  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    EventBus.getDefault().post(new CountdownStatusChange("COUNTDOWN_RESUME_RELATED"));
  }

  @Override
  public void onStart() {
    super.onStart();
    EventBus.getDefault().post(new CountdownStatusChange("COUNTDOWN_PAUSE_RELATED"));
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    // The views must be bound first, because both bind methods use the fields set by bindViews.
    if (isEvaluated == 0) {
      bindUnansweredState();
    } else {
      bindAnsweredState();
    }
  }
}
