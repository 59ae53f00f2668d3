/*
 * Renders one order card: bind takes an order and a travel id, then fills passenger, addresses,
 * operation buttons, departure time, price and tags in turn, and most binders hide their views
 * when the data they show is empty. Operation buttons are rebuilt on each bind as rows of
 * equal-width cells whose clicks go to the presenter through
 * TravelDetailFragment.OperationClickListener. A cell with a positive countdownLeftTime gets a
 * layout listener, and helper classes reach startCountdown through the static access methods; the
 * countdown rewrites a TextView each second and closes guidePop at the end. The view holds
 * countdownTimer and guidePop and releases both when detached from the window.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import evdetix.ContactButtonHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import model.ModelInterface;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.api.CallApi;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.tools.AppUtils2;
import com.peltelin.driver.util.CountDownTimer;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.GuidePop;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.util.TrackEventUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 订单卡片视图
 */

public class OrderDetailView extends LinearLayout {

    public static final String TAG = "OrderDetailView";

    /**
     * Column counts and operation counts used by bindOperations to choose how many cells a row
     * holds; OPTION_COUNT_THREE also serves as the three-column value.
     */
    public static final int LAYOUT_COLUMNS_TWO = 2;
    public static final int LAYOUT_COLUMNS_ONE = 1;
    public static final int OPTION_COUNT_TWO = 2;
    public static final int OPTION_COUNT_THREE = 3;
    public static final int OPTION_COUNT_FOUR = 4;
    public static final int OPTION_COUNT_ONE = 1;

    /**
     * Captured by each operation cell listener when its row is built and read by the phone and IM
     * listeners at click time, so it should be set before bind.
     */
    public TravelDetailContract.Presenter presenter;
    /**
     * Stored by bind and read when the phone or IM listeners fire, so a click reports the travel
     * id of the latest bind.
     */
    public String travelId;

    public KfTextView passengerName;
    public NetImageView passengerAvatar;
    public KfTextView addressFromText;
    public KfTextView addressStopoverText;
    public KfTextView addressToText;
    public KfTextView priceText;
    public KfTextView preOrderTimeText;
    public LinearLayout optionsContainer;
    public ImageView phoneBtn;
    public ImageView imLayoutBtn;
    public ImUnReadMsgCountView imUnreadView;
    public LinearLayout priceContainer;
    public ImageView preOrderTimeIcon;
    public View addressFromIcon;
    public View addressToIcon;
    public View addressLayout;
    public KfTextView tagText;
    public TagFlowLayout tagFlowLayout;
    public View imLayout;
    public View.OnClickListener phoneClickListener;
    public View.OnClickListener imClickListener;
    public CountDownTimer clickTracker;

    /**
     * Set from outside through accessSetGuidePop; it is dismissed on detach and when the countdown
     * finishes.
     */
    public GuidePop guidePop = null;
    /**
     * At most one timer runs: startCountdown cancels the previous one before replacing it, and
     * detaching cancels and clears it.
     */
    public CountDownTimer countdownTimer = null;

    public OrderDetailView(Context context) {
        super(context);
        initView(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * These static accessors let helper classes in this package, such as
     * OrderDetailViewClosure5x1, read the view's state and start its countdown.
     */
    public static String accessTravelId(OrderDetailView view) {
        return view.travelId;
    }

    public static TravelDetailContract.Presenter accessPresenter(OrderDetailView view) {
        return view.presenter;
    }

    public static void accessSetGuidePop(OrderDetailView view, GuidePop guidePop) {
        view.guidePop = guidePop;
    }

    public static GuidePop accessGuidePop(OrderDetailView view) {
        return view.guidePop;
    }

    public static void accessStartCountdown(OrderDetailView view, TextView textView, int seconds) {
        view.startCountdown(textView, seconds);
    }

    public void setPresenter(TravelDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Inflates the card layout into this view and caches its children; every constructor calls it,
     * so all view fields are set before any bind.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.hh_main_travel_detail_order_info_layout, this);
        passengerName = findViewById(R.id.travel_detail_order_passenger);
        passengerAvatar = findViewById(R.id.travel_detail_order_passenger_header_iv);
        tagText = findViewById(R.id.travel_detail_order_tag_tv);
        addressFromIcon = findViewById(R.id.travel_detail_order_info_address_from_icon);
        addressFromText = findViewById(R.id.travel_detail_order_info_address_from_txt);
        addressStopoverText = findViewById(R.id.travel_detail_order_info_address_stopover_txt);
        addressToIcon = findViewById(R.id.travel_detail_order_info_address_to_icon);
        addressToText = findViewById(R.id.travel_detail_order_info_address_to_txt);
        optionsContainer = findViewById(R.id.travel_detail_order_info_options);
        phoneBtn = findViewById(R.id.travel_detail_order_info_phone_btn);
        imLayoutBtn = findViewById(R.id.travel_detail_order_info_im_layout_btn);
        imUnreadView = findViewById(R.id.travel_detail_order_info_im_layout_new_messsage);
        imLayout = findViewById(R.id.travel_detail_order_info_im_layout);
        addressLayout = findViewById(R.id.travel_detail_order_info_address_layout);
        preOrderTimeIcon = findViewById(R.id.travel_detail_pre_order_time_icon);
        preOrderTimeText = findViewById(R.id.travel_detail_pre_order_time_tv);
        priceContainer = findViewById(R.id.travel_detail_order_price_container);
        priceText = findViewById(R.id.travel_detail_order_price_tv);
        tagFlowLayout = findViewById(R.id.travel_detail_tfl_tag_flow_layout);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling stops ticks from writing into a TextView that is off screen, and clearing the
        // field lets a later startCountdown start fresh.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (guidePop != null) {
            guidePop.dismiss();
        }
        super.onDetachedFromWindow();
    }

    public void bind(NTripInfoResponse.OrderInfo itemData, String travelId) {
        // A null order leaves whatever the previous bind showed in place.
        if (itemData == null) {
            return;
        }
        // Set before the binders run because the phone and IM click listeners read this field when
        // clicked.
        this.travelId = travelId;

        // 乘客信息
        bindPassenger(itemData);

        // 起点&终点
        bindAddress(itemData);

        // 操作按钮
        bindOperations(itemData);

        // 预计出发时间
        bindDepartureTime(itemData);

        // 行程价格
        bindPriceInfo(itemData);

        //标签
        bindTags(itemData);
    }

    /**
     * 绑定标签
     *
     * @param itemData 包含标签信息的订单对象
     */
    public final void bindTags(final NTripInfoResponse.OrderInfo itemData) {
        // The tags are copied into a new ArrayList typed as ModelInterface, the list type that
        // setTags takes.
        if (itemData == null || itemData.tagList == null || itemData.tagList.isEmpty()) {
            tagFlowLayout.setVisibility(GONE);
        } else {
            tagFlowLayout.setVisibility(VISIBLE);
            ArrayList<ModelInterface> list = new ArrayList<>(itemData.tagList);
            tagFlowLayout.setTags(list);
        }
    }

    /**
     * 绑定乘客信息
     *
     * @param itemData 包含乘客信息的订单对象
     */
    public final void bindPassenger(final NTripInfoResponse.OrderInfo itemData) {
        // Without order details or passenger data the method returns early, which also skips
        // bindContactButtons, so the contact buttons keep their earlier state.
        if (itemData == null || itemData.order_detail == null || itemData.passenger == null) {
            return;
        }

        passengerName.setText(itemData.passenger.nickname);

        if (!TextUtil.isEmpty(itemData.getPassengerAvatar())) {
            passengerAvatar.setImageUrl(itemData.getPassengerAvatar());
            passengerAvatar.setVisibility(VISIBLE);
        } else {
            passengerAvatar.setVisibility(GONE);
        }

        if (!TextUtil.isEmpty(itemData.orderTagDesc)) {
            tagText.setVisibility(VISIBLE);
            tagText.setText(itemData.orderTagDesc);
        } else {
            tagText.setVisibility(GONE);
        }

        // 绑定联系乘客按钮
        bindContactButtons(itemData);
    }

    /**
     * 绑定行程起终点地址信息(起点/途经点/终点)
     *
     * @param itemData 包含有行程起终点信息的订单对象
     */
    public final void bindAddress(final NTripInfoResponse.OrderInfo itemData) {
        if (itemData == null || itemData.order_detail == null) {
            return;
        }

        // When both ends are empty the whole block is hidden and the method returns before the
        // stopover check, so a stopover alone is never shown.
        if (TextUtil.isEmpty(itemData.order_detail.from) && TextUtil.isEmpty(itemData.order_detail.to)) {
            addressLayout.setVisibility(View.GONE);
            return;
        }
        addressLayout.setVisibility(View.VISIBLE);

        if (!TextUtil.isEmpty(itemData.order_detail.from)) {
            addressFromText.setText(itemData.order_detail.from);
            addressFromText.setVisibility(VISIBLE);
            addressFromIcon.setVisibility(VISIBLE);
        } else {
            // Views hidden here are shown again by a later bind with a non-empty address.
            addressFromText.setVisibility(GONE);
            addressFromIcon.setVisibility(GONE);
        }

        if (!TextUtil.isEmpty(itemData.order_detail.stopoverPointText)) {
            addressStopoverText.setText(itemData.order_detail.stopoverPointText);
            addressStopoverText.setVisibility(VISIBLE);

        } else {
            addressStopoverText.setVisibility(GONE);
        }

        if (!TextUtil.isEmpty(itemData.order_detail.to)) {
            addressToText.setText(itemData.order_detail.to);
            addressToText.setVisibility(VISIBLE);
            addressToIcon.setVisibility(VISIBLE);
        } else {
            addressToText.setVisibility(GONE);
            addressToIcon.setVisibility(GONE);
        }

    }

    public final void bindOperations(NTripInfoResponse.OrderInfo itemData) {
        if (itemData == null
                || itemData.order_detail == null
                || itemData.operations == null) {
            return;
        }
        int operationSize = itemData.operations.size();
        // 每行列数：1 项一列，2 或 4 项两列，其余三列
        int columns = LAYOUT_COLUMNS_ONE;
        if (operationSize != OPTION_COUNT_ONE) {
            columns = LAYOUT_COLUMNS_TWO;
            if (operationSize != OPTION_COUNT_TWO && operationSize != OPTION_COUNT_FOUR) {
                columns = OPTION_COUNT_THREE;
            }
        }
        // Rows from the previous bind are cleared first; an empty list leaves the container empty,
        // while a null list returns earlier and keeps the old rows.
        optionsContainer.removeAllViews();
        // Example with 5 operations and three columns: rows start at 0 and 3, the first with count
        // min(5,3)-0 = 3 and the second with min(5,6)-3 = 2.
        int index = 0;
        while (index < operationSize) {
            String oid = itemData.order_detail.oid;
            List<NTripInfoResponse.Operation> operations = itemData.operations;
            int rowEnd = index + columns;
            int count = Math.min(operationSize, rowEnd) - index;
            addOperationRow(itemData, oid, operations, index, count, columns);
            index = rowEnd;
        }
    }

    public final void addOperationRow(NTripInfoResponse.OrderInfo itemData, String oid, List<NTripInfoResponse.Operation> operations, int startIndex, int count, int columns) {
        // Width 0 with weight 1 gives every cell, placeholders included, an equal share, so a
        // short row lines up with the full rows above it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1);
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // A full row draws dividers only between cells; a short row also draws one after its last
        // child. The flags are distinct bits, so adding them equals OR-ing them.
        int dividers = (count == columns) ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_MIDDLE + LinearLayout.SHOW_DIVIDER_END;
        ll.setShowDividers(dividers);
        ll.setDividerDrawable(getResources().getDrawable(R.drawable.
                hh_main_divider_travel_detail_card_btn_divider));
        ll.setDividerPadding(getResources().getDimensionPixelSize(R.dimen.
                hh_main_travel_detail_options_divider_padding));
        // Exactly columns cells are created: the first count hold operations and the rest are
        // invisible KfTextViews that keep their space.
        KfTextView[] opTvs = new KfTextView[columns];
        int opIndex = startIndex;
        for (int j = 0; j < columns; j++) {
            if (j < count) {
                NTripInfoResponse.Operation operation = operations.get(opIndex);
                opTvs[j] = (KfTextView) View.inflate(getContext(), R.layout.hh_main_travel_detail_common_textview, null);
                // With a subtitle the text becomes title, newline, subtitle, and only the subtitle
                // part is recoloured and scaled to 0.75 of the size.
                if (TextUtil.isEmpty(operation.subTitle)) {
                    opTvs[j].setText(operation.title);
                } else {
                    Context context = getContext();
                    opTvs[j].setText(TextUtil.applyTargetTxtColorAndScaleStyle(operation.title + "\n" + operation.subTitle, operation.subTitle,
                            context.getResources().getColor(R.color.color_7f00ff), 0.75f));
                }

                // Disabled operations are drawn grey and regular, enabled ones black and bold; the
                // click listener is attached in both cases.
                if (operation.disabled) {
                    opTvs[j].setTextColor(getResources().getColor(R.color.color_666666));
                    opTvs[j].setTypeface(Typeface.DEFAULT);
                } else {
                    opTvs[j].setTextColor(getResources().getColor(R.color.color_000000));
                    opTvs[j].setTypeface(Typeface.DEFAULT_BOLD);
                }
                // The listener receives the presenter held now, so a presenter set after this bind
                // does not reach these cells.
                opTvs[j].setOnClickListener(new TravelDetailFragment.OperationClickListener(operation, presenter, oid));
                addCountdownListener(opTvs[j], operation);
            } else {
                opTvs[j] = new KfTextView(getContext());
                opTvs[j].setVisibility(INVISIBLE);
            }
            ll.addView(opTvs[j], params);
            // opIndex tracks the list index and moves in step with j, starting from the row's first
            // item startIndex.
            ++opIndex;
        }
        optionsContainer.addView(ll, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.hh_main_travel_detail_card_options_height)));
    }

    /**
     * 添加倒计时显示监听
     *
     * @param operationText 操作区域的 TextView
     * @param operation     操作项
     */
    public final void addCountdownListener(KfTextView operationText, NTripInfoResponse.Operation
            operation) {
        // Operations without a positive countdownLeftTime get no listener.
        if (operation.countdownLeftTime <= 0) {
            return;
        }

        // The listener is added to the cell's view tree observer, so its work runs once the cell
        // is laid out, not during bind.
        operationText.getViewTreeObserver().addOnGlobalLayoutListener(
                new OrderDetailViewClosure5(this, operationText, operation));
    }

    /**
     * 绑定预计出发时间
     *
     * @param itemData 包含预计出发时间信息的订单对象
     */
    public final void bindDepartureTime(final NTripInfoResponse.OrderInfo itemData) {
        if (itemData == null || itemData.order_detail == null) {
            return;
        }
        // Icon and text share visibility, so neither is shown without the other.
        if (TextUtil.isEmpty(itemData.order_detail.orderDepartureTime)) {
            preOrderTimeIcon.setVisibility(GONE);
            preOrderTimeText.setVisibility(GONE);
            return;
        }
        preOrderTimeIcon.setVisibility(VISIBLE);
        preOrderTimeText.setVisibility(VISIBLE);
        preOrderTimeText.setText(itemData.order_detail.orderDepartureTime);
    }

    /**
     * 填充价格信息
     *
     * @param itemData 包含价格信息的订单对象
     */
    public final void bindPriceInfo(final NTripInfoResponse.OrderInfo itemData) {
        // A missing priceInfo leaves the previous price display unchanged; an empty price text
        // hides the whole container.
        if (itemData == null || itemData.priceInfo == null) {
            return;
        }

        if (TextUtil.isEmpty(itemData.priceInfo.getPriceText())) {
            priceContainer.setVisibility(View.GONE);
            return;
        }

        priceContainer.setVisibility(View.VISIBLE);

        priceText.setVisibility(View.VISIBLE);
        // The price text is styled by TextUtil with size 26, black and the true flag, then given
        // the app's number typeface.
        CharSequence styledPrice = TextUtil.buildStyledText(itemData.priceInfo.getPriceText(), 26,
                getResources().getColor(R.color.color_000000), true);
        priceText.setText(styledPrice);
        priceText.setTypeface(AppUtils2.getNumberTypeface());
    }

    /**
     * 绑定拨打电话按钮
     *
     * @param itemData      包含拨打电话按钮信息的订单对象
     * @param isSerialOrder 是否为串行订单，是则隐藏电话按钮
     */
    public final void bindPhoneButton(final NTripInfoResponse.OrderInfo itemData, boolean isSerialOrder) {
        // For a serial order, or no order, the phone button is hidden and the IM layout's right
        // margin is set to 18 pixels.
        if (itemData == null || isSerialOrder) {
            phoneBtn.setVisibility(GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imLayout.getLayoutParams();
            lp.rightMargin = 18;
            imLayout.setLayoutParams(lp);
            return;
        }

        // Only type-one phone control info builds a new click listener; it logs the click event,
        // passes the order id to the presenter and writes a log line.
        if (ContactButtonHelper.isTypeOne(itemData.phoneControlInfo)) {
            CallApi.getInstance().dial(getContext(), itemData);
            phoneClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackEventUtil.trackPhoneClick("order_serving_more",
                            itemData.order_detail.oid, travelId, itemData.order_detail.status);
                    presenter.onOrderOperate(itemData.order_detail.oid);
                    AppLogger.getLogger().info("travel detail call phone,oid=" + itemData.order_detail.oid);
                }
            };
        }
        ContactButtonHelper.bindContactButton(phoneBtn, phoneClickListener, itemData.phoneControlInfo,
                new Runnable() {
                    @Override
                    public void run() {
                    }
                });

    }

    /**
     * 绑定聊天按钮
     *
     * @param itemData        包含聊天按钮信息的订单对象
     */
    public final void bindImButton(final NTripInfoResponse.OrderInfo itemData) {
        // The IM entry is set up only when the feature is on and both the session id and passenger
        // id are non-zero; otherwise the IM layout is hidden.
        if (BusinessApi.getInstance().isImFeatureEnabled()
                && itemData.order_detail.sid != 0 && itemData.passenger.passenger_id != 0L) {
            imClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // order_detail is checked again at click time because the listener holds
                    // itemData and runs later.
                    if (itemData.order_detail != null) {
                        TrackEventUtil.trackImClick("order_serving_more",
                                itemData.order_detail.oid, travelId, itemData.order_detail.status);
                        presenter.onOrderClicked(itemData);
                        AppLogger.getLogger().info("travel detail call im,oid=" + itemData.order_detail.oid);
                    }

                }
            };
            // The unread-count view is tied to a session only for type-one IM control info.
            if (ContactButtonHelper.isTypeOne(itemData.imControlInfo)) {
                imUnreadView.setSessionId(BusinessApi.getInstance().getSessionId(itemData));
            }

            ContactButtonHelper.bindOptionalContactButton(imLayout,
                    imUnreadView,
                    imClickListener,
                    itemData.imControlInfo, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

        } else {
            imLayout.setVisibility(GONE);
        }
    }

    /**
     * 绑定联系乘客接口
     *
     * @param itemData 包含联系信息的订单对象
     */
    public final void bindContactButtons(final NTripInfoResponse.OrderInfo itemData) {
        if (itemData == null || itemData.order_detail == null) {
            return;
        }

        // Whether the order is serial comes from the shared OrderCache by order id, not from
        // itemData.
        boolean isSerialOrder = OrderCache.getInstance().hasSerialOid(itemData.order_detail.oid);
        bindPhoneButton(itemData, isSerialOrder);
        bindImButton(itemData);
    }

    /**
     * 开始倒计时，每秒刷新文案，结束时关闭气泡
     *
     * @param textView 显示倒计时的 TextView
     * @param seconds  倒计时秒数
     */
    public final void startCountdown(final TextView textView, int seconds) {
        // Cancelling first keeps only one timer writing to the text views.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        final long FREQ_ONE_SECOND = 1000L;
        // Total length is seconds times 1000 ms with a tick every 1000 ms; for example, seconds 10
        // gives 10000 ms.
        countdownTimer = new CountDownTimer(FREQ_ONE_SECOND * seconds,
                FREQ_ONE_SECOND) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The number shown is whole seconds left plus one: 4500 ms shows 5 and 999 ms
                // shows 1, so 0 is not shown while ticking.
                textView.setText(getResources().getString(R.string.
                        hh_main_serial_no_responsibility_cancel_time, (int) (millisUntilFinished / FREQ_ONE_SECOND + 1)));
            }

            @Override
            public void onFinish() {
                guidePop.dismiss();
            }

            @Override
            public void onTickAccurate(long millisUntilFinished) {
                // Accurate ticks reuse onTick, so both callbacks update the text the same way.
                onTick(millisUntilFinished);
            }
        }.start();
    }

}
