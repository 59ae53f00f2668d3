/*
 * Draws one serial BroadOrder as a card. Every constructor runs initView, which inflates the
 * layout and caches each child view, so bind(BroadOrder) can be called any number of times
 * afterwards. bind applies the tag tint and colour, then fills each area in turn: category icon,
 * top tag, price block, the two tag flows, the ordinary area and the additional-info strip. Each
 * optional area is set to GONE when its data is absent, so a card bound again with sparser data
 * drops what it showed before.
 */
package com.peltelin.driver.order_serving.serving.component.serial.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import bv.FlowItem;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderTagInfo;
import com.didi.sdk.business.core.broadorder.view.view.OrderPriceInfoAreaView;
import com.didi.sdk.business.core.broadorder.view.view.SerialOrderCardOrdinaryAreaView;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.broadorder.BroadOrderTagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SerialOrderCardView extends LinearLayout {


    public ConstraintLayout rootContainer;
    public NetImageView topBigTag;
    public OrderPriceInfoAreaView priceInfoView;
    public BroadOrderTagFlowLayout tagInfoFlowLayout;
    public SerialOrderCardOrdinaryAreaView ordinaryAreaView;
    public NetImageView orderCategoryIcon;
    public BroadOrderTagFlowLayout rightInfoFlowLayout;
    public ImageView serialTagBg;
    public KfTextView serialTag;

    public LinearLayout additionalInfoLayout;
    public TextView additionalInfoContent;
    public NetImageView additionalInfoIcon;

    /**
     * Passed unchanged as all four corner values of the additional-info background.
     */
    public static final int cornerRadius = 44;



    public SerialOrderCardView(Context context) {
        super(context);
        initView(context);
    }

    public SerialOrderCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SerialOrderCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * The strip shows only when mAdditionalInfo is non-null and its content is non-empty.
     * Otherwise the whole layout, icon included, is GONE.
     */
    private void setAdditionalInfo(BroadOrder data){
        if(data.mAdditionalInfo != null && !TextUtil.isEmpty(data.mAdditionalInfo.getContent())){
            additionalInfoLayout.setVisibility(View.VISIBLE);

            // The same bgColor is given for both gradient ends, so the fill is a single colour and
            // the LEFT_RIGHT orientation makes no visible difference.
            additionalInfoLayout.setBackground(ExtFunUtilKt.setColorGradientFourCorners(
                    new GradientDrawable(),
                    ExtFunUtilKt.parseColorOrRes(data.mAdditionalInfo.getBgColor(),R.color.color_FFFFFF),
                    ExtFunUtilKt.parseColorOrRes(data.mAdditionalInfo.getBgColor(),R.color.color_FFFFFF),
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    cornerRadius, cornerRadius,
                    cornerRadius,cornerRadius));


            additionalInfoContent.setText(
                    TextUtil.buildStyledText(data.mAdditionalInfo.getContent(),13,
                            ExtFunUtilKt.parseColorOrRes(data.mAdditionalInfo.getHighlightColor(),R.color.color_FE2D21),
                            true)
            );

            additionalInfoContent.setTextColor(ExtFunUtilKt.parseColorOrRes(data.mAdditionalInfo.getContentColor(),R.color.color_000000));



            // The icon is toggled apart from the strip. The else branch keeps a card first bound
            // with an icon from showing it again after a rebind without one.
            if(!TextUtil.isEmpty(data.mAdditionalInfo.getIconUrl())){
                additionalInfoIcon.setImageUrl(data.mAdditionalInfo.getIconUrl());
                additionalInfoIcon.setVisibility(View.VISIBLE);
            }else {
                additionalInfoIcon.setVisibility(View.GONE);
            }
        }else {
            additionalInfoLayout.setVisibility(View.GONE);
        }
    }
    private void setOrderCategoryIcon(BroadOrder data){
        if (!TextUtil.isEmpty(data.serialOrderCategoryIcon)) {
            orderCategoryIcon.setVisibility(View.VISIBLE);
            orderCategoryIcon.setImageUrl(data.serialOrderCategoryIcon);
        } else {
            orderCategoryIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Sets the price data, then rebuilds the price view's constraints. clone copies the current
     * layout, clear drops every constraint the price view had, and the two connect calls pin it to
     * the parent's left and below the category icon. The margins are set on the layout params
     * after applyTo, because applyTo writes the cleared constraint state back into those params.
     */
    private void setPriceInfo(BroadOrder data){
        priceInfoView.setData(data.mPriceType,data.mPriceInfo,true);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootContainer);
        constraintSet.clear(com.peltelin.driver.R.id.broad_order_show_order_price_info);
        constraintSet.connect(com.peltelin.driver.R.id.broad_order_show_order_price_info, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);

        constraintSet.connect(com.peltelin.driver.R.id.broad_order_show_order_price_info, ConstraintSet.TOP, com.peltelin.driver.R.id.broad_order_category, ConstraintSet.BOTTOM);

        constraintSet.applyTo(rootContainer);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) priceInfoView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        params.leftMargin = ExtFunUtilKt.dimenToPx(com.peltelin.driver.R.dimen._15_dp);


        // Example: mPriceType 1 gives a 40dp top margin, or 60dp when the category icon is GONE.
        // Any other type gives 15dp and 40dp. goneTopMargin takes effect only while the view it is
        // anchored to is GONE.
        if (data.mPriceType == 1){
            params.topMargin = ExtFunUtilKt.dimenToPx(com.peltelin.driver.R.dimen._40_dp);
            params.goneTopMargin=ExtFunUtilKt.dimenToPx(com.peltelin.driver.R.dimen._60_dp);
        }else {
            params.topMargin = ExtFunUtilKt.dimenToPx(com.peltelin.driver.R.dimen._15_dp);
            params.goneTopMargin = ExtFunUtilKt.dimenToPx(com.peltelin.driver.R.dimen._40_dp);
        }

        priceInfoView.setLayoutParams(params);

    }
    /**
     * Copies rightInfo into a new list and always calls setTags, passing an empty list when
     * rightInfo is null or empty, so the layout never gets null.
     */
    private void setRightInfoFlowList(BroadOrder data) {
        List<FlowItem> flowItems = new ArrayList<>();
        if (data.rightInfo != null && !data.rightInfo.isEmpty()) {
            flowItems.addAll(data.rightInfo);
        }
        rightInfoFlowLayout.setTags(flowItems);

    }

    /**
     * Same pattern as the right-side flow, using tagEntities.
     */
    private void setTagInfoListFlowList(BroadOrder data) {
        List<FlowItem> flowItems = new ArrayList<>();
        if (data.tagEntities != null && !data.tagEntities.isEmpty()) {
            flowItems.addAll(data.tagEntities);
        }
        tagInfoFlowLayout.setTags(flowItems);
    }

    /**
     * The top tag shows only when tagInfo has a non-empty tagIconUrl and ActivityUtils does not
     * report the host activity as invalid. In any other case, including a null tagInfo, it is
     * GONE.
     */
    private void setTopBigTag(BroadOrder data) {
        String topTag = null;
        if (data.tagInfo != null) {
            topTag = data.tagInfo.tagIconUrl;
        }

        Activity activity = ExtFunUtilKt.getActivity(this);

        if (!TextUtil.isEmpty(topTag) && !ActivityUtils.isActivityInvalid(activity)) {
            topBigTag.setVisibility(VISIBLE);
            topBigTag.setImageUrl(topTag);
        } else {
            topBigTag.setVisibility(GONE);
        }
    }

    /**
     * A failure to load or apply the tint colour is only printed, so the remaining areas still
     * bind.
     */
    public void bind(BroadOrder data) {

        try {
            ColorStateList list = serialTagBg.getContext().getResources().getColorStateList(com.peltelin.driver.R.color.main_color_alpha_10);
            serialTagBg.setImageTintList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The serial tag's text colour comes from the AbTestConfig singleton, not from the order
        // data.
        serialTag.setTextColor(AbTestConfig.getInstance().getTagTextColor());
        setOrderCategoryIcon(data);
        setTopBigTag(data);

        setPriceInfo(data);
        setTagInfoListFlowList(data);
        setRightInfoFlowList(data);
        ordinaryAreaView.bindData(data);
        setAdditionalInfo(data);
    }


    /**
     * final prevents a subclass from overriding this method, which runs during construction.
     * Inflating with this as root attaches the layout's children to the card, and every lookup
     * below assumes the layout defines those ids.
     */
    public final void initView(Context context) {
        View view =  LayoutInflater.from(context).inflate(com.peltelin.driver.R.layout.hh_main_view_serial_card, this);
        // inflate returns the root it attached to, which is this view, so both findViewById forms
        // search the same tree.
        rootContainer=findViewById(com.peltelin.driver.R.id.cl_root_container);
        topBigTag = view.findViewById(com.peltelin.driver.R.id.broad_order_top_big_tag);
        priceInfoView = view.findViewById(com.peltelin.driver.R.id.broad_order_show_order_price_info);
        tagInfoFlowLayout = view.findViewById(com.peltelin.driver.R.id.view_tag_info_list_flowlayout);
        rightInfoFlowLayout = view.findViewById(com.peltelin.driver.R.id.view_right_info_flowlayout);
        ordinaryAreaView = view.findViewById(com.peltelin.driver.R.id.broad_order_show_order_ordinary_area);
        orderCategoryIcon = view.findViewById(com.peltelin.driver.R.id.broad_order_category);
        serialTagBg = view.findViewById(com.peltelin.driver.R.id.serial_tag_bg);
        serialTag = view.findViewById(com.peltelin.driver.R.id.serial_tag);
        additionalInfoLayout=view.findViewById(com.peltelin.driver.R.id.additional_info_layout);
        additionalInfoContent=view.findViewById(com.peltelin.driver.R.id.additional_info_content);
        additionalInfoIcon=view.findViewById(com.peltelin.driver.R.id.additional_info_icon);
    }
}
