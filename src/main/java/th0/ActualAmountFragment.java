/*
 * Runs an identity-check step before payment. onCreate reads an amount and a JSON business-info
 * string from the arguments set by newInstance, and initView builds the button label, the
 * clickable agreement text and the name and ID-number inputs from them. Pressing the button sends
 * both inputs to verifyIdentity while a looping loading image shows. On success it starts an
 * authorization flow whose result goes to the shared HebeTask, then finishes the activity. Closing
 * finishes the activity with a slide-out animation and cancels the task, and focus changes and
 * clicks log tracking events.
 */
package th0;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.util.ToastHelper;
import com.google.gson.Gson;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.ApiCallback;
import com.garmetro.finance.hebe.net.HebeApi;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.util.AmountUtils;
import com.garmetro.finance.hebe.util.ClickUtil;
import com.garmetro.finance.hebe.util.HebeTracker;
import com.garmetro.finance.hebe.util.HebeAuthUtils;
import com.garmetro.finance.hebe.util.HebeUtils;

import app.io.FusionUrlUtil;

public class ActualAmountFragment extends PresenterFragment implements View.OnClickListener {
    /**
     * Only updateLoading reads these; any value other than STATE_LOADING hides the loading image.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_IDLE = 1;
    /**
     * Set from arguments in onCreate and cast to int before formatting for the button label.
     */
    public long actualAmount;
    public EditText nameEditText;
    public EditText identifyEditText;
    public ImageView loadingImageView;
    /**
     * Raw JSON parsed into HebePayParams.BizInfo in initView; null when the fragment has no
     * arguments.
     */
    public String bizInfo;

    /**
     * The keys written here are the ones onCreate reads back, so both must change together.
     */
    public static ActualAmountFragment newInstance(long actualAmount, String bizInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("actual_amount", actualAmount);
        bundle.putString("biz_info", bizInfo);
        ActualAmountFragment fragment = new ActualAmountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The image's drawable must be an AnimationDrawable or the cast throws. The animation is
     * started on show and stopped on hide, so it does not keep running while the view is gone.
     */
    private void updateLoading(int state) {
        if (state == STATE_LOADING) {
            loadingImageView.setVisibility(View.VISIBLE);
            AnimationDrawable anim = (AnimationDrawable) loadingImageView.getDrawable();
            anim.start();
        } else {
            loadingImageView.setVisibility(View.GONE);
            AnimationDrawable anim = (AnimationDrawable) loadingImageView.getDrawable();
            anim.stop();
        }
    }

    private void initView(View view) {
        Gson gson = new Gson();
        HebePayParams.BizInfo info = gson.fromJson(bizInfo, HebePayParams.BizInfo.class);
        View contentView = view.findViewById(R.id.content_layout);
        view.findViewById(R.id.hebe_agree_close).setOnClickListener(this);

        nameEditText = view.findViewById(R.id.name_editText);
        identifyEditText = view.findViewById(R.id.identify_editText);

        // Each field logs its own tracking event when it loses focus, that is, when the user
        // leaves it.
        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    HebeTracker.trackEvent("fin_pay_xzyf_idverify_realname_typ");
                }
            }
        });
        identifyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    HebeTracker.trackEvent("fin_pay_xzyf_idverify_idno_typ");
                }
            }
        });

        TextView openTextView = view.findViewById(R.id.open_textView);
        loadingImageView = view.findViewById(R.id.loading_imageView);
        // If building the label throws, the label keeps whatever text the layout gave it.
        try {
            if (TextUtils.isEmpty(info.sdkButtonTitle)) {
                // With no server title, the label comes from a string resource filled with the
                // formatted amount.
                openTextView.setText(getResources().getString(R.string.hebe_actual_open, AmountUtils.formatAmount((int) actualAmount)));
            } else {
                // "%1s" in the server title is a placeholder for the formatted amount
                if (info.sdkButtonTitle.contains("%1s")) {
                    // String.replace swaps every "%1s", so a title such as "Pay %1s" gets the
                    // formatted amount in place of the placeholder.
                    openTextView.setText(info.sdkButtonTitle.replace("%1s", AmountUtils.formatAmount((int) actualAmount)));
                } else {
                    openTextView.setText(info.sdkButtonTitle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        openTextView.setOnClickListener(this);

        // Posting defers the focus request through the view's message queue, so it runs after
        // initView returns rather than while the view is being set up.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                nameEditText.requestFocus();
            }
        });
        String title = info.sdkAgreementTitle;
        // The agreement text is built only when there is a title and at least one agreement.
        // Otherwise the protocol view keeps its inflated state.
        if (!TextUtils.isEmpty(title)) {
            if (info.agreements == null || info.agreements.size() == 0) {
                return;
            }
            TextView protocolTextView = view.findViewById(R.id.protocol_textView);
            protocolTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            protocolTextView.setHighlightColor(Color.TRANSPARENT);
            protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());

            // Appends each agreement name to the title, with a newline only after the first name
            // and only when there is more than one. For title "T" and names "A", "B", "C", this
            // gives "TA\nBC".
            StringBuilder builder = new StringBuilder(title);
            int size = info.agreements.size();
            for (int i = 0; i < size; i++) {
                HebePayParams.Protocol protocol = info.agreements.get(i);
                if (size > 1 && i == 0) {
                    builder.append(protocol.name).append("\n");
                } else {
                    builder.append(protocol.name);
                }
            }
            // The trailing space is added only to the spannable. The span offsets come from the
            // builder without it, so they stay inside the text.
            SpannableString spannableString = new SpannableString(builder.toString().concat(" "));
            if (info.agreements.size() > 0) {
                final HebePayParams.Protocol agreement = info.agreements.get(0);
                // The span covers the first place the name appears in the full text, title
                // included, from start up to but not including end.
                int start = builder.toString().indexOf(agreement.name);
                int end = start + agreement.name.length();
                // Clicking opens the agreement URL in HybridActivity and logs a click. A fast
                // repeat click is ignored.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }

                        Intent intent = new Intent(activity, HybridActivity.class);
                        intent.putExtra("url", agreement.url);
                        startActivity(intent);
                        HebeTracker.trackEvent("fin_pay_xzyf_idverify_contract_ck");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Draws the link in the paint's link colour with no underline.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FE01A2"));
                spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The second agreement gets the same treatment as the first. Names after the second
            // are shown but get no click span.
            if (info.agreements.size() > 1) {
                final HebePayParams.Protocol agreement = info.agreements.get(1);
                int start = builder.toString().indexOf(agreement.name);
                int end = start + agreement.name.length();
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }

                        Intent intent = new Intent(activity, HybridActivity.class);
                        intent.putExtra("url", agreement.url);
                        startActivity(intent);
                        HebeTracker.trackEvent("fin_pay_xzyf_idverify_contract_ck");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FE01A2"));
                spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            protocolTextView.setText(spannableString);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch below uses the host activity, so clicks are dropped once it is finishing or
        // destroyed, or the fragment is detached.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || isDetached()) {
            return;
        }

        // Debounces the close and open buttons.
        if (ClickUtil.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.hebe_agree_close) {
            activity.finish();
            // Called right after finish so the exit slides out. A 0 enter animation means the
            // revealed screen does not animate.
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            HebeTask.getInstance().cancelTask();
        } else if (id == R.id.open_textView) {
            //验证身份信息
            String name = nameEditText.getText().toString();
            String identify = identifyEditText.getText().toString();
            // Empty input returns silently, with no message and no request.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(identify)) {
                return;
            }
            HebeTracker.trackEvent("fin_pay_xzyf_idverify_applybutton_ck");
            // Shows the loading image before the async call. onSuccess, onFailure and onError each
            // hide it again.
            updateLoading(STATE_LOADING);
            HebeApi.getInstance().verifyIdentity(name, identify, new ApiCallback<HebeUnifyResponse>() {
                @Override
                public void onSuccess(HebeUnifyResponse response) {
                    // If isActive() is false, the success result is dropped without touching the
                    // UI.
                    if (!isActive()) {
                        return;
                    }
                    updateLoading(STATE_IDLE);
                    String url;
                    // The query string is fixed. Only the host part changes, depending on the
                    // local-debug check below.
                    String params = "?plantform=kflower&hebe_from=hebepaysdk&hebe_goto=face" +
                            "&utm_source=pigApp" +
                            "&utm_medium=pigPay" +
                            "&utm_campaign=checkstand" +
                            "&utm_content=addNewCard";
                    if (FusionUrlUtil.isLocalDebug(activity)) {
                        url = HebeUtils.wrapUrl("http://webapp.example:9118" + "/hebe" + params);
                    } else {
                        url = HebeUtils.wrapUrl("https://webapp.example/hebe" + params);
                    }

                    // The face-verification result or the cancellation is reported to HebeTask.
                    // The activity is finished right after authorization starts, without waiting
                    // for either callback.
                    HebeAuthUtils.authorize(activity, url, new HebeAuthUtils.AuthCallback() {
                        @Override
                        public void onSuccess(String data) {
                            HebeTask.getInstance().handleFaceResult(data);
                        }

                        @Override
                        public void onFailure() {
                            HebeTask.getInstance().cancelAuth();
                        }
                    });
                    activity.finish();
                }

                @Override
                public void onFailure(HebeUnifyResponse response) {
                    updateLoading(STATE_IDLE);
                    // A toast shows only when the server sent a non-empty error message.
                    if (!TextUtils.isEmpty(response.errorMsg)) {
                        ToastHelper.showToast(activity, response.errorMsg);
                    }
                }

                @Override
                public void onError() {
                    // A network-level error just hides the loading image without telling the user.
                    updateLoading(STATE_IDLE);
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, actualAmount stays 0 and bizInfo stays null.
        if (getArguments() != null) {
            actualAmount = getArguments().getLong("actual_amount");
            bizInfo = getArguments().getString("biz_info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.hebe_fragment_actual, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HebeTracker.trackEvent("fin_pay_xzyf_idverify_pay_sw");
        // The view-shown event is logged before initView wires the listeners.
        initView(view);
    }
}
