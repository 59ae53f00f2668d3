package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;
import java.util.List;

/**
 * The bill's head: what is to be paid (fee texts in yuan, amounts in fen), its title and the
 * texts and links that explain it.
 */
public class BillBasic implements Serializable {

    public String title;
    public String subTitle;
    public String titleDetail;
    /** What is left to pay and what the trip cost, in fen. */
    public long payFee;
    public long shouldPayFee;
    public long promoFee;
    public String payFeeText;
    public String totalFeeText;
    public String finalFeeText;
    public String feeSymbol;
    public String feeDesc;
    public String promoFeeText;
    public String promoDescLeft;
    public String promoDescRight;
    public PromoFeeInfo promoFeeInfo;
    public String payBtnText;
    public String prepayDeductText;
    public String prepayDeductUrl;
    public String prepayDeductInfo;
    public String priceExplain;
    public String priceExplainUrl;
    public PayBillDetail.ExplainInfo priceExplainInfo;
    public String iconUrl;
    public int scene;
    public String packageFeeDesc;
    public List<ActionType> actionTypes;
    public List<TotalFeeDetail> totalFeeList;
    public List<JumpItem> jumpList;
    public GoodsInfo goodsInfo;
    /** 1: the driver confirms the passenger's arrival before the pay button. */
    public int confirmArrival;

    public static class PromoFeeInfo implements Serializable {
        public String promoFeeText;
        public String promoDescLeft;
        public String promoDescRight;
    }

    /** One line of the fee list above the pay methods (coupons, deductions, the fee itself). */
    public static class TotalFeeDetail implements Serializable {
        public int type;
        public String name;
        public String value;
        public String deductionId;
        public int deductionStatus;
        public String deductionUrl;
        public int channelId;
    }

    public static class JumpItem implements Serializable {
        public String name;
        public String url;
    }
}
