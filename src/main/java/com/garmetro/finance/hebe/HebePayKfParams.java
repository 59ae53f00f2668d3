/*
 * Builds the cashier's payment parameters step by step. The constructor sets the required token,
 * order, biz info and amount, each setter fills one optional field and returns the builder for
 * chaining, and build hands back the object.
 */
package com.garmetro.finance.hebe;

/** The monthly payment of a cashier: the amount to pay (fen) and where the payer came from. */
public class HebePayKfParams extends HebePayParams {

    /**
     * Only actualAmount has a getter here; the other fields are set only through the builder.
     */
    protected long actualAmount;
    protected String utmSource;
    protected String utmMedium;
    protected String utmCampaign;
    protected String utmContent;
    protected String channelId;

    public long getActualAmount() {
        return actualAmount;
    }

    public static class Builder {
        /**
         * build returns this same instance each time, so setters called after build still change
         * the parameters already returned.
         */
        private final HebePayKfParams params = new HebePayKfParams();

        public Builder(String token, String orderId, String bizInfo, long actualAmount) {
            params.token = token;
            params.orderId = orderId;
            params.bizInfo = bizInfo;
            params.actualAmount = actualAmount;
        }

        public Builder setUtmSource(String utmSource) {
            params.utmSource = utmSource;
            return this;
        }

        public Builder setUtmMedium(String utmMedium) {
            params.utmMedium = utmMedium;
            return this;
        }

        public Builder setUtmCampaign(String utmCampaign) {
            params.utmCampaign = utmCampaign;
            // the campaign names the scene the payer pays in (the cashier: "checkstand")
            params.sourceScene = utmCampaign;
            return this;
        }

        public Builder setUtmContent(String utmContent) {
            params.utmContent = utmContent;
            return this;
        }

        public Builder setChannelId(String channelId) {
            params.channelId = channelId;
            return this;
        }

        public Builder setContractInfo(String contractInfo) {
            params.contractInfo = contractInfo;
            return this;
        }

        public HebePayKfParams build() {
            return params;
        }
    }
}
