/*
 * Handles the reply to an address recommendation request. A failure goes to the caller, is tracked
 * with error number -1, and is reported with an error code taken from the exception's cause. A
 * success gets country data stamped onto its POI lists, has its home and company data and history
 * flag stored, and is then either saved first with delivery deferred to AddressRecPoiListCallback
 * or delivered at once and reported.
 */
package df0;

import com.didichuxing.foundation.rpc.RpcService;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import gf0.HomeCompanyRepository;
import df0.PoiParamConverter;
import draritix.common.DrariTixCommonUtil;
import draritix.common.DrariTixTracker;
import recpoi.RecPoiManager;
import recsug.RecSugCallback;

import java.io.IOException;
import java.util.ArrayList;

public class PoiAddressCallback implements RpcService.Callback<RpcRecSug> {
    public final RecSugCallback callback;

    public final AddressParam param;

    public final PoiService this$0;

    public PoiAddressCallback(PoiService this$0, AddressParam param, RecSugCallback callback) {
        this.this$0 = this$0;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void onFailure(IOException e) {
        if (this.callback != null)
            this.callback.onFailure(e);
        // The phone number stays the text "null" when the parameter carries no user-info callback.
        String phoneNum = "null";
        DrariTixTracker.trackRequest("recommend", false, -1, e);
        if (this.param.getUserInfoCallback != null)
            phoneNum = this.param.getUserInfoCallback.getUserInfo();
        PoiService.reportEventFor(this.this$0, phoneNum, this.param.productid, DrariTixCommonUtil.getErrorCode((e != null) ? e.getCause() : null), 1);
    }

    @Override
    public void onSuccess(RpcRecSug sug) {
        if (sug != null) {
            PoiParamConverter.applyCountryToPoiLists(sug.countryId, sug.countryCode, sug.rec_poi_list, sug.result);
            HomeCompanyRepository.getInstance(PoiService.getContext(this.this$0)).checkSaveHomeCompanyData(sug, PoiParamConverter.toBatchUpdateParam(this.param));
            // A value of 1 for isSupportHistory turns history sending on, and it is stored before
            // the isSendHistoryEnabled check below that picks the branch.
            DrariTixCommonUtil.setSendHistoryForContext(PoiService.getContext(this.this$0), (sug.isSupportHistory == 1));
            DrariTixTracker.trackRequest("recommend", true, sug.errno, null);
        }
        // Without history support the list is saved first and delivered once stored
        if (sug != null && !DrariTixCommonUtil.isSendHistoryEnabled(PoiService.getContext(this.this$0))) {
            RecPoiManager recPoiManager = RecPoiManager.getInstance();
            ArrayList<RpcPoi> rpcPois = sug.rec_poi_list;
            int city_id = sug.city_id;
            recPoiManager.saveRecPoiList(rpcPois, city_id, this.param.addressType, this.param.getUserId(), new AddressRecPoiListCallback(this, sug));
        } else {
            // A null response also takes this branch and reaches the caller's onSuccess as null,
            // but no event is reported for it.
            if (this.callback != null)
                this.callback.onSuccess(sug);
            if (sug != null && sug.errno == 0) {
                RecPoiManager recPoiManager = RecPoiManager.getInstance();
                recPoiManager.checkBatchUpdateRecInfo(this.param, DrariTixCommonUtil.isSendHistoryEnabled(PoiService.getContext(this.this$0)));
            }
            String phoneNum = "null";
            if (this.param.getUserInfoCallback != null)
                phoneNum = this.param.getUserInfoCallback.getUserInfo();
            if (sug != null)
                PoiService.reportEventFor(this.this$0, phoneNum, this.param.productid, sug.errno, 1);
        }
    }
}
