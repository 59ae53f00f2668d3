package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;
import com.didichuxing.bigdata.dp.locsdk.spi.IUserInfoProvider;

import registry.ComponentRegistry;

import java.io.IOException;
import java.util.List;

import s40.DeviceInfo;

/**
 * One network-location request: it gathers what the phone sees (the Wi-Fi access points of the
 * last scan, the cells), the phone's recent fixes from the SDK's caches and who asks, sends them to
 * the location server and reads its answer; the same request also reports to the server how a
 * network fix compared with the GPS (the statistics of DIDINLPStatRequester).
 */
public class DIDINLPRequester {
    public static final String NLP_URL = "https://map.example/v1/loc/nlp_locate";
    public static final String STAT_URL = "https://map.example/v1/loc/nlp_stat";

    private static final Gson GSON = new Gson();

    private final Context context;
    private LocationServiceRequest request;

    public DIDINLPRequester(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The request, gathered on the first call. */
    public synchronized LocationServiceRequest getRequest() {
        if (request == null) {
            request = gather();
        }
        return request;
    }

    /** The phone's fix to go with the request (so that the server learns where the scan was). */
    public void setLocation(@Nullable Location location, int coordinateType) {
        if (location == null) {
            return;
        }
        gps_info_t gps = new gps_info_t();
        gps.ts = location.getTime();
        gps.lon = location.getLongitude();
        gps.lat = location.getLatitude();
        gps.acy = location.getAccuracy();
        gps.dir = location.getBearing();
        gps.spd = location.getSpeed();
        gps.coordinate = coordinateType;
        getRequest().gps = gps;
    }

    public RequestBuilder buildRequest() {
        return new RequestBuilder();
    }

    /** Posts a request body to the location server. */
    public NetUtils.HttpResponse send(String body) throws IOException {
        return NetUtils.post(NLP_URL, body);
    }

    /**
     * Sends the request and reads the answer; null (with the reason in err) when there is nothing to
     * locate by, the server cannot be reached or its answer cannot be read.
     */
    @Nullable
    public LocationServiceResponse sendRequest(ErrInfo err) {
        LocationServiceRequest req = getRequest();
        if (req.valid_flag == ValidFlagEnum.invalid.ordinal()) {
            err.setErrNo(103);
            return null;
        }
        long start = SystemClock.elapsedRealtime();
        try {
            NetUtils.HttpResponse response = send(buildRequest().build());
            if (response.httpRespCode != 200) {
                err.setErrNo(response.httpRespCode);
                err.setErrMsg(response.body);
                return null;
            }
            LocationServiceResponse answer = GSON.fromJson(response.body, LocationServiceResponse.class);
            if (answer == null) {
                err.setErrNo(1000);
                return null;
            }
            LocCacheManager.getInstance().addNlpResponse(answer, SystemClock.elapsedRealtime() - start);
            if (answer.ret_code != 0) {
                err.setErrNo(answer.ret_code);
                err.setErrMsg(answer.ret_msg);
            }
            return answer;
        } catch (IOException e) {
            LogHelper.logWarn("nlp request: " + e.getMessage());
            err.setErrNo(301);
            err.setErrMsg(String.valueOf(e.getMessage()));
            return null;
        } catch (JsonParseException e) {
            err.setErrNo(1000);
            err.setErrMsg(String.valueOf(e.getMessage()));
            return null;
        }
    }

    /** Reports a network fix (GCJ-02) of this request's scan to the statistics. */
    public void reportLocation(Location nlpLocation, int coordinateType) {
        JsonObject stat = statBody();
        JsonObject nlp = new JsonObject();
        nlp.addProperty("lon", nlpLocation.getLongitude());
        nlp.addProperty("lat", nlpLocation.getLatitude());
        nlp.addProperty("acy", nlpLocation.getAccuracy());
        nlp.addProperty("coordinate", coordinateType);
        stat.add("nlp", nlp);
        postStat(stat);
    }

    /** Reports a network-location error of this request's scan to the statistics. */
    public void reportError(ErrInfo errInfo) {
        JsonObject stat = statBody();
        stat.addProperty("err_no", errInfo.getErrNo());
        stat.addProperty("err_msg", errInfo.getErrMessage());
        postStat(stat);
    }

    /** Fills the request's cells from the cell scanner: the serving cell, and its neighbours. */
    public static void fillCellInfo(Context context, ICellManager cellManager, cell_info_t cellInfo, boolean refresh) {
        if (refresh) {
            cellManager.updateCellInfo(true);
        }
        List<Cgi> cells = cellManager.getCgiList();
        for (int i = 0; i < cells.size(); i++) {
            Cgi cgi = cells.get(i);
            if (i == 0) {
                cellInfo.mcc = parse(cgi.mcc);
                cellInfo.mnc_sid = parse(cgi.mnc_sid);
                cellInfo.lac_nid = cgi.lac_nid;
                cellInfo.cellid_bsid = cgi.cid_bid != 0 ? cgi.cid_bid : cgi.cid_bid_5g;
                cellInfo.type = cgi.type;
                cellInfo.rssi = cgi.sig;
            } else {
                pre_cells_t neighbour = new pre_cells_t();
                neighbour.mcc = parse(cgi.mcc);
                neighbour.mnc_sid = parse(cgi.mnc_sid);
                neighbour.lac_nid = cgi.lac_nid;
                neighbour.cellid_bsid = cgi.cid_bid;
                neighbour.cid5g = cgi.cid_bid_5g;
                neighbour.type = cgi.type;
                neighbour.rssi = cgi.sig;
                neighbour.pci = cgi.pci;
                neighbour.earfcn = cgi.earfcn;
                cellInfo.neighcells.add(neighbour);
            }
        }
    }

    /** Builds the request's body. */
    public class RequestBuilder {
        /** The request as JSON. */
        public String build() {
            return GSON.toJson(getRequest());
        }
    }

    private LocationServiceRequest gather() {
        LocationServiceRequest req = new LocationServiceRequest();
        req.wifis = WifiManagerWrapper.getInstance().getWifiList(true);
        fillCellInfo(context, CellManager.getInstance(context), req.cell, true);
        boolean hasWifi = !req.wifis.isEmpty();
        boolean hasCell = req.cell.cellid_bsid != 0 || !req.cell.neighcells.isEmpty();
        req.valid_flag = (hasWifi && hasCell ? ValidFlagEnum.mixed
                : hasWifi ? ValidFlagEnum.wifi : hasCell ? ValidFlagEnum.cell : ValidFlagEnum.invalid).ordinal();
        LocCacheManager cache = LocCacheManager.getInstance();
        req.pre_gps = cache.getPreGpsList(true);
        req.pre_sys_nlp = cache.getPreSysNlpList(true);
        req.pre_nlp = cache.getPreDidiNlpList(true);
        req.pre_cells = cache.getPreCellsList(true);
        location_user_info_t user = req.user_info;
        user.timestamp = System.currentTimeMillis();
        user.app_id = DIDILocationManagerImpl.bizTag;
        user.modellevel = DeviceInfo.getDeviceModel(context) + "/" + android.os.Build.VERSION.SDK_INT;
        user.app_version = DeviceInfo.getAppVersion(context);
        for (IUserInfoProvider provider : ComponentRegistry.load(IUserInfoProvider.class)) {
            user.uid = provider.getUid();
            user.user_id = provider.getUid();
        }
        return req;
    }

    private JsonObject statBody() {
        JsonObject stat = new JsonObject();
        stat.add("request", GSON.toJsonTree(getRequest()));
        return stat;
    }

    private void postStat(JsonObject stat) {
        try {
            NetUtils.post(STAT_URL, stat.toString());
        } catch (IOException e) {
            LogHelper.logWarn("nlp stat: " + e.getMessage());
        }
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
