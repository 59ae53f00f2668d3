/*
 * Receives the list that RecPoiManager.saveRecPoiList reports back for an address recommendation
 * request, puts it into the response, hands the response to the caller's callback and then runs
 * the batch update check.
 */
package df0;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import draritix.common.DrariTixCommonUtil;
import recpoi.RecPoiManager;

import java.util.ArrayList;

public class AddressRecPoiListCallback implements RecPoiManager.RecPoiListListener {
    public final PoiAddressCallback this$1;

    public final RpcRecSug val$sug;

    public AddressRecPoiListCallback(PoiAddressCallback this$1, RpcRecSug param1RpcRecSug) {
        this.this$1 = this$1;
        this.val$sug = param1RpcRecSug;
    }

    @Override
    public void onResult(ArrayList<RpcPoi> rpcPois) {
        this.val$sug.rec_poi_list = rpcPois;
        if (this.this$1.callback != null)
            this.this$1.callback.onSuccess(this.val$sug);
        // Error number 0 marks a successful response, and only then is the batch update check run,
        // using the history setting stored for the service's context.
        if (this.val$sug != null && this.val$sug.errno == 0) {
            RecPoiManager recPoiManager = RecPoiManager.getInstance();
            recPoiManager.checkBatchUpdateRecInfo(this.this$1.param, DrariTixCommonUtil.isSendHistoryEnabled(PoiService.getContext(this.this$1.this$0)));
        }
    }
}
