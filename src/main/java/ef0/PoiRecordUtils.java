/*
 * Converts between network place objects (RpcPoi) and stored PoiRecord rows, and groups stored
 * rows into batch-update parameters. toPoiRecord stamps the current time and fills in a missing
 * recId on the RpcPoi before serializing it into poiJson. toRpcPois and buildBatchUpdateParams
 * parse that JSON back with Gson. copyLocalPoi makes a reduced copy of a place for local history.
 * The constants are the type, status and switch codes stored in records.
 */
package ef0;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;

import java.util.ArrayList;
import java.util.List;

import ad0.CollectionUtils;

public class PoiRecordUtils {
    /**
     * Assigned as poi_left_icon on every copy made by copyLocalPoi whose source has extend info.
     */
    public static final String KEY_PROJECT_CAR_HAILING_LEFT_ICON = "https://cdn.example/static/img/nxLJ4ge5HF1645531874287.png";
    public static final String CALLER_ANY_CAR = "anycar";
    /**
     * Codes for PoiRecord.type; buildBatchUpdateParams puts records with type 1 in the start group
     * and records with type 2 in the end group.
     */
    public static final int POI_TYPE_START = 1;
    public static final int POI_TYPE_END = 2;
    public static final int POI_STATUS_NO_SYNC = 0;
    public static final int POI_STATUS_SYNC = 1;
    public static final int POI_STATUS_DELETE = 2;

    /**
     * toPoiRecord writes one of these from its boolean argument, and buildBatchUpdateParams copies
     * the value into each parsed place's status.
     */
    public static final int REC_SWITCH_OPEN = 1;
    public static final int REC_SWITCH_CLOSE = 0;

    public static final int MAX_REC_DATA_STORE_COUNT = 100;
    public static final int CAR_HAILING_REC_DATA_SHOW_COUNT = 15;

    /**
     * Builds a detached copy for local history with a fixed shape. Extend info is copied only when
     * present and then normalised; jumpInfo is a copy, so blanking its content leaves rpc as it
     * is.
     */
    public static RpcPoi copyLocalPoi(@NonNull RpcPoi rpc, String lang) {
        RpcPoi rpcPoi = new RpcPoi();
        rpcPoi.base_info = new RpcPoiBaseInfo();
        rpcPoi.extend_info = new RpcPoiExtendInfo();
        if (rpc.extend_info != null) {
            // Round-tripping through Gson gives a deep copy of jumpInfo. A null jumpInfo
            // serializes to "null" and parses back to null, which is why the next check is needed
            // before blanking content.
            rpcPoi.extend_info.jumpInfo = new Gson().fromJson(new Gson().toJson(rpc.extend_info.jumpInfo), ContentAndColor.class);
            rpcPoi.extend_info.enableEnterConfirmDropOffPage = rpc.extend_info.enableEnterConfirmDropOffPage;
            // Assigns the same list reference, so the copy and the source share one transitList.
            rpcPoi.extend_info.transitList = rpc.extend_info.transitList;
            if (rpcPoi.extend_info.jumpInfo != null) {
                rpcPoi.extend_info.jumpInfo.content = "";
            }
            // These fixed values are set only when the source has extend info; otherwise the copy
            // keeps an empty RpcPoiExtendInfo and the default sub_poi_list.
            rpcPoi.extend_info.pointOpType = "1";
            rpcPoi.extend_info.displayname_attribute = null;
            rpcPoi.extend_info.distance = "";
            rpcPoi.sub_poi_list = null;
            rpcPoi.extend_info.enableEnterConfirmDropOffPage = rpc.extend_info.enableEnterConfirmDropOffPage;
            rpcPoi.extend_info.poi_left_icon = KEY_PROJECT_CAR_HAILING_LEFT_ICON;
        }
        if (rpc.base_info != null) {
            rpcPoi.base_info.canonicalCountryCode = rpc.base_info.canonicalCountryCode;
            rpcPoi.base_info.coordinate_type = rpc.base_info.coordinate_type;
            rpcPoi.base_info.city_id = rpc.base_info.city_id;
            rpcPoi.base_info.countryCode = rpc.base_info.countryCode;
            rpcPoi.base_info.lng = rpc.base_info.lng;
            rpcPoi.base_info.city_name = rpc.base_info.city_name;
            rpcPoi.base_info.displayname = rpc.base_info.displayname;
            rpcPoi.base_info.categoryCode = rpc.base_info.categoryCode;
            rpcPoi.base_info.addressAll = rpc.base_info.addressAll;
            rpcPoi.base_info.countryId = rpc.base_info.countryId;
            rpcPoi.base_info.poi_id = rpc.base_info.poi_id;
            rpcPoi.base_info.lat = rpc.base_info.lat;
            rpcPoi.base_info.srctag = rpc.base_info.srctag;
            rpcPoi.base_info.type = rpc.base_info.type;
            rpcPoi.base_info.specialPoiTag = rpc.base_info.specialPoiTag;
            // The suffix is added once. For example "sug" becomes "sug_local", while "sug_local"
            // stays as it is, and a null or empty srctag is left alone.
            if (!TextUtils.isEmpty(rpcPoi.base_info.srctag) && !rpcPoi.base_info.srctag.endsWith("_local")) {
                rpcPoi.base_info.srctag = rpcPoi.base_info.srctag + "_local";
            }
            rpcPoi.base_info.address = rpc.base_info.address;

        }
        rpcPoi.lang = rpc.lang;
        return rpcPoi;
    }

    /**
     * Returns null when the place or its base info is missing. It also changes the caller's
     * RpcPoi: it sets saveTime, and when recId is empty it copies poi_id into recId. Both changes
     * are then part of the stored JSON.
     */
    public static PoiRecord toPoiRecord(RpcPoi rpcPoi, String caller, int type, String scene, boolean recSuwitch) {
        if (rpcPoi == null || rpcPoi.base_info == null) {
            return null;
        }
        PoiRecord poiRecord = new PoiRecord();
        poiRecord.setPoiId(rpcPoi.base_info.poi_id);
        poiRecord.setPoiName(rpcPoi.base_info.displayname);
        poiRecord.setAddress(rpcPoi.base_info.address);
        poiRecord.setCityId(rpcPoi.base_info.city_id);
        poiRecord.setCityName(rpcPoi.base_info.city_name);
        poiRecord.setCaller(caller);
        poiRecord.setType(type);
        poiRecord.setScene(scene);
        poiRecord.setLang(rpcPoi.lang);
        if (recSuwitch) {
            poiRecord.setRecSwitch(REC_SWITCH_OPEN);
        } else {
            poiRecord.setRecSwitch(REC_SWITCH_CLOSE);
        }
        if (!TextUtils.isEmpty(rpcPoi.base_info.recId)) {
            poiRecord.setRecId(rpcPoi.base_info.recId);
        } else {
            rpcPoi.base_info.recId = rpcPoi.base_info.poi_id;
            poiRecord.setRecId(rpcPoi.base_info.recId);
        }
        // Converts milliseconds to whole seconds before the int cast; for example, 1700000000123
        // ms becomes 1700000000.
        int time = (int) (System.currentTimeMillis() / 1000L);
        poiRecord.setTime(time);
        rpcPoi.saveTime = time;
        // Serialization happens last, so the JSON already contains the filled-in recId and
        // saveTime.
        poiRecord.setPoiJson(new Gson().toJson(rpcPoi));
        return poiRecord;
    }

    /**
     * Returns an empty list for null or empty input. Any exception stops the loop, but keeps the
     * places parsed before it, so one bad record drops all records after it. A null poiJson parses
     * to null and adds a null element.
     */
    public static ArrayList<RpcPoi> toRpcPois(List<PoiRecord> list) {
        ArrayList<RpcPoi> rpcPois = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return rpcPois;
        }
        try {
            Gson gson = new Gson();
            for (int i = 0; i < list.size(); i++) {
                rpcPois.add(gson.fromJson(list.get(i).getPoiJson(), RpcPoi.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rpcPois;
    }

    /**
     * For non-empty input, always returns exactly two groups, start first and end second, even if
     * no record matches either one. Only records whose scene is "car_hailing" are added, and
     * records with any other type are skipped. Any exception stops the loop, and the groups keep
     * the places added before it.
     */
    public static List<BatchUpdateParam.PoiGroup> buildBatchUpdateParams(List<PoiRecord> list) {
        List<BatchUpdateParam.PoiGroup> params = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return params;
        }
        BatchUpdateParam.PoiGroup start = new BatchUpdateParam.PoiGroup(CALLER_ANY_CAR, POI_TYPE_START);
        BatchUpdateParam.PoiGroup end = new BatchUpdateParam.PoiGroup(CALLER_ANY_CAR, POI_TYPE_END);
        params.add(start);
        params.add(end);
        try {
            Gson gson = new Gson();
            for (PoiRecord entity : list) {
                RpcPoi rpcPoi = gson.fromJson(entity.getPoiJson(), RpcPoi.class);
                // The stored recSwitch, 1 or 0, is carried to the server as the place's status.
                rpcPoi.status = entity.getRecSwitch();
                if ("car_hailing".equals(entity.getScene())) {
                    if (POI_TYPE_START == entity.getType()) {
                        start.addPoi(rpcPoi);
                    } else if (POI_TYPE_END == entity.getType()) {
                        end.addPoi(rpcPoi);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
