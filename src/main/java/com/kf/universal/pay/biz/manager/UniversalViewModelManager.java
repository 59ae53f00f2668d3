/*
 * Static builders that copy fields from the pay server's PayInfo, BillBasic, BillDetail and
 * ContractInfo into the item types of UniversalViewModel that the cashier page draws. Each call
 * builds fresh objects and keeps nothing. The only builder that reads the view model is
 * getPayBtnModel, which needs paychannelsModel already filled, so the pay channels must be built
 * before the button. The lists keep the server's order and come back empty, not null, when the
 * server sends none.
 */
package com.kf.universal.pay.biz.manager;

import android.content.Context;
import android.text.TextUtils;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.BillBasic;
import com.kf.universal.pay.sdk.method.model.BillDetail;
import com.kf.universal.pay.sdk.method.model.ContractInfo;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.UniversalPayChannelResponse;

import java.util.ArrayList;
import java.util.List;

/** Works the parts of the cashier's page out of the pay server's PayInfo. */
public class UniversalViewModelManager {

    private UniversalViewModelManager() {
    }

    /** The bill's title, or the cashier's own when the server gives none. */
    public static String getTitleModel(Context context, PayInfo payInfo) {
        // payInfo and its billBasic must be non-null; this and the other PayInfo readers
        // dereference both without checks.
        String title = payInfo.billBasic.title;
        // A null or empty server title falls back to the universal_title string.
        return TextUtils.isEmpty(title) ? context.getString(R.string.universal_title) : title;
    }

    public static CharSequence getSubTitleModel(PayInfo payInfo) {
        return payInfo.billBasic.subTitle;
    }

    public static CharSequence getTitleDetailModel(Context context, PayInfo payInfo) {
        return payInfo.billBasic.titleDetail;
    }

    /** The fee list's lines, in the server's order. */
    public static List<UniversalViewModel.TotalFeeItem> getTotalFeeList(Context context, UniversalViewModel viewModel,
            PayInfo payInfo) {
        List<UniversalViewModel.TotalFeeItem> out = new ArrayList<>();
        if (payInfo.billBasic.totalFeeList != null) {
            for (BillBasic.TotalFeeDetail detail : payInfo.billBasic.totalFeeList) {
                UniversalViewModel.TotalFeeItem item = new UniversalViewModel.TotalFeeItem();
                item.id = detail.type;
                item.channelId = detail.channelId;
                item.name = detail.name;
                item.value = detail.value;
                item.deductionId = detail.deductionId;
                item.deductionStatus = detail.deductionStatus;
                item.deductionURL = detail.deductionUrl;
                // Only lines carrying a deduction id get a checkbox; a line with a null or empty
                // id shows its value alone.
                item.isShowDeductionCheckbox = !TextUtils.isEmpty(detail.deductionId);
                out.add(item);
            }
        }
        return out;
    }

    /** What is left to pay, as the post-trip page shows it. */
    public static UniversalViewModel.NeedFeeItem getNeedFeelModel(UniversalViewModel viewModel, BillBasic billBasic) {
        return fee(billBasic);
    }

    public static UniversalViewModel.NeedFeeItem getPrePayFeelModel(UniversalViewModel viewModel, BillBasic billBasic) {
        return fee(billBasic);
    }

    /** What is to be paid, as the prepay page shows it at its top. */
    public static UniversalViewModel.NeedFeeItem getPrePayTopFeelModel(UniversalViewModel viewModel, BillBasic billBasic) {
        return fee(billBasic);
    }

    /**
     * The three fee builders share this, so the post-trip, prepay and prepay-top views show the
     * same BillBasic fields.
     */
    private static UniversalViewModel.NeedFeeItem fee(BillBasic billBasic) {
        UniversalViewModel.NeedFeeItem item = new UniversalViewModel.NeedFeeItem();
        item.numb = billBasic.payFeeText;
        // The server may name its own currency sign; when it is empty the yuan sign is used.
        item.symbol = TextUtils.isEmpty(billBasic.feeSymbol) ? "¥" : billBasic.feeSymbol;
        item.desc = billBasic.feeDesc;
        item.img = billBasic.iconUrl;
        return item;
    }

    /** The pay methods: the platform's own first, then the outside channels. */
    public static List<UniversalPayItemModel> getPayChannelsModel(Context context, BillDetail billDetail) {
        List<UniversalPayItemModel> out = new ArrayList<>();
        // Internal channels come before external ones whatever the server's recommend flags, and
        // each item is tagged with its kind.
        add(out, billDetail.internalChannels, UniversalPayItemModel.KIND_INTERNAL);
        add(out, billDetail.externalChannels, UniversalPayItemModel.KIND_EXTERNAL);
        return out;
    }

    private static void add(List<UniversalPayItemModel> out, UniversalPayChannelResponse[] channels, int kind) {
        // A null array adds nothing, so a bill with only one kind of channel still builds.
        if (channels == null) {
            return;
        }
        for (UniversalPayChannelResponse channel : channels) {
            UniversalPayItemModel item = new UniversalPayItemModel();
            item.id = channel.channel_id;
            item.kind = kind;
            item.name = channel.channel_name;
            item.iconURL = channel.icon_url;
            item.descFirstLine = channel.desc;
            item.url = channel.url;
            // The server's int flags become true only when exactly 1; any other value reads as
            // false.
            item.canCancel = channel.canCancel == 1;
            item.recommend = channel.recommend == 1;
            item.needSign = channel.needSign;
            item.realNameStatus = channel.realNameStatus;
            item.agreementTitle = channel.agreementTitle;
            item.contracts = channel.contracts;
            item.signGuideModel = channel.signGuideModel;
            item.merchantId = channel.merchantId;
            item.limitPay = channel.limitPay;
            item.cashierAppId = channel.cashierAppId;
            item.orderId = channel.orderId;
            item.saleScene = channel.saleScene;
            // a channel that cannot be chosen is shown off; a link channel opens its url
            if (channel.canSelect != 1) {
                item.setStatus(0);
            } else if (!TextUtils.isEmpty(channel.url)) {
                item.setStatus(3);
            } else {
                // Example: canSelect 1, no url and selected 0 gives status 2; selected 1 gives
                // status 1, the value getPayBtnModel looks for.
                item.setStatus(channel.selected == 1 ? 1 : 2);
            }
            out.add(item);
        }
    }

    public static List<UniversalViewModel.JumpItem> getJumpListModel(BillBasic billBasic, UniversalViewModel viewModel) {
        List<UniversalViewModel.JumpItem> out = new ArrayList<>();
        if (billBasic.jumpList != null) {
            for (BillBasic.JumpItem jump : billBasic.jumpList) {
                UniversalViewModel.JumpItem item = new UniversalViewModel.JumpItem();
                item.name = jump.name;
                item.url = jump.url;
                out.add(item);
            }
        }
        return out;
    }

    /** The pay button: enabled while some method is chosen and the server allows paying. */
    public static UniversalViewModel.PayModel getPayBtnModel(BillDetail billDetail, UniversalViewModel viewModel) {
        UniversalViewModel.PayModel model = new UniversalViewModel.PayModel();
        boolean chosen = false;
        // Any item at status 1 counts, and several selected items still give one enabled button.
        for (UniversalPayItemModel item : viewModel.paychannelsModel) {
            chosen |= item.getStatus() == 1;
        }
        // Status 1 needs both payBtnStatus 1 and a chosen item; payBtnStatus 1 with every channel
        // at status 2 or 3 gives 2.
        model.status = billDetail.payBtnStatus == 1 && chosen ? 1 : 2;
        model.text = billDetail.payBtnText;
        return model;
    }

    /** The first agreement paying accepts, or none. */
    public static UniversalViewModel.ProtocolModel getProtocolModel(ContractInfo contractInfo, UniversalViewModel viewModel) {
        // Null means there is nothing to agree to: no ContractInfo, no list, or an empty list.
        if (contractInfo == null || contractInfo.contracts == null || contractInfo.contracts.isEmpty()) {
            return null;
        }
        UniversalViewModel.ProtocolModel model = new UniversalViewModel.ProtocolModel();
        model.agreeText = contractInfo.agreeText;
        // Only the first contract's name and url are taken; later ones are ignored here.
        model.name = contractInfo.contracts.get(0).name;
        model.url = contractInfo.contracts.get(0).url;
        return model;
    }

    public static String getPayFee(PayInfo payInfo) {
        return payInfo.billBasic.payFeeText;
    }

    public static long getShouldPayFee(PayInfo payInfo) {
        return payInfo.billBasic.shouldPayFee;
    }

    public static long getPromoFee(PayInfo payInfo) {
        return payInfo.billBasic.promoFee;
    }

    public static com.kf.universal.pay.sdk.method.model.GoodsInfo getGoodsInfo(PayInfo payInfo) {
        return payInfo.billBasic.goodsInfo;
    }

    /** The driver confirms the passenger's arrival first: the server asks for it, or the host set flag 1. */
    public static boolean confirmArrivalStyle(PayInfo payInfo, int flags) {
        // Only bit 0 of flags is tested; flags 3 (binary 11) gives true even when the server's
        // confirmArrival is 0, while flags 2 leaves it to the server.
        return payInfo.billBasic.confirmArrival == 1 || (flags & 1) != 0;
    }
}
