package com.kf.universal.pay.biz.model;

import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.pay.onecar.bean.FeeExplainModel;
import com.kf.universal.pay.sdk.method.model.ActionType;
import com.kf.universal.pay.sdk.method.model.GoodsInfo;
import com.kf.universal.pay.sdk.method.model.GuarantyObject;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;

import java.util.ArrayList;
import java.util.List;

/** Everything the cashier's page shows, worked out from the pay server's PayInfo. */
public class UniversalViewModel {

    /** A fee as the page shows it: the number, its currency symbol, a line under it and a picture. */
    public static class NeedFeeItem {
        public String numb;
        public String symbol;
        public String desc;
        public String img;
    }

    /** One line of the fee list: a deduction that can be switched, a coupon, the fee itself. */
    public static class TotalFeeItem {
        public int id;
        public int channelId;
        public String name;
        public String value;
        public String iconUrl;
        public String tagIcon;
        public String deductionId;
        public int deductionStatus;
        public String deductionURL;
        public String couponId;
        public int status;
        public boolean isShowDeductionCheckbox;

        /** Deduction status 1: the deduction is used. */
        public boolean isCurSelected() {
            return deductionStatus == 1;
        }

        public int getState() {
            return status;
        }
    }

    /** The pay button: 1 enabled, 2 disabled, 3 paying; its text. */
    public static class PayModel {
        public int status;
        public String text;
    }

    /** The agreement that paying accepts. */
    public static class ProtocolModel {
        public String agreeText;
        public String name;
        public String url;
    }

    /** A link of the bill (the fee rules, the bill's doubts). */
    public static class JumpItem {
        public String name;
        public String url;
    }

    public String title;
    public CharSequence subTitle;
    public CharSequence titleDetail;
    public List<TotalFeeItem> mTotalFeeList;
    public NeedFeeItem mNeedFeeMessage;
    public NeedFeeItem mPrePayFeeMessage;
    public NeedFeeItem mPrePayFeeTopMessage;
    public List<UniversalPayItemModel> paychannelsModel = new ArrayList<>();
    public List<JumpItem> mJumplistModel;
    public PayModel mPayModel;
    public ProtocolModel mProtocolModel;
    public GuarantyObject guarantyObject;
    public String extra;
    /** What is left to pay, in yuan, as text. */
    public String mPayFee;
    /** What is left to pay and what is taken off it, in fen. */
    public long mShouldPayFee;
    public long mPromoFee;
    public GoodsInfo mGoodsInfo;
    public boolean showConfirmArrivalStyle;
    public FeeExplainModel feeExplainModel;
    public List<ActionType> actionTypes;
    public String priceExplain;
    public String priceExplainUrl;
    public PayBillDetail.ExplainInfo priceExplainInfo;
    public String totalFee;
    public String prepayDeductText;
    public String prepayDeductUrl;
    public String prepayDeductInfo;
    public String iconUrl;
    public int scene;
    public String finalFeeText;
    public String mPackageFeeDesc;
    public String mPromoValue;
    public String mPromoDescLeft = "";
    public String mPromoDescRight = "";
    public String mPromoDesc;

    /** The unit written after the fee on the pay button. */
    public String getPayFeeSuffix() {
        return "元";
    }

    /** The recommended pay methods, in their order. */
    public static List<UniversalPayItemModel> getRecommendChannels(List<UniversalPayItemModel> items) {
        List<UniversalPayItemModel> out = new ArrayList<>();
        if (items != null) {
            for (UniversalPayItemModel item : items) {
                if (item != null && item.recommend && !item.isHidden) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    /** The pay methods that are not recommended, in their order. */
    public static List<UniversalPayItemModel> getOtherChannels(List<UniversalPayItemModel> items) {
        List<UniversalPayItemModel> out = new ArrayList<>();
        if (items != null) {
            for (UniversalPayItemModel item : items) {
                if (item != null && !item.recommend && !item.isHidden) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    /** The platform's own methods (balance, deductions). */
    public static List<UniversalPayItemModel> getInternalPayItems(List<UniversalPayItemModel> items) {
        return ofKind(items, UniversalPayItemModel.KIND_INTERNAL);
    }

    /** The outside pay channels. */
    public static List<UniversalPayItemModel> getThirdPayItems(List<UniversalPayItemModel> items) {
        return ofKind(items, UniversalPayItemModel.KIND_EXTERNAL);
    }

    /** On the booking page: the platform's methods that hold the ride ticket. */
    public static List<UniversalPayItemModel> getTicketDetainPayItemModel(List<UniversalPayItemModel> items) {
        return getInternalPayItems(items);
    }

    /** On the booking page: the channels the payer picks. */
    public static List<UniversalPayItemModel> getCustomPayItemModel(List<UniversalPayItemModel> items) {
        return getThirdPayItems(items);
    }

    private static List<UniversalPayItemModel> ofKind(List<UniversalPayItemModel> items, int kind) {
        List<UniversalPayItemModel> out = new ArrayList<>();
        if (items != null) {
            for (UniversalPayItemModel item : items) {
                if (item != null && item.kind == kind) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    /** The verify page's channels as pay items, the one with channelId chosen. */
    public static List<UniversalPayItemModel> buildPayItems(List<VerifyBean.ChannelBean> channels, int channelId) {
        List<UniversalPayItemModel> out = new ArrayList<>();
        if (channels != null) {
            for (VerifyBean.ChannelBean channel : channels) {
                UniversalPayItemModel item = new UniversalPayItemModel();
                item.id = channel.channelID;
                item.kind = UniversalPayItemModel.KIND_EXTERNAL;
                item.name = channel.channelName;
                item.iconURL = channel.icon;
                item.setStatus(channel.channelID == channelId ? 1 : 2);
                out.add(item);
            }
        }
        return out;
    }
}
