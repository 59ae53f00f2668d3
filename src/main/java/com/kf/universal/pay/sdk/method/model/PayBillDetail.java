package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;
import java.util.List;

/** The bill's detail: its fee lines, deductions and the texts that explain them. */
public class PayBillDetail implements Serializable {

    public String totalFeeBeforeDiscount;
    public String totalFeeDesc;
    public List<FeeDetail> feeDetailList;
    public List<DeductionDetail> deductionList;
    public ExplainInfo prepareExplain;
    public String questionUrl;
    public String priceExplainQuestion;
    public String priceExplainAnswer;
    public int scene;

    /** A text with a link that explains part of the bill. */
    public static class ExplainInfo implements Serializable {
        public int type;
        public String text;
        public String url;
        public String iconUrl;
        public int scene;
    }
}
