/*
 * Shows the auto-pay contract screen and turns each button tap into a result for the listener held
 * by HebeTask. The button label depends on the order's auto-pay status. Close, skip and both paths
 * of the open button all finish the host activity, report to the listener and play the same
 * slide-out animation. The protocol link opens a web page in HybridActivity. The activity field
 * comes from PresenterFragment and is null once the fragment is detached.
 */
package th0;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.ApiCallback;
import com.garmetro.finance.hebe.net.ContractApi;
import com.garmetro.finance.hebe.util.ClickUtil;
import com.garmetro.finance.hebe.util.HebeTracker;
import com.garmetro.finance.hebe.util.HebeUtils;

import app.io.FusionUrlUtil;

public class AutoPayContractFragment extends PresenterFragment implements View.OnClickListener {
    public TextView protocolView;

    public static AutoPayContractFragment newInstance() {
        return new AutoPayContractFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hebe_fragment_contract, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HebeTracker.trackEvent("fin_pay_xzyf_yfautopay_sw");
        initView(view);
        // Must run after initView, because initView is what sets protocolView.
        setProtocolSpan();
    }

    private void initView(View view) {
        view.findViewById(R.id.hebe_agree_close).setOnClickListener(this);
        (view.findViewById(R.id.pause_textView)).setOnClickListener(this);
        TextView openTextView = view.findViewById(R.id.open_textView);
        // With no order info, the label keeps the text from the layout.
        if (HebeTask.getInstance().getOrderInfo() != null) {
            if (TextUtils.equals(HebeTask.getInstance().getOrderInfo().getAutoPayStatus(), "1")) {
                openTextView.setText(getResources().getString(R.string.hebe_contract_open));
            } else {
                openTextView.setText(getResources().getString(R.string.hebe_contract_open_));
            }
        }
        openTextView.setOnClickListener(this);
        (view.findViewById(R.id.protocol_textView)).setOnClickListener(this);
        // The same view also gets the click listener above; this field keeps it for
        // setProtocolSpan.
        protocolView = view.findViewById(R.id.protocol_textView);
    }

    private void setProtocolSpan() {
        String contractPrefix = activity.getResources().getString(R.string.hebe_contract_prefix);
        String contractProtocol = activity.getResources().getString(R.string.hebe_contract_protocol);
        SpannableString builder = new SpannableString(contractProtocol);
        ForegroundColorSpan colorFCSpan = new ForegroundColorSpan(Color.parseColor("#FE01A2"));
        // Colors from the end of the prefix to the end of the protocol text; with a 5-character
        // prefix and a 12-character protocol, characters 5 to 11 are colored. A prefix longer than
        // the protocol text makes setSpan throw.
        builder.setSpan(colorFCSpan, contractPrefix.length(), contractProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolView.setText(builder);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hebe_agree_close) {
            activity.finish();
            HebeTask.getInstance().getListener().onCancel();
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
        } else if (id == R.id.pause_textView) {
            activity.finish();
            HebeTask.getInstance().getListener().onSkip();
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            HebeTracker.trackEvent("fin_pay_xzyf_yfautopay_skipbutton_ck");
        } else if (id == R.id.open_textView) {
            // Rapid repeat taps are ignored, so the contract is not signed twice.
            if (ClickUtil.isFastClick()) {
                return;
            }
            HebeTracker.trackEvent("fin_pay_xzyf_yfautopay_openbutton_ck");
            // Status "1" signs with no callback and reports success at once, without waiting for
            // the server.
            if (HebeTask.getInstance().getOrderInfo() != null
                    && "1".equals(HebeTask.getInstance().getOrderInfo().getAutoPayStatus())) {
                ContractApi.getInstance().signContract(null);
                activity.finish();
                HebeTask.getInstance().getListener().notifyResult("1");
                activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            } else {
                // The other path turns automatic deduction off before signing and reports only
                // after the server replies.
                ContractApi.getInstance().setAutoDeduct(false);
                ContractApi.getInstance().signContract(new ApiCallback() {

                    @Override
                    public void onFailure(Object response) {
                        // The reply can arrive after the user has left or the fragment has been
                        // detached, which sets activity to null, so nothing is finished or
                        // reported then. Failure and error both report "2".
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                            HebeTask.getInstance().getListener().notifyResult("2");
                            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                            HebeTask.getInstance().getListener().notifyResult("1");
                            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
                        }
                    }

                    @Override
                    public void onError() {
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                            HebeTask.getInstance().getListener().notifyResult("2");
                            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
                        }
                    }
                });
            }
        } else if (id == R.id.protocol_textView) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            HebeTracker.trackEvent("fin_pay_xzyf_yfautopay_contract_ck");
            Intent intent = new Intent(activity, HybridActivity.class);
            // The page comes from one of two fixed portal addresses, picked by whether the host is
            // domestic; both carry the same query.
            if (FusionUrlUtil.isDomestic(activity)) {
                intent.putExtra("url", HebeUtils.wrapUrl(
                        "http://pay-portal.example:9118".concat("/hebe").concat("?plantform=kflower&hebe_from=secretfreesdk&hebe_goto=protocol&hebe_stage=CHUXING_AUTOPAY_DDYF")));
            } else {
                intent.putExtra("url", HebeUtils.wrapUrl(
                        "https://pay-portal.example/hebe".concat("?plantform=kflower&hebe_from=secretfreesdk&hebe_goto=protocol&hebe_stage=CHUXING_AUTOPAY_DDYF")));
            }
            startActivity(intent);
        }
    }

}
