/*
 * Receives the list that RecPoiManager.saveRecPoiList reports back for a SolmeLioParam request,
 * hands the response with that list to the caller's callback, and then runs the batch update check
 * for successful responses.
 */
package df0;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import draritix.common.DrariTixCommonUtil;
import recpoi.RecPoiManager;

import java.util.ArrayList;

public class SolmeLioRecPoiListCallback implements RecPoiManager.RecPoiListListener {
    public final PoiSolmeLioCallback this$1;

    public final RpcRecSug val$sug;

    public SolmeLioRecPoiListCallback(PoiSolmeLioCallback this$1, RpcRecSug paramRpcRecSug1) {
        this.this$1 = this$1;
        this.val$sug = paramRpcRecSug1;
    }

    @Override
    public void onResult(ArrayList<RpcPoi> rpcPois) {
        // The list returned by the store replaces the response's own list before the caller sees
        // it.
        this.val$sug.rec_poi_list = rpcPois;
        if (this.this$1.callback != null)
            this.this$1.callback.onSuccess(this.val$sug);
        if (this.val$sug != null && this.val$sug.errno == 0) {
            RecPoiManager recPoiManager = RecPoiManager.getInstance();
            recPoiManager.checkBatchUpdateRecInfo(this.this$1.param, DrariTixCommonUtil.isSendHistoryEnabled(PoiService.getContext(this.this$1.this$0)));
        }
    }
}
