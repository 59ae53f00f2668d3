package ef0;

import android.content.Context;

import com.google.gson.Gson;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import df0.DrariTixApiImpl;
import df0.PoiCallback;
import df0.PoiLog;
import df0.PoiParamConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The places a user picked (their records, by scene and type): kept as PoiRecords when a place is
 * picked or deleted, handed back with the server's recommendations while the server keeps no
 * history, and sent to the server in one batch (the search record switch) when it does.
 */
public class RecPoiManager {
    static final String TAG = "RecPoiManager";

    private static final RecPoiManager INSTANCE = new RecPoiManager();

    /** Told the recommendations once they are kept. */
    public interface RecPoiListListener {
        void onResult(ArrayList<RpcPoi> rpcPois);
    }

    private final List<PoiRecord> records = new ArrayList<>();
    private final Gson gson = new Gson();
    private Context context;

    public static RecPoiManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Keeps a picked place as the user's newest record of its type in the scene. */
    public synchronized void insertRecPoi(RpcPoi rpcPoi, int cityId, int addressType, String userId, String scene) {
        if (rpcPoi == null || rpcPoi.base_info == null) {
            return;
        }
        removeRecord(rpcPoi.base_info.poi_id, userId, addressType, scene);
        PoiRecord record = new PoiRecord();
        record.poiId = rpcPoi.base_info.poi_id;
        record.poiName = rpcPoi.base_info.displayname;
        record.address = rpcPoi.base_info.address;
        record.cityId = cityId;
        record.cityName = rpcPoi.base_info.city_name;
        record.time = System.currentTimeMillis();
        record.caller = userId;
        record.type = addressType;
        record.scene = scene;
        record.recId = rpcPoi.base_info.recId;
        record.recSwitch = 1;
        record.poiJson = gson.toJson(rpcPoi);
        records.add(0, record);
        PoiLog.debug(TAG, "insertRecPoi %s for %s type %d", record.poiName, userId, addressType);
    }

    /** Forgets a place the user deleted from the records. */
    public synchronized void removeRecPoi(RpcPoiBaseInfo baseInfo, String userId, int addressType, String scene) {
        if (baseInfo != null) {
            removeRecord(baseInfo.poi_id, userId, addressType, scene);
        }
    }

    /** The server's recommendations, with the user's records of the city and type first. */
    public synchronized void saveRecPoiList(ArrayList<RpcPoi> rpcPois, int cityId, int addressType, String userId, RecPoiListListener listener) {
        ArrayList<RpcPoi> merged = new ArrayList<>();
        for (PoiRecord record : records) {
            if (record.type == addressType && record.cityId == cityId && same(record.caller, userId) && !contains(merged, record.poiId)) {
                merged.add(gson.fromJson(record.getPoiJson(), RpcPoi.class));
            }
        }
        if (rpcPois != null) {
            for (RpcPoi poi : rpcPois) {
                if (poi != null && poi.base_info != null && !contains(merged, poi.base_info.poi_id)) {
                    merged.add(poi);
                }
            }
        }
        if (listener != null) {
            listener.onResult(merged);
        }
    }

    /** Once the server keeps the history, the records go to it in one batch and are forgotten here. */
    public void checkBatchUpdateRecInfo(SolmeLioParam param, boolean serverKeepsHistory) {
        if (!serverKeepsHistory || param == null || context == null) {
            return;
        }
        List<PoiRecord> mine = recordsOf(param.getUserId());
        if (mine.isEmpty()) {
            return;
        }
        BatchUpdateParam batch = PoiParamConverter.toBatchUpdateParam(param);
        batch.poiGroups = PoiRecordUtils.buildBatchUpdateParams(mine);
        batch.switchStatus = 1;
        DrariTixApiImpl.getInstance(context, false).batchUpdate(batch, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                if (result != null && result.errno == 0) {
                    synchronized (RecPoiManager.this) {
                        records.removeAll(mine);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                PoiLog.info(TAG, "batch update failed: %s", e);
            }
        });
    }

    /** Turns the search record switch on or off at the server, with the records kept here. */
    public void syncRecPoi(SolmeLioParam param, boolean open, final PoiCallback<HttpResultBase> callback) {
        BatchUpdateParam batch = PoiParamConverter.toBatchUpdateParam(param);
        batch.switchStatus = open ? 1 : 0;
        batch.poiGroups = PoiRecordUtils.buildBatchUpdateParams(recordsOf(param.getUserId()));
        DrariTixApiImpl.getInstance(context, false).batchUpdate(batch, callback);
    }

    private synchronized List<PoiRecord> recordsOf(String userId) {
        List<PoiRecord> mine = new ArrayList<>();
        for (PoiRecord record : records) {
            if (same(record.caller, userId)) {
                mine.add(record);
            }
        }
        return mine;
    }

    private void removeRecord(String poiId, String userId, int addressType, String scene) {
        Iterator<PoiRecord> it = records.iterator();
        while (it.hasNext()) {
            PoiRecord record = it.next();
            if (same(record.poiId, poiId) && same(record.caller, userId) && record.type == addressType && same(record.scene, scene)) {
                it.remove();
            }
        }
    }

    private static boolean contains(List<RpcPoi> pois, String poiId) {
        for (RpcPoi poi : pois) {
            if (poi.base_info != null && same(poi.base_info.poi_id, poiId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
