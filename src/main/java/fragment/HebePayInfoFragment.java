/*
 * Runs a payment and shows its progress and outcome in a HebeStateView, then reports the outcome
 * to the HebeTask singleton. Once the view exists, it reads the task's params, builds a
 * PayPresenter with this fragment as its PayView, and requests payment using the actual amount and
 * payInfo's pay data. The presenter answers with a producer code: a producer 2 result starts a
 * result query, while a producer 3 result carries a HebePayResult whose SUCCESS or FAIL value
 * picks the final state. Click listeners on each state either retry, re-query, or close the
 * activity and notify the task of success, failure or cancel.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmetro.finance.hebe.HebePayKfParams;
import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.util.HebeUtils;
import com.garmetro.finance.hebe.view.state.HebeStateView;
import presenter.PayPresenter;
import contract.PayView;

public class HebePayInfoFragment extends HebeBaseFragment implements View.OnClickListener, PayView {
    public HebeStateView stateView;
    public PayPresenter presenter;
    public HebePayKfParams payParams;
    /**
     * Posted two seconds after a successful result, so the activity may already be gone when it
     * runs; the liveness check keeps finish and notifySuccess from running on a dead activity.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (!HebeUtils.isActivityAlive(activity)) {
                return ;
            }
            activity.finish();
            activity.overridePendingTransition(
                    0, R.anim.hebe_anim_bottom_out);
            HebeTask.getInstance().notifySuccess();

        }
    };

    public static HebePayInfoFragment newInstance(){
        return new HebePayInfoFragment();
    }

    private void loadPayInfo() {
        // The task params are cast to HebePayKfParams with no type check, so params of another
        // type throw ClassCastException here.
        payParams = (HebePayKfParams) HebeTask.getInstance().getParams();
        presenter = new PayPresenter(this);
        // With null payInfo or params no request is sent and the state view stays as inflated,
        // with only the close button working.
        if (payInfo != null && payParams != null) {
            // The actual amount is narrowed to int and passed as both amount arguments.
            presenter.requestPay((int) payParams.getActualAmount(), (int) payParams.getActualAmount(), payInfo.getPayData(), null);
        }

    }

    private void initView(View v) {
        stateView = v.findViewById(R.id.hebe_stateView);
        v.findViewById(R.id.hebe_close).setOnClickListener(this);
    }

    @Override
    public void showPayTimeout() {
        stateView.setVisibility(View.VISIBLE);
        stateView.setState((byte) 18, getResources().getString(R.string.hebe_pay_timeout),
                new HebeStateView.OnStateClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.resetQuery();
                        presenter.queryPayResult();
                    }
                });
    }

    @Override
    public void onPayIdle() {

    }

    @Override
    public void showPaying(int producer) {
        stateView.setState((byte) 16, getResources().getString(R.string.hebe_paying), null);
    }

    @Override
    public void onPayError(int producer) {
        com.garmetro.finance.hebe.util.HebeTracker.trackEvent("fin_pay_xzyf_yfpay_fail_sw");
        // Producer 2 failures retry the whole pay request, while producer 3 failures only re-run
        // the result query; other producer values leave the view unchanged.
        if (producer == 2) {
            stateView.setState((byte) 19, "", new HebeStateView.OnStateClickListener() {
                @Override
                public void onClick(View view) {
                    // Guarded again at click time because the retry reuses the same params and pay
                    // data as the first request.
                    if (payParams != null && payInfo != null) {
                        com.garmetro.finance.hebe.util.HebeTracker.trackEvent("fin_pay_xzyf_fail_repaybutton_ck");
                        presenter.requestPay((int) payParams.getActualAmount(), (int) payParams.getActualAmount(), payInfo.getPayData(), null);
                    }
                }
            });
        } else if (producer == 3) {
            stateView.setState((byte) 19, "", new HebeStateView.OnStateClickListener() {
                @Override
                public void onClick(View view) {
                    com.garmetro.finance.hebe.util.HebeTracker.trackEvent("fin_pay_xzyf_fail_repaybutton_ck");
                    presenter.queryPayResult();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Closing is ignored once the activity is no longer alive, so notifyCancel fires only
        // while it can still be finished.
        if (!HebeUtils.isActivityAlive(activity)) {
            return;
        }
        if (v.getId() == R.id.hebe_close) {
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            this.activity.finish();
            HebeTask.getInstance().notifyCancel();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hebe_fragment_pay_info, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.garmetro.finance.hebe.util.HebeTracker.trackEvent("fin_pay_xzyf_yfpay_process_sw");
        // initView must run before loadPayInfo, because presenter callbacks call
        // stateView.setState and would hit a null view otherwise.
        initView(view);
        loadPayInfo();

    }

    @Override
    public void onPayResult(HebeUnifyResponse result, int producer) {
        if (producer == 2) {
            // A producer 2 result only confirms that the request was sent; the final outcome comes
            // later through a producer 3 callback from this query.
            presenter.queryPayResult();

        } else if (producer == 3) {
            // Unchecked cast of result.data; a pay result value other than SUCCESS or FAIL leaves
            // the current state showing.
            HebePayResult hebePayResult = (HebePayResult) result.data;
            //支付成功
            if ("SUCCESS".equals(hebePayResult.getPayResultEnum())) {
                stateView.setState((byte) 17, "", null);
                // The view shows state 17 for 2 * 1000 = 2000 ms before finishRunnable closes the
                // activity and reports success.
                stateView.postDelayed(finishRunnable, 2 * 1000);
                com.garmetro.finance.hebe.util.HebeTracker.trackEvent("fin_pay_xzyf_yfpay_success_sw");
            } else if ("FAIL".equals(hebePayResult.getPayResultEnum())) {
                stateView.setState((byte) 20, activity.getResources().getString(R.string.hebe_pay_result_failure),
                        new HebeStateView.OnStateClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This uses a null and isFinishing check instead of
                                // HebeUtils.isActivityAlive, and notifyFailure is sent only after
                                // finish is called.
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                activity.finish();
                                activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
                                HebeTask.getInstance().notifyFailure();

                            }
                        });
            }
        }
    }

    @Override
    public void onPayFailure(HebeUnifyResponse error, int producer) {
        String errorMsg = error.errorMsg;
        // A failed pay request (producer 2) offers only a close that reports failure, while a
        // failed query (producer 3) shows the server's errorMsg and lets the user query again.
        if (producer == 2) {
            stateView.setState((byte) 20, activity.getResources().getString(R.string.hebe_pay_result_failure),
                    new HebeStateView.OnStateClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            activity.finish();
                            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
                            HebeTask.getInstance().notifyFailure();
                        }
                    });

        } else if (producer == 3) {
            com.garmetro.finance.hebe.util.HebeTracker.trackEvent("fin_pay_xzyf_yfpay_fail_sw");
            stateView.setState((byte) 18, errorMsg,
                    new HebeStateView.OnStateClickListener() {
                        @Override
                        public void onClick(View view) {
                            com.garmetro.finance.hebe.util.HebeTracker.trackEvent("fin_pay_xzyf_fail_repaybutton_ck");
                            presenter.queryPayResult();
                        }
                    });
        }

    }



}
