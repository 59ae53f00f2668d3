/*
 * Presents the card list page. setData keeps the pay info that bindCard and onSignCard later read
 * their web URLs from, so it has to run before either of them. Binding and signing pages are
 * opened for result under separate request codes. A successful reply, a card selection or a close
 * on the top page then ends the page through finishWithResult with one of the RESULT_CODE values.
 */
package p70;

import android.app.Activity;
import android.content.Intent;

import com.fin.pay.pay.model.FinPayCardItem;
import com.fin.pay.pay.model.FinPayGetPayInfo;
import com.fin.pay.pay.util.OmegaUtils;
import com.fin.pay.pay.view.FinPayCardListView;

import java.util.HashMap;

import q70.ChannelIds;
import r70.PayView;

public class CardListPresenter extends BaseCardListPresenter {
    /**
     * The two request codes let onActivityResult recognise replies from the bind and sign web
     * pages.
     */
    public final int bindCardRequestCode = 12289;
    public final int cardSignRequestCode = 12290;
    public FinPayGetPayInfo payInfo;
    /**
     * 返回给调用方的code
     */
    public static final String KEY_CARD_SELECTED = "key_card_selected";
    public static final int RESULT_CODE_CLOSE = 8193;
    public static final int RESULT_CODE_CARD_SELECTED = 8194;
    public static final int RESULT_CODE_BIND_SUCCESS = 8195;

    @Override
    public PayView createView() {
        return new FinPayCardListView(getContext());
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        payInfo = (FinPayGetPayInfo) data;
    }

    @Override
    public void bindCard() {
        if (payInfo.extra_info != null && payInfo.extra_info.bindCardInfo != null) {
            startWebForResult((Activity) getContext(), payInfo.extra_info.bindCardInfo.bind_card_url, bindCardRequestCode);
            String channel_id = ChannelIds.getChannelId();
            HashMap<String, Object> map = new HashMap<>();
            map.put("channel_id", channel_id);
            trackEvent("fin_pay_xzf_card_en",map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reply from either web page counts as a bound card only when it comes back with result
        // code 131074; any other reply is ignored and the list stays open.
        if ((requestCode == bindCardRequestCode || requestCode == cardSignRequestCode) && resultCode == 131074) {
            finishWithResult(this, 4353, RESULT_CODE_BIND_SUCCESS, data, false);
        }
    }

    @Override
    public void onCardSelected(FinPayCardItem item) {
        // Cards that are not selectable are ignored, so tapping one leaves the page open and
        // reports nothing.
        if (item.isSelectable()) {
            Intent data = new Intent();
            data.putExtra(KEY_CARD_SELECTED, item);
            finishWithResult(this, 4353, RESULT_CODE_CARD_SELECTED, data, true);
        }
    }

    @Override
    public void onClose() {
        // When the list is not the top page, only the activity is finished and no result code is
        // passed back.
        if (detailView.isTopPage()) {
            finishWithResult(this, 4353, RESULT_CODE_CLOSE, null, true);
        } else {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void onSignCard(String cardId) {
        if (payInfo.extra_info != null && payInfo.extra_info.bindCardInfo != null) {
            // The card id is appended after an ampersand, so a card_sign_url ending in ?x=1 with
            // cardId 42 becomes ?x=1&cardId=42.
            startWebForResult((Activity) getContext(), payInfo.extra_info.bindCardInfo.card_sign_url + "&cardId=" + cardId, cardSignRequestCode);
        }
    }

    /**
     * The same map goes first to addOmegaParams and then to trackEvent, so anything the first call
     * adds is sent with the event.
     */
    public final void trackEvent(String event, HashMap<String, Object> params) {
        OmegaUtils.addOmegaParams(params);
        OmegaUtils.trackEvent(event, params);
    }
}
