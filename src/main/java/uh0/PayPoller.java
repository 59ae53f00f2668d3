/*
 * Runs a payment screen's network steps (order info lookup, password-set check, the pay request,
 * and repeated queries for the payment result) and reports each outcome to a PayView, tagged with
 * a step byte. Every entry point and every callback first checks isViewInvalid and drops its work
 * if the view is gone or no longer attached. The polling state in pollingTimes, lastPollTime and
 * pollingEnabled is shared by pollPayResult, scheduleNextPoll, resetPolling and PollHandler.
 * PollHandler re-enters pollPayResult after a delay.
 */
package uh0;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.PollingConfig;
import com.garmetro.finance.hebe.net.ApiCallback;
import com.garmetro.finance.hebe.net.HebeApi;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.util.HebeLogger;
import com.garmetro.finance.hebe.util.HebeTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import contract.PayView;
import th0.DiscountHolder;
import th0.PresenterFragment;

public class PayPoller
{
	/**
	 * Step tags passed to showPaying, onPayResult, onPayFailure and onPayError, so the view can
	 * tell which request a callback belongs to.
	 */
	public static final byte PRE_ORDER_INFO = 0;
	public static final byte PWD_IS_SET = 1;
	public static final byte PWD_PAY   = 2;
	public static final byte PAY_RESULT = 3;
	public final PollHandler      handler;
	/**
	 * Held weakly so the poller does not keep the view alive. isViewInvalid casts it to Fragment,
	 * so the view must be one.
	 */
	public WeakReference<PayView> viewRef;
	/**
	 * Zero marks the first poll of a run. It goes up by one before each repeated poll, either in
	 * scheduleNextPoll or in handleMessage.
	 */
	public int                    pollingTimes;
	public long lastPollTime;
	/**
	 * Once false, pollPayResult returns at once until resetPolling sets it back to true.
	 */
	public boolean pollingEnabled = true;

	public PayPoller(PayView payView)
	{
		viewRef = new WeakReference<PayView>(payView);
		handler = new PollHandler(this);
	}

	public void pollPayResult()
	{
		if (isViewInvalid())
		{
			return;
		}

		if (!pollingEnabled)
		{
			return;
		}

		// Only the first poll of a run logs the start and tells the view it is idle.
		if (pollingTimes == 0)
		{
			HebeLogger
					.logWarn("start polling , mPollingTimes=%1s,pollingInterval=%2s,maxPollingTimes=%3s,orderId=%4s",
							 pollingTimes,
							 PollingConfig.pollingInterval,
							 PollingConfig.maxPollingTimes,
							 currentOrderId());
			viewRef.get().onPayIdle();
		}

		// Worked example: with maxPollingTimes 10, counts 0 through 9 each send one query. The
		// call with count 10 shows the timeout and disables polling. So a run sends at most
		// maxPollingTimes queries.
		if (pollingTimes >= PollingConfig.maxPollingTimes)
		{
			HebeLogger.logWarn(
					"stop polling , mPollingTimes=%1s,pollingInterval=%2s,maxPollingTimes=%3s,orderId=%4s",
					pollingTimes,
					PollingConfig.pollingInterval,
					PollingConfig.maxPollingTimes,
					currentOrderId());
			viewRef.get().showPayTimeout();
			pollingEnabled = false;
			return;
		}

		// Taken before the request, so scheduleNextPoll counts the network time as part of the
		// interval.
		lastPollTime = SystemClock.elapsedRealtime();

		viewRef.get().showPaying(PAY_RESULT);
		HebeApi.getInstance()
				  .queryPayResult(new ApiCallback<HebeUnifyResponse<HebePayResult>>()
				  {
					  @Override
					  public void onSuccess(
							  HebeUnifyResponse<HebePayResult> hebePayResultHebeUnifyResponse)
					  {
						  if (isViewInvalid())
						  {
							  return;
						  }
						  HebePayResult hebePayResult = hebePayResultHebeUnifyResponse.data;
						  // SUCCESS resets the counter for a later run. FAIL reports without
						  // resetting, so pollingTimes keeps its value. Any other status schedules
						  // another poll.
						  if ("SUCCESS".equals(hebePayResult.getPayResultEnum()))
						  {
							  resetPolling();
							  viewRef.get().onPayResult(hebePayResultHebeUnifyResponse,
															 PAY_RESULT);
						  } else if ("FAIL".equals(hebePayResult.getPayResultEnum()))
						  {
							  viewRef.get().onPayResult(hebePayResultHebeUnifyResponse,
															 PAY_RESULT);
						  } else
						  {
							  scheduleNextPoll();
						  }
					  }

					  @Override
					  public void onFailure(
							  HebeUnifyResponse<HebePayResult> hebePayResultHebeUnifyResponse)
					  {
						  if (isViewInvalid())
						  {
							  return;
						  }
						  // A failed or errored query ends the run: the counter goes back to zero
						  // and polling is re-enabled.
						  resetPolling();
						  viewRef.get().onPayFailure(hebePayResultHebeUnifyResponse,
														 PAY_RESULT);
					  }

					  @Override
					  public void onError()
					  {
						  if (isViewInvalid())
						  {
							  return;
						  }
						  resetPolling();
						  viewRef.get().onPayError(PAY_RESULT);
					  }
				  });
	}

	public final boolean isViewInvalid()
	{
		// The casts throw ClassCastException if the view is not a Fragment.
		return viewRef == null || viewRef.get() == null || !((Fragment) viewRef.get()).isAdded()
				|| ((Fragment) viewRef.get()).isDetached();
	}

	public final String currentOrderId()
	{
		// Falls back to an empty string when there is no task or no params. It is used only in the
		// poll log lines.
		return HebeTask.getInstance() == null || HebeTask.getInstance().getParams() == null ? "" :
				HebeTask.getInstance().getParams().getOrderId();
	}

	public void queryOrderInfo()
	{
		if (isViewInvalid())
		{
			return;
		}

		viewRef.get().showPaying(PRE_ORDER_INFO);
		HebeApi.getInstance()
				  .queryOrderInfo(new ApiCallback<HebeUnifyResponse<HebeOrderInfo>>()
				  {
					  @Override
					  public void onSuccess(HebeUnifyResponse<HebeOrderInfo> response)
					  {
						  if (isViewInvalid())
						  {
							  return;
						  }
						  viewRef.get().onPayResult(response, PRE_ORDER_INFO);
					  }

					  @Override
					  public void onFailure(HebeUnifyResponse<HebeOrderInfo> response)
					  {
						  if (isViewInvalid())
						  {
							  return;
						  }
						  viewRef.get().onPayFailure(response, PRE_ORDER_INFO);
					  }

					  @Override
					  public void onError()
					  {
						  if (isViewInvalid())
						  {
							  return;
						  }
						  viewRef.get().onPayError(PRE_ORDER_INFO);
					  }
				  });
	}

	@SafeVarargs
	public final void trackEvent(String key, Map<String, Object>... extra)
	{
		Map<String, Object> params;

		// Only the first map is used, and it is changed in place. Any further maps are ignored.
		if (extra == null || extra.length == 0)
		{
			params = new HashMap<String, Object>();
		} else
		{
			params = extra[0];
		}

		if (viewRef != null && viewRef.get() != null)
		{
			// The view must also be a PresenterFragment; coupon_id is added only when a
			// discount is selected.
			DiscountHolder basePresenter = ((PresenterFragment) viewRef.get()).getPresenter();
			if (basePresenter != null)
			{
				HebeOrderInfo.Discount selectedDiscount = basePresenter.getDiscount();
				if (selectedDiscount != null)
				{
					params.put("coupon_id", selectedDiscount.getRightsId());
				}
			}
		}

		// payscene is always added, and is empty when the task has no params.
		params.put("payscene",
				   HebeTask.getInstance().getParams() == null ? "" :
						   HebeTask.getInstance().getParams().getSourceScene());

		HebeTracker.track(key, params);
	}

	public void checkPwdSet()
	{
		if (isViewInvalid())
		{
			return;
		}
		HebeApi.getInstance()
				  .checkPwdSet(new ApiCallback<HebeUnifyResponse>()
				  {
					  @Override
					  public void onSuccess(HebeUnifyResponse hebeBaseResponse)
					  {
						  if (isViewInvalid())
						  {
							  return;
						  }
						  viewRef.get().onPayResult(hebeBaseResponse, PWD_IS_SET);
					  }

					  @Override
					  public void onFailure(HebeUnifyResponse hebeBaseResponse)
					  {
						  if (isViewInvalid())
						  {
							  return;
						  }
						  viewRef.get().onPayFailure(hebeBaseResponse, PWD_IS_SET);
					  }

					  @Override
					  public void onError()
					  {
						  if (isViewInvalid())
						  {
							  return;
						  }
						  viewRef.get().onPayError(PWD_IS_SET);
					  }
				  });
	}

	public void resetPolling()
	{
		if (!pollingEnabled)
		{
			pollingEnabled = true;
		}
		// The next pollPayResult then starts a new run, logging the start and calling onPayIdle
		// again.
		pollingTimes = 0;
	}

	public void pay(int type, int isCredit, byte payStep, HebeOrderInfo.Discount discount)
	{
		if (isViewInvalid())
		{
			return;
		}
		viewRef.get().showPaying(PWD_PAY);
		HebeApi.getInstance()
				  .payOrder(type,
							isCredit,
							payStep,
							discount,
							new ApiCallback<HebeBaseResponse>()
							{
								@Override
								public void onSuccess(HebeBaseResponse hebeBaseResponse)
								{
									if (isViewInvalid())
									{
										return;
									}
									// payOrder returns a HebeBaseResponse, so only errorCode and
									// errorMsg are copied into a HebeUnifyResponse. This gives the
									// view the same response type as the other steps.
									HebeUnifyResponse response = new HebeUnifyResponse();
									response.errorCode = hebeBaseResponse.errorCode;
									response.errorMsg = hebeBaseResponse.errorMsg;
									viewRef.get().onPayResult(response, PWD_PAY);
								}

								@Override
								public void onFailure(HebeBaseResponse hebeBaseResponse)
								{
									if (isViewInvalid())
									{
										return;
									}
									HebeUnifyResponse response = new HebeUnifyResponse();
									response.errorCode = hebeBaseResponse.errorCode;
									response.errorMsg = hebeBaseResponse.errorMsg;
									viewRef.get().onPayFailure(response, PWD_PAY);
								}

								@Override
								public void onError()
								{
									if (isViewInvalid())
									{
										return;
									}
									viewRef.get().onPayError(PWD_PAY);
								}
							});
	}

	// Polls again right away if the interval has already passed, otherwise waits out the rest of it
	public final void scheduleNextPoll()
	{
		// Worked example: with an interval of 2000 ms and the last query sent 500 ms ago, diff is
		// 1500 and the message is posted 1500 ms later. If the reply took 2500 ms, diff is -500
		// and the next poll runs at once, on the current call stack.
		long diff =
				PollingConfig.pollingInterval - (SystemClock.elapsedRealtime() - lastPollTime);
		HebeLogger.logWarn("diff = %1s interval = %2s", diff, PollingConfig.pollingInterval);

		if (diff <= 0)
		{
			this.pollingTimes++;
			pollPayResult();
		} else
		{
			handler.sendEmptyMessageDelayed(PollingConfig.POLLING, diff);
		}
	}

	public static class PollHandler extends Handler
	{
		/**
		 * Held weakly so a queued delayed message does not keep the poller alive. If the poller
		 * has been collected, the message is dropped.
		 */
		public WeakReference<PayPoller> payPoller;

		public PollHandler(PayPoller payPoller)
		{
			this.payPoller = new WeakReference<PayPoller>(payPoller);
		}

		@Override
		public void handleMessage(Message msg)
		{
			if (payPoller.get() == null)
			{
				return;
			}

			// Message codes other than POLLING are ignored.
			if (msg.what == PollingConfig.POLLING)
			{
				payPoller.get().pollingTimes++;
				payPoller.get().pollPayResult();
			}
		}
	}
}
