/*
 * Builds the payment panel from an inflated layout and fills it from a UniversalViewModel:
 * update() runs the goods card, title, coupon list, fee, internal channel, third-party channel,
 * arrival style and explain sections in that order. Clicks inside those sections are not acted on
 * here; they become UniversalMainPayIntent events pushed on the PublishSubject set through
 * setPublishSubject. The show methods switch between the info content, the loading state and the
 * failure state, and emit ShowNormalView or ShowOtherView intents for the host. setBottomView must
 * be called before updates or channel clicks that reach the bottom view, and showDialog needs the
 * construction Context to be a FragmentActivity.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.didi.unifylogin.utils.DimensionUtils;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.base.omega.OrderStore;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.SignGuideHelper;
import com.kf.universal.pay.onecar.manager.IPublishSubject;
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent;
import com.kf.universal.pay.onecar.util.CheckNullUtil;
import com.kf.universal.pay.onecar.view.ExplainView;
import com.kf.universal.pay.onecar.view.UniversalFailStateView;
import com.kf.universal.pay.onecar.view.UniversalLoadingStateView;
import com.kf.universal.pay.onecar.view.UniversalPaymentBaseLinearLayout;
import com.kf.universal.pay.onecar.view.UniversalTopAreaAdapter;
import com.kf.universal.pay.onecar.view.listener.IUniversalBillView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayBottomView;
import com.kf.universal.pay.onecar.view.listener.IUniversalPayMainView;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;
import com.kf.universal.pay.onecar.view.listener.OnPayWithGuideSignListener;
import com.kf.universal.pay.sdk.method.model.ActionType;
import com.kf.universal.pay.sdk.method.model.GoodsInfo;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import utils.CollectionUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import com.didi.sdk.view.dialog.ProgressDialogFragment;

import org.jetbrains.annotations.NotNull;

/**
 * 统一支付主控件：商品信息、费用明细以及支付渠道部分
 */
public class UniversalPayOneCarView extends UniversalPaymentBaseLinearLayout implements IUniversalPayMainView, IPublishSubject<UniversalMainPayIntent> {

	public static final String TAG = "PayOneCarView";

	/**
	 * Context given at construction; it builds the card views and the bubble, resolves strings,
	 * and is cast to FragmentActivity in showDialog.
	 */
	public final Context context;

	public TextView titleView;
	public IUniversalBillView billView;
	// 商品&充值部分 counpon-> 优惠券红包
	public RecyclerView couponView;
	public UniversalPayFeeView feeView;
	public UniversalPayInternalView internalView;
	public UniversalPayThirdView thirdView;
	// 加载状态界面
	public UniversalLoadingStateView loadingStateView;
	// 失败状态界面
	public UniversalFailStateView failStateView;
	/**
	 * Order parameters; oid and bid go into tracking events and the whole object is passed to
	 * thirdView; each tracking read checks it for null.
	 */
	public UniversalPayParams payParams;

	/**
	 * Last model accepted by update(); showContent and showLoading read its
	 * showConfirmArrivalStyle, with a null model counting as false.
	 */
	public UniversalViewModel viewModel;
	public IUniversalPayBottomView bottomView;

	public LinearLayout goodsAndChannelView;
	/**
	 * Set by updateGoodsCard at the start of update(); updateCoupon reads it only when it first
	 * builds the adapter, so the goods card step must run before the coupon step.
	 */
	public boolean hasCard;
	/**
	 * A new card object is built on every update for goods types 1, 7 and 11; for any other type,
	 * or no goods info, it is set to null or left unchanged.
	 */
	public ICardView cardView;

	public LinearLayout infoRoot;
	public RelativeLayout thirdContainer;

	public ProgressDialogFragment dialog;
	/**
	 * Created by updateCoupon on the first non-empty fee list and reused afterwards through
	 * setItems.
	 */
	public UniversalTopAreaAdapter topAreaAdapter;

	public ExplainView explainView;
	/**
	 * When true, updateThirdPay clears isHidden on every third-party item before binding them.
	 */
	public boolean forceShowAll = false;
	/**
	 * One-shot flag: the default-channel and channel 308 tracking in updateThirdPay fire on the
	 * first update with a non-empty third-party list, then this is cleared.
	 */
	public boolean needDefaultReport = true;
	/**
	 * Created lazily in handleGuideItemClick and reused; removed from thirdContainer when a
	 * third-party channel is clicked or the sign guide callback runs.
	 */
	public PayGuideSignBubbleView bubbleView = null;

	/**
	 * Target of every intent this view emits; most emits are skipped while it is null.
	 */
	public PublishSubject<UniversalMainPayIntent> publishSubject;

	@Override
	public void setPublishSubject(@NotNull PublishSubject<UniversalMainPayIntent> publishSubject) {
		this.publishSubject = publishSubject;
	}

	@Override
	public IUniversalBillView getBillView() {
		return billView;
	}

	@Override
	public FinPayDelegate getFinPayDelegate() {
		// Returns the third-party view's delegate, the same one that got display id 1 in
		// initViews.
		return thirdView.getFinPayDelegate();
	}

	@Override
	public View getView() {
		return this;
	}

	/**
	 * The flag is inverted: setViewEnabled(false) calls setIntercept(true), which blocks touches
	 * on the content.
	 */
	@Override
	public void setViewEnabled(boolean enabled) {
		// 拦截内容区域的触摸事件
		setIntercept(!enabled);
	}


	@Override
	public void setPayParams(UniversalPayParams payParams) {
		this.payParams = payParams;
	}


	public UniversalPayOneCarView(Context context) {
		this(context, null);
	}

	public UniversalPayOneCarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Runs inside the constructor, so every view field is bound before any other method can be
		// called.
		initViews();
	}


	private void initViews() {
		// Passing this as the parent attaches the inflated layout as this view's children, which
		// is why findViewById below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.universal_payment_view, this);
		titleView = findViewById(R.id.universal_pay_onecar_title);
		billView = findViewById(R.id.universal_pay_onecar_bill);
		infoRoot = findViewById(R.id.universal_pay_info_root);
		couponView = findViewById(R.id.universal_payment_onecar_coupon);
		feeView = findViewById(R.id.universal_payment_onecar_fee);
		internalView = findViewById(R.id.universal_pay_onecar_internal);
		thirdView = findViewById(R.id.universal_pay_onecar_third);
		thirdView.getFinPayDelegate().setDisplayId(1);
		loadingStateView = findViewById(R.id.universal_pay_onecar_state_loading);
		failStateView = findViewById(R.id.universal_pay_onecar_state_fail);
		explainView = findViewById(R.id.universal_top_explain_view);
		goodsAndChannelView = findViewById(R.id.universal_payment_goods_and_chanel);
		thirdContainer = findViewById(R.id.universal_pay_third_container);
	}

	@Override
	public void update(UniversalViewModel model) {
		// A null model is ignored, leaving the shown content and viewModel unchanged.
		if (model == null) {
			return;
		}
		// Re-enables touches, since showLoading disables them while a request runs.
		setViewEnabled(true);
		viewModel = model;
		hasCard = updateGoodsCard(model);
		setTitle(model.title);
		updateCoupon(model);
		updateFeeView(model);
		updateInternalView(model);
		updateThirdPay(model);
		updateArrivalStyle(model);
		updateExplainView(model);
	}

	// 确认到账样式
	public final void updateArrivalStyle(UniversalViewModel model) {
		// The section is only hidden, never shown again here, so once one model sets the flag the
		// goods and channel area stays GONE for later models.
		if (model.showConfirmArrivalStyle) {
			goodsAndChannelView.setVisibility(GONE);
			bottomView.showConfirmArrival();
		}
	}

	@Override
	public void setBottomView(IUniversalPayBottomView bottomView) {
		this.bottomView = bottomView;
	}

	public final void setTitle(String title) {
		// A null or empty title keeps the text already shown.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}


	/**
	 * Chooses a card by goods type (1, 7 or 11) and returns whether one was built; for example
	 * type 7 gives a member card and true, type 3 gives null and false. If the adapter already
	 * exists the new card is handed to it here; otherwise updateCoupon passes it when it builds
	 * the adapter.
	 */
	public final boolean updateGoodsCard(UniversalViewModel model) {
		GoodsInfo goodsInfo = model.mGoodsInfo;
		if (goodsInfo == null) {
			return false;
		}

		switch (goodsInfo.type) {
			case 1:
				cardView = new UniversalPaySaveCardView(context);
				break;
			case 7:
				cardView = new UniversalPayMemberCardView(context);
				break;
			case 11:
				cardView = new UniversalPayDiscountPackageView(context);
				break;
			default:
				cardView = null;
		}
		if (cardView == null) {
			return false;
		}

		if (topAreaAdapter != null) {
			topAreaAdapter.setPayGoodsView(cardView, goodsInfo.type);
		}
		// Card clicks become GoodsClick intents carrying the url and type reported by the card.
		cardView.setCardListener(new ICardView.CardListener() {
			@Override
			public void onCardClick(String url, int type) {
				if (publishSubject != null) {
					publishSubject.onNext(new UniversalMainPayIntent.GoodsClick(url, type));
				}
			}
		});

		cardView.setGoodsInfo(model.mGoodsInfo);
		return true;
	}

	@Override
	public void showDialog(@NonNull String message) {
		// The dialog is created once with the first message; later calls reuse it, so a different
		// message passed later is not applied.
		if (dialog == null) {
			dialog = new ProgressDialogFragment();
			dialog.setContent(message, false);
		}

		// The isAdded check keeps the same fragment from being shown twice.
		if (!dialog.isAdded()) {
			dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
		}
	}

	@Override
	public void showContent() {
		setViewEnabled(true);
		if (publishSubject != null) {
			// ShowNormalView tells the host whether the confirm-arrival style is active.
			publishSubject.onNext(new UniversalMainPayIntent.ShowNormalView(viewModel != null && viewModel.showConfirmArrivalStyle));
		}
		infoRoot.setVisibility(VISIBLE);
		loadingStateView.setVisibility(GONE);
		failStateView.setVisibility(GONE);
		// dismissAllowingStateLoss lets the dismissal go through even if the activity's state has
		// already been saved.
		if (dialog != null && dialog.isAdded()) {
			dialog.dismissAllowingStateLoss();
		}

	}

	@Override
	public void showErrorDialog(ErrorMessage param) {
		showErrorView(param);
	}

	@Override
	public void showErrorView(ErrorMessage param) {
		setViewEnabled(true);
		if (publishSubject != null) {
			// The failure state emits ShowOtherView(1); in this class loading emits 0 and success
			// emits 2.
			publishSubject.onNext(new UniversalMainPayIntent.ShowOtherView(1));
		}

		infoRoot.setVisibility(GONE);
		loadingStateView.setVisibility(GONE);
		failStateView.setVisibility(VISIBLE);
		failStateView.setupView(param);
		if (dialog != null && dialog.isAdded()) {
			dialog.dismissAllowingStateLoss();
		}

	}

	@Override
	public void showLoading(@NonNull IUniversalPayView.Action action, String loadingTip) {
		// When the OrderStore flag check is true, the loading view, failure view and info
		// container get the shadow card background, and the container gets 25dp left and top
		// padding, 20dp right and 0 bottom, converted to pixels.
		if (OrderStore.isKflower()) {
			loadingStateView.setBackgroundResource(R.drawable.bg_card_shadow_kflower);
			failStateView.setBackgroundResource(R.drawable.bg_card_shadow_kflower);
			ViewGroup parent = findViewById(R.id.universal_pay_info_container);
			parent.setBackgroundResource(R.drawable.bg_card_shadow_kflower);
			int padding = DimensionUtils.dp2px(context, 25.0f);
			parent.setPadding(padding, padding, DimensionUtils.dp2px(context, 20.0f), 0);
		}

		setViewEnabled(false);
		// Recorded so showSuccess and getLastAction can tell a pay-button load from the others.
		lastAction = action;
		failStateView.setVisibility(GONE);
		// Any other action hides the info area and shows the loading view with empty text.
		if (action == IUniversalPayView.Action.CLICK_PAY_BTN) { // 点击支付按钮, 界面不变
			if (publishSubject != null) {
				publishSubject.onNext(new UniversalMainPayIntent.ShowNormalView(viewModel != null && viewModel.showConfirmArrivalStyle));
			}
		} else {
			if (publishSubject != null) {
				publishSubject.onNext(new UniversalMainPayIntent.ShowOtherView(0));
			}
			infoRoot.setVisibility(GONE);
			loadingStateView.setState(UniversalLoadingStateView.State.LOADING_STATE);
			loadingStateView.setText("");
			loadingStateView.setVisibility(VISIBLE);
		}

	}


	@Override
	public void showSuccess() {
		if (publishSubject != null) {
			publishSubject.onNext(new UniversalMainPayIntent.ShowOtherView(2));
		}

		// 点击支付按钮, 界面不变
		if (lastAction != IUniversalPayView.Action.CLICK_PAY_BTN) {
			loadingStateView.setState(UniversalLoadingStateView.State.SUCCESS_STATE);
			loadingStateView.setText("");
		}
	}

	@Override
	public IUniversalPayView.Action getLastAction() {
		return lastAction;
	}

	/**
	 * Null until the first showLoading; showSuccess treats null as not CLICK_PAY_BTN.
	 */
	public IUniversalPayView.Action lastAction;


	private void updateCoupon(UniversalViewModel model) {
		List<UniversalViewModel.TotalFeeItem> list = model.mTotalFeeList;
		// An empty or null fee list hides the divider line and leaves the adapter and its items
		// untouched.
		if (list == null || list.size() == 0) {
			findViewById(R.id.universal_pay_coupon_line).setVisibility(GONE);
			return;
		}

		findViewById(R.id.universal_pay_coupon_line).setVisibility(VISIBLE);
		// Both default to 1 and become 2 only when a channel 119 (coupon) or 177 (reward) item has
		// deductionStatus 2; the last matching item wins, so items [119 status 2, 177 status 0]
		// give useCoupon 2 and useReward 1.
		int useCoupon = 1;
		int useReward = 1;
		for (UniversalViewModel.TotalFeeItem item : list) {
			if (item.channelId == 119) {
				useCoupon = item.deductionStatus == 2 ? 2 : 1;
			} else if (item.channelId == 177) {
				useReward = item.deductionStatus == 2 ? 2 : 1;
			}
		}

		// The subject, goods card and arrival style flag are only given at creation; later updates
		// only replace the items and the two usage values.
		if (topAreaAdapter == null) {
			topAreaAdapter = new UniversalTopAreaAdapter(context, list);
			topAreaAdapter.setPublishSubject(publishSubject);
			if (hasCard) {
				GoodsInfo info = model.mGoodsInfo;
				if (info != null) {
					topAreaAdapter.setPayGoodsView(cardView, info.type);
				}
			}
			topAreaAdapter.setShowConfirmArrivalStyle(model.showConfirmArrivalStyle);

			couponView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
			couponView.setAdapter(topAreaAdapter);
		} else {
			topAreaAdapter.setItems(list);
		}

		topAreaAdapter.setUseTimesCard(useCoupon);
		topAreaAdapter.setUseReward(useReward);
	}

	/**
	 * Binds the fee data, then picks the rule text and link: the name and url of the first
	 * ACTION_TYPE_CANCEL_FEE action, else the model's prepay deduct text and url.
	 */
	public final void updateFeeView(UniversalViewModel model) {
		feeView.bind(model);

		List<ActionType> types = model.actionTypes;
		String title = null;
		String link = null;
		if (!CollectionUtils.isEmpty(types)) {
			for (ActionType type : types) {
				if (type.type == ActionType.ACTION_TYPE_CANCEL_FEE) {
					title = type.name;
					link = type.url;
					break;
				}
			}
		}

		// Also falls back when the cancel-fee action exists but has an empty name; the link is
		// then replaced too.
		if (TextUtils.isEmpty(title)) {
			title = model.prepayDeductText;
			link = model.prepayDeductUrl;
		}
		feeView.setRule(title, link);
	}


	private void updateInternalView(UniversalViewModel model) {
		List<UniversalPayItemModel> internal = UniversalViewModel.getInternalPayItems(model.paychannelsModel);

		// An empty list hides the internal section and binds no listener.
		if (CheckNullUtil.checkListEmpty(internal)) {
			internalView.setVisibility(GONE);
			return;
		}

		internalView.setVisibility(VISIBLE);
		internalView.setItems(internal);
		internalView.setListener(new OnPayMethodClickListener() {
			@Override
			public void onPayMethodClick(int position, UniversalPayItemModel model) {
				// Type 1 acts only when canCancel and sends PayMethodChange with false; type 2
				// sends it with true; both first put a loading marker on the clicked row. Type 3
				// sends PayMethodClick with the item url; any other type does nothing.
				switch (model.getPayType()) {
					case 1:
						if (model.canCancel) {
							internalView.setLoadingItem(position);
							if (publishSubject != null) {
								publishSubject.onNext(new UniversalMainPayIntent.PayMethodChange(model.id, false));
							}
						}
						break;
					case 2:
						internalView.setLoadingItem(position);
						if (publishSubject != null) {
							publishSubject.onNext(new UniversalMainPayIntent.PayMethodChange(model.id, true));
						}
						break;
					case 3:
						if (publishSubject != null) {
							publishSubject.onNext(new UniversalMainPayIntent.PayMethodClick(model.id, model.url));
						}
						break;
				}
			}
		});
	}

	private void updateThirdPay(UniversalViewModel model) {
		List<UniversalPayItemModel> thirdPayItems = UniversalViewModel.getThirdPayItems(model.paychannelsModel);
		// An empty list hides the third-party section and skips tracking and binding.
		if (CheckNullUtil.checkListEmpty(thirdPayItems)) {
			thirdView.setVisibility(GONE);
			return;
		}
		if (forceShowAll) {
			for (UniversalPayItemModel p : thirdPayItems) {
				p.isHidden = false;
			}
		}

		if (needDefaultReport) {
			for (UniversalPayItemModel p : thirdPayItems) {
				if (p != null && p.getPayType() == 1) {
					Map<String, Object> params = new HashMap<>();
					params.put("pay_channel", p.id);
					if (payParams != null) {
						params.put("order_id", payParams.oid);
						params.put("business_id", payParams.bid);
					}
					// detail_id is 2008 if any fee item has channel 2008, else 0; for fee channels
					// [119, 2008] it is 2008.
					int channelId = 0;
					List<UniversalViewModel.TotalFeeItem> list = model.mTotalFeeList;
					if (list != null) {
						for (UniversalViewModel.TotalFeeItem item : list) {
							if (item.channelId == 2008) {
								channelId = item.channelId;
							}
						}
					}
					params.put("detail_id", channelId);
					OmegaUtils.trackEvent("kf_pay_default_channel", params);
				}
				// 上报 308 渠道的 sw埋点
				if (p != null && p.id == 308) {
					Map<String, Object> params = new HashMap<>();
					params.put("realname_status", p.realNameStatus);
					params.put("default_checkbox", p.getPayType() == 1 ? 1 : 0);
					params.put("status", p.needSign);
					OmegaUtils.trackEvent("fin_pay_xzyf_cashier_sw", params);
				}
			}
			needDefaultReport = false;
		}


		thirdView.setVisibility(VISIBLE);
		// update pay amount data
		thirdView.setPayAmount(model.mShouldPayFee);
		thirdView.setDiscountAmount(model.mPromoFee);

		thirdView.setItems(thirdPayItems);
		thirdView.setPayParams(payParams);
		// The listener is replaced on every update, so its callbacks read the current fields, not
		// those of an earlier update.
		thirdView.setOnPayWithGuideSignListener(new OnPayWithGuideSignListener() {
			@Override
			public void onSignGuideClick(@Nullable SignGuideModel signGuideModel) {
				showSignGuide(signGuideModel);

			}

			@Override
			public void onGuideItemClick(int position, @NotNull final SignGuideModel signGuideModel, final boolean isWarn) {
				handleGuideItemClick(position, signGuideModel, isWarn);

			}

			@Override
			public void onPayMethodClick(int position, UniversalPayItemModel model) {
					/*
					点支付方式时直接把气泡从容器中移除
					 */
				if (bubbleView != null) {
					thirdContainer.removeView(bubbleView);
				}
				// Same type mapping as the internal channels, but types 1 and 2 also start the
				// bottom view's GET_PAY_INFO loading, so the bottom view must be set by then.
				switch (model.getPayType()) {
					case 1:
						if (model.canCancel) {
							thirdView.setLoadingItem(position);
							if (publishSubject != null) {
								publishSubject.onNext(new UniversalMainPayIntent.PayMethodChange(model.id, false));
							}
							bottomView.showLoading(IUniversalPayView.Action.GET_PAY_INFO, context.getString(R.string.bill_loading));
						}
						break;
					case 2:
						thirdView.setLoadingItem(position);
						if (publishSubject != null) {
							publishSubject.onNext(new UniversalMainPayIntent.PayMethodChange(model.id, true));
						}
						bottomView.showLoading(IUniversalPayView.Action.GET_PAY_INFO, context.getString(R.string.bill_loading));
						break;
					case 3:
						if (publishSubject != null) {
							publishSubject.onNext(new UniversalMainPayIntent.PayMethodClick(model.id, model.url));
						}
						break;
				}
				// The click is tracked for every pay type, including ones the switch ignores.
				Map<String, Object> params = new HashMap<>();
				params.put("pay_channel", model.id);
				if (payParams != null) {
					params.put("order_id", payParams.oid);
					params.put("business_id", payParams.bid);
				}
				OmegaUtils.trackEvent("kf_pay_payWay_ck", params);
			}
		});
	}

	/**
	 * Opens the sign guide; when its callback runs, whatever its Boolean, the bubble is removed,
	 * the model is marked handled and UpdatePayInfo is sent. The click is tracked right after
	 * opening, not in the callback, and the model must not be null.
	 */
	private void showSignGuide(final SignGuideModel signGuideModel) {
		SignGuideHelper.INSTANCE.showGuide(context, signGuideModel, new Function1<Boolean, Unit>() {
			@Override
			public Unit invoke(Boolean aBoolean) {
				if (bubbleView != null) {
					thirdContainer.removeView(bubbleView);
				}
				// 记录该引导已处理
				signGuideModel.setHandled(true);
				if (publishSubject != null) {
					publishSubject.onNext(UniversalMainPayIntent.UpdatePayInfo.INSTANCE);
				}
				return null;
			}
		});
		Map<String, Object> params = new HashMap<>();
		params.put("channel_id", signGuideModel.getChannelId());
		OmegaUtils.trackEvent("kf_end_free_code_tip_ck", params);
	}

	private void handleGuideItemClick(final int position, final SignGuideModel signGuideModel, final boolean isWarn) {

		// Posted to the view's message queue, so the row at position is looked up when the block
		// runs rather than during the click.
		thirdView.post(new Runnable() {
			@Override
			public void run() {
				if (bubbleView == null) {
					bubbleView = new PayGuideSignBubbleView(context);
				}
				SignGuideHelper.INSTANCE.showGuideBubble(context, thirdContainer
					, signGuideModel
					, thirdView.findViewByPosition(position)
					, bubbleView
					, isWarn);
			}
		});
	}

	/**
	 * Explain link clicks send OnExplainViewClick with the url and track the button type.
	 */
	private void updateExplainView(UniversalViewModel model) {
		if (model == null) {
			return;
		}

		explainView.setData(model);
		explainView.setOnH5ClickListener(new Function2<String, String, Unit>() {
			@Override
			public Unit invoke(String url, String button_type) {

				publishSubject.onNext(new UniversalMainPayIntent.OnExplainViewClick(url));
				Map<String, Object> params = new HashMap<>();
				params.put("fee_tip_type", button_type);
				OmegaUtils.trackEvent("kf_pay_feewarning_ck", params);
				return null;
			}
		});
	}

	// 是否存在未隐藏的支付项
	public final boolean hasVisibleItem(List<UniversalPayItemModel> thirdPayItems) {
		// The local flag is inverted: it starts true and turns false at the first item with
		// isHidden false, so the method returns true as soon as one item is visible and false for
		// an empty list.
		boolean hasVisible = true;
		for (UniversalPayItemModel item : thirdPayItems) {
			if (!item.isHidden) {
				hasVisible = false;
				break;
			}
		}
		return !hasVisible;
	}

}
