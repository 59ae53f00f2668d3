/*
 * Part of the backend stand-in (stands in for the pay server, the wallet's sign server and the pay
 * accounts' verify server): the cashier's bill, pay methods, payment and pay status; the
 * password-free contracts; the pay accounts a payer verifies or binds. Kept as state here and worked
 * out from the request:
 *   - a trade (out_trade_id) is the bill of the order of that id (ServingEndpoints' fare rule over
 *     its distance and duration); dPayInfo shows it with the payer's balance and the channels;
 *   - dPayPrepay with the balance (126) pays the trade from the balance when it is enough; with
 *     WeChat (127) or Alipay (128) it hands the app the channel's parameters, and the trade stays
 *     unpaid until the channel tells the pay server (here: never, the channels are stand-ins);
 *   - dPayStatus tells whether the trade is paid (3) or not (1);
 *   - a contract (withholdSign) is signed only once its channel confirms it, so it stays unsigned;
 *   - a pay account is bound (bind) only once its channel confirms it, so verify finds none;
 *   - monthly pay (308, the finance service's Hebe server on the same host): dPayPrepay hands the
 *     app the trade's monthly pay parameters, with the guide to open it (name and ID) until the
 *     payer's identity is verified (hebeVerifyIdentity: a name and an 18-character ID number);
 *     hebePay pays the trade onto the month's bill once the request carries a verification (a
 *     verified password's token or a face or password session), and hebePayResult then says
 *     SUCCESS (PROCESSING before).
 *
 * Plug-in: one line in Endpoints.all(): PayEndpoints.register(handlers);
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PayEndpoints {

    public static final int CHANNEL_BALANCE = 126;
    public static final int CHANNEL_WECHAT = 127;
    public static final int CHANNEL_ALIPAY = 128;
    public static final int CHANNEL_MONTH_PAY = 308;
    /** The password-free contracts the wallet offers: WeChat's and Alipay's. */
    public static final int SIGN_WECHAT = 133;
    public static final int SIGN_ALIPAY = 134;

    /** The pay status of a trade as the cashier reads it. */
    public static final int STATUS_UNPAID = 1;
    public static final int STATUS_PAID = 3;

    /** errno of a payment the balance can not cover. */
    public static final int ERRNO_BALANCE = 1001;
    /** errno of a trade the pay server does not know. */
    public static final int ERRNO_NO_TRADE = 1002;

    /** One order's payment. */
    public static final class Trade {
        public final String outTradeId;
        public final long feeFen;
        public int selectedChannel = CHANNEL_BALANCE;
        public int paidBy;

        Trade(String outTradeId, long feeFen) {
            this.outTradeId = outTradeId;
            this.feeFen = feeFen;
        }

        public boolean isPaid() {
            return paidBy != 0;
        }
    }

    /** The payer's balance, in fen. */
    public volatile long balanceFen = 10000;
    public final Map<String, Trade> trades = new ConcurrentHashMap<>();
    /** The contracts signed, by channel. */
    public final Set<Integer> signed = ConcurrentHashMap.newKeySet();
    /** The channels whose pay account is bound to the payer. */
    public final Set<Integer> bound = ConcurrentHashMap.newKeySet();
    /** Whether the payer's identity is verified for monthly pay. */
    public volatile boolean monthPayIdentityVerified;
    /** What the month's bill holds, in fen. */
    public volatile long monthBillFen;

    private static PayEndpoints current;

    /** The pay server of the backend stand-in that runs (for runs and tests that look at its state). */
    public static PayEndpoints get() {
        return current;
    }

    public static void register(Map<String, EndpointHandler> handlers) {
        PayEndpoints pay = new PayEndpoints();
        current = pay;
        handlers.put("dPayInfo", pay::payInfo);
        handlers.put("dPayPrepay", pay::prepay);
        handlers.put("dPayStatus", pay::payStatus);
        handlers.put("dPayBillDetail", pay::billDetail);
        handlers.put("withholdSignInfo", pay::signInfo);
        handlers.put("withholdPollingQuery", pay::signPoll);
        handlers.put("withholdSign", pay::sign);
        handlers.put("withholdCancel", pay::cancelSign);
        handlers.put("list", pay::verifyChannels);
        handlers.put("verify", pay::verifyIdentity);
        handlers.put("bind", pay::bind);
        handlers.put("code2UnionId", pay::unionId);
        handlers.put("hebeUnifyQuery", pay::hebeUnifyQuery);
        handlers.put("hebeVerifyIdentity", pay::hebeVerifyIdentity);
        handlers.put("hebePay", pay::hebePay);
        handlers.put("hebePayResult", pay::hebePayResult);
        handlers.put("hebeOrderInfo", pay::hebeOrderInfo);
        handlers.put("hebePwdSet", pay::hebeOk);
        handlers.put("hebeSign", pay::hebeOk);
    }

    // ---- the cashier ----

    /** The trade of the request, opened from its order's bill the first time it is asked for. */
    Trade trade(BackendRequest request, BackendState state) {
        String outTradeId = request.param("out_trade_id", request.param("oid", request.param("order_id", "")));
        Trade trade = trades.get(outTradeId);
        if (trade != null) {
            return trade;
        }
        BackendState.Order order = state.orders.get(outTradeId);
        if (order == null) {
            return null;
        }
        long fen = Math.round(ServingEndpoints.total(ServingEndpoints.bill(order)) * 100);
        trade = new Trade(outTradeId, fen);
        trades.put(outTradeId, trade);
        return trade;
    }

    Object payInfo(BackendRequest request, BackendState state) {
        Trade trade = trade(request, state);
        if (trade == null) {
            return ServingEndpoints.error(ERRNO_NO_TRADE, "The order has no bill");
        }
        int channel = request.intParam("pay_channel", 0);
        if (channel != 0 && request.intParam("change_type", 0) != 4) {
            trade.selectedChannel = channel;
        }
        Map<String, Object> basic = ServingEndpoints.map(
                "title", "Pay the fare",
                "titleDetail", "Order " + trade.outTradeId,
                "payFee", trade.feeFen, "shouldPayFee", trade.feeFen, "promoFee", 0,
                "payFeeText", money(trade.feeFen), "totalFeeText", money(trade.feeFen),
                "feeSymbol", "¥", "feeDesc", "The trip's fare",
                "actionTypes", new ArrayList<>(), "totalFeeList", new ArrayList<>(), "jumpList", new ArrayList<>());
        List<Map<String, Object>> internal = new ArrayList<>();
        boolean balanceEnough = balanceFen >= trade.feeFen;
        internal.add(channel(CHANNEL_BALANCE, "Balance", "Balance ¥" + money(balanceFen)
                + (balanceEnough ? "" : ", not enough"), trade, balanceEnough));
        List<Map<String, Object>> external = new ArrayList<>();
        external.add(channel(CHANNEL_WECHAT, "WeChat Pay", "", trade, true));
        external.add(channel(CHANNEL_ALIPAY, "Alipay", "", trade, true));
        external.add(channel(CHANNEL_MONTH_PAY, "Monthly pay", "Pay at the month's end", trade, true));
        Map<String, Object> detail = ServingEndpoints.map(
                "internalChannels", internal, "externalChannels", external,
                "payBtnStatus", trade.isPaid() ? 0 : 1, "payBtnText", "Pay ¥" + money(trade.feeFen));
        // paying accepts the prepayment agreement, which the prepay page asks the payer to tick
        List<Map<String, Object>> contracts = new ArrayList<>();
        contracts.add(ServingEndpoints.map("name", "Prepay terms", "url", state.baseUrl + "/agreement/prepay"));
        return ServingEndpoints.ok(ServingEndpoints.map(
                "payStatus", trade.isPaid() ? STATUS_PAID : STATUS_UNPAID,
                "statusMsg", trade.isPaid() ? "Paid" : "",
                "billBasic", basic, "billDetail", detail,
                "contractInfo", ServingEndpoints.map("agreeText", "I have read and agree to ", "contracts", contracts)));
    }

    private static Map<String, Object> channel(int id, String name, String desc, Trade trade, boolean canSelect) {
        return ServingEndpoints.map("channel_id", id, "channel_name", name, "desc", desc,
                "selected", trade.selectedChannel == id ? 1 : 0, "canSelect", canSelect ? 1 : 0, "canCancel", 0);
    }

    Object prepay(BackendRequest request, BackendState state) {
        Trade trade = trade(request, state);
        if (trade == null) {
            return ServingEndpoints.error(ERRNO_NO_TRADE, "The order has no bill");
        }
        if (trade.isPaid()) {
            return ServingEndpoints.ok(ServingEndpoints.map("resultType", 4, "payChannel", trade.paidBy,
                    "outTradeId", trade.outTradeId));
        }
        int channel = request.intParam("pay_channel", trade.selectedChannel);
        switch (channel) {
            case CHANNEL_BALANCE:
                synchronized (this) {
                    if (balanceFen < trade.feeFen) {
                        return ServingEndpoints.error(ERRNO_BALANCE, "The balance is not enough");
                    }
                    balanceFen -= trade.feeFen;
                    trade.paidBy = CHANNEL_BALANCE;
                }
                return ServingEndpoints.ok(ServingEndpoints.map("resultType", 2, "payChannel", CHANNEL_BALANCE,
                        "outTradeId", trade.outTradeId));
            case CHANNEL_WECHAT:
                return ServingEndpoints.ok(ServingEndpoints.map("resultType", 1, "payChannel", CHANNEL_WECHAT,
                        "outTradeId", trade.outTradeId,
                        "wxPayParams", ServingEndpoints.map("appid", "wx-pay-stand-in", "partnerid", "stand-in",
                                "prepayid", "wx-" + trade.outTradeId, "noncestr", Long.toHexString(System.nanoTime()),
                                "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                                "packageValue", "Sign=WXPay", "sign", "stand-in")));
            case CHANNEL_ALIPAY:
                return ServingEndpoints.ok(ServingEndpoints.map("resultType", 1, "payChannel", CHANNEL_ALIPAY,
                        "outTradeId", trade.outTradeId,
                        "aliPayParams", "out_trade_no=" + trade.outTradeId + "&total_amount=" + money(trade.feeFen)));
            case CHANNEL_MONTH_PAY:
                return ServingEndpoints.ok(ServingEndpoints.map("resultType", 1, "payChannel", CHANNEL_MONTH_PAY,
                        "outTradeId", trade.outTradeId,
                        "monthPayParams", ServingEndpoints.map("orderId", trade.outTradeId,
                                "bizInfo", monthPayBizInfo(state), "actualAmount", trade.feeFen, "contractInfo", "")));
            default:
                return ServingEndpoints.error(2, "This pay method is not supported");
        }
    }

    Object payStatus(BackendRequest request, BackendState state) {
        Trade trade = trade(request, state);
        if (trade == null) {
            return ServingEndpoints.error(ERRNO_NO_TRADE, "The order has no bill");
        }
        return ServingEndpoints.ok(ServingEndpoints.map(
                "payStatus", trade.isPaid() ? STATUS_PAID : STATUS_UNPAID,
                "statusMsg", trade.isPaid() ? "Paid" : "Not paid"));
    }

    Object billDetail(BackendRequest request, BackendState state) {
        String outTradeId = request.param("out_trade_id", request.param("oid", ""));
        BackendState.Order order = state.orders.get(outTradeId);
        if (order == null) {
            return ServingEndpoints.error(ERRNO_NO_TRADE, "The order has no bill");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : ServingEndpoints.bill(order)) {
            String value = String.valueOf(line.get("fee_value"));
            if (!value.isEmpty()) {
                lines.add(ServingEndpoints.map("label", line.get("fee_label"), "value", "¥" + value));
            }
        }
        return ServingEndpoints.ok(ServingEndpoints.map(
                "totalFeeBeforeDiscount", "¥" + ServingEndpoints.money(ServingEndpoints.total(ServingEndpoints.bill(order))),
                "totalFeeDesc", "Total", "feeDetailList", lines, "deductionList", new ArrayList<>()));
    }

    public static String money(long fen) {
        return ServingEndpoints.money(fen / 100.0);
    }

    // ---- password-free contracts (the wallet's sign server: its answers are the objects themselves) ----

    private Map<String, Object> signEntry(int channel, String title) {
        return ServingEndpoints.map("channel_id", channel, "title", title,
                "sign_status", signed.contains(channel) ? 1 : 0, "upgrade_channel_id", 0);
    }

    Object signInfo(BackendRequest request, BackendState state) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(signEntry(SIGN_WECHAT, "WeChat"));
        list.add(signEntry(SIGN_ALIPAY, "Alipay"));
        return ServingEndpoints.map("errno", 0, "errmsg", "", "sign_list", list);
    }

    Object signPoll(BackendRequest request, BackendState state) {
        int channel = request.intParam("channel_id", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(signEntry(channel, ""));
        return ServingEndpoints.map("errno", 0, "errmsg", signed.contains(channel) ? "" : "The contract is not signed yet",
                "sign_list", list);
    }

    Object sign(BackendRequest request, BackendState state) {
        int channel = request.intParam("channel_id", 0);
        if (channel != SIGN_WECHAT && channel != SIGN_ALIPAY) {
            return ServingEndpoints.map("errno", 1, "errmsg", "This pay method has no password-free contract");
        }
        String base = state.baseUrl;
        Map<String, Object> answer = ServingEndpoints.map("errno", 0, "errmsg", "",
                "sign_url", base + "/withhold/page?channel_id=" + channel,
                "download_url", base + "/app?channel_id=" + channel);
        answer.put("new_sign_url", channel == SIGN_WECHAT ? "entrust-" + System.nanoTime()
                : base + "/withhold/alipay?channel_id=" + channel);
        return answer;
    }

    Object cancelSign(BackendRequest request, BackendState state) {
        signed.remove(request.intParam("channel_id", 0));
        return ServingEndpoints.map("errno", 0, "errmsg", "");
    }

    // ---- pay accounts: verify and bind ----

    Object verifyChannels(BackendRequest request, BackendState state) {
        List<Map<String, Object>> channels = new ArrayList<>();
        channels.add(ServingEndpoints.map("channel_id", CHANNEL_WECHAT, "channel_name", "WeChat"));
        channels.add(ServingEndpoints.map("channel_id", CHANNEL_ALIPAY, "channel_name", "Alipay"));
        List<Map<String, Object>> methods = new ArrayList<>();
        methods.add(ServingEndpoints.map("title", "Pay online", "desc", "Verify the account you pay with",
                "btn_msg", "Verify", "channel_list", channels));
        Map<String, Object> answer = ServingEndpoints.map("errno", 0, "errmsg", "",
                "title", "Verify your pay account", "default_channel", CHANNEL_WECHAT);
        answer.put("pay_methods", methods);
        return answer;
    }

    Object verifyIdentity(BackendRequest request, BackendState state) {
        int channel = request.intParam("channel_id", 0);
        return ServingEndpoints.map("errno", 0, "errmsg", "", "identity_exist", bound.contains(channel) ? 1 : 0);
    }

    Object bind(BackendRequest request, BackendState state) {
        int channel = request.intParam("channel_id", 0);
        return ServingEndpoints.map("errno", 0, "errmsg", "",
                "bind_url", state.baseUrl + "/bind/page?channel_id=" + channel);
    }

    Object unionId(BackendRequest request, BackendState state) {
        String code = request.param("code", "");
        if (code.isEmpty()) {
            return ServingEndpoints.map("errno", 1, "errmsg", "No code");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("openid", "openid-" + code);
        return ServingEndpoints.map("errno", 0, "errmsg", "", "data", data);
    }

    // ---- monthly pay (Hebe): its answers carry errorCode 0, or the code and errorMsg of a refusal ----

    /** The monthly pay's instructions (JSON text): the guide to open it until the identity is verified. */
    private String monthPayBizInfo(BackendState state) {
        org.json.JSONObject info = new org.json.JSONObject();
        try {
            info.put("createGuideFlag", monthPayIdentityVerified ? "0" : "1");
            info.put("isIdAuth", 0);
            info.put("pollingTimes", 10);
            info.put("pollingInterval", 1000);
            info.put("sdkAgreementTitle", "Read and agree to ");
            info.put("agreements", new org.json.JSONArray().put(new org.json.JSONObject()
                    .put("name", "Monthly Pay Agreement").put("url", state.baseUrl + "/agreement/monthpay")));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return info.toString();
    }

    private static Map<String, Object> hebe(int errorCode, String errorMsg, Object data) {
        Map<String, Object> answer = ServingEndpoints.map("errorCode", errorCode, "errorMsg", errorMsg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    Object hebeOk(BackendRequest request, BackendState state) {
        return hebe(0, "", null);
    }

    /** The payer verifies the pay password in the app (FinPay's password page). */
    Object hebeUnifyQuery(BackendRequest request, BackendState state) {
        return hebe(0, "", null);
    }

    Object hebeVerifyIdentity(BackendRequest request, BackendState state) {
        String name = request.param("name", "").trim();
        String idNumber = request.param("id_number", "").trim();
        if (name.isEmpty() || idNumber.length() != 18) {
            return hebe(1, "The name and ID number do not match", null);
        }
        monthPayIdentityVerified = true;
        return hebe(0, "", null);
    }

    Object hebePay(BackendRequest request, BackendState state) {
        Trade trade = trade(request, state);
        if (trade == null) {
            return hebe(ERRNO_NO_TRADE, "The order has no bill", null);
        }
        String payData = request.param("pay_data", "");
        boolean verified = false;
        try {
            org.json.JSONObject data = new org.json.JSONObject(payData);
            verified = !data.optString("pay_pwd_token").isEmpty() || !data.optString("face_session_id").isEmpty()
                    || !data.optString("pwd_session_id").isEmpty();
        } catch (org.json.JSONException e) {
            // no verification
        }
        if (!verified) {
            return hebe(2, "The payment is not verified", null);
        }
        synchronized (this) {
            if (!trade.isPaid()) {
                monthBillFen += trade.feeFen;
                trade.paidBy = CHANNEL_MONTH_PAY;
            }
        }
        return hebe(0, "", null);
    }

    Object hebePayResult(BackendRequest request, BackendState state) {
        Trade trade = trade(request, state);
        if (trade == null) {
            return hebe(ERRNO_NO_TRADE, "The order has no bill", null);
        }
        return hebe(0, "", ServingEndpoints.map("payResultEnum",
                trade.paidBy == CHANNEL_MONTH_PAY ? "SUCCESS" : "PROCESSING"));
    }

    Object hebeOrderInfo(BackendRequest request, BackendState state) {
        return hebe(0, "", ServingEndpoints.map("autoPayStatus", "0"));
    }
}
