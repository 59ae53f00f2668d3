/*
 * Singleton store, kept in a SecureCache under a fixed name, that holds the passenger's
 * destination-selection state: the last server answer, the chosen address and its coordinates, the
 * address before it, the drop-off fence and the recommended end points. Callers first set the
 * source type and any pre-chosen POI, then call fetchDestinationInfo, which reads those two values
 * into the request and clears them. The server answer reaches the caller through a DataCallback.
 * The caller then passes it back through setDestinationInfo or updateDestinationInfo, while
 * updateDestAddress handles direct picks. Both update methods move the current address into
 * lastAddress and post ACTION_MODIFY_DESTINATION_ADDRESS so listeners see the change.
 */
package js;

import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.endInfor.DestationParkInfor;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.endInfor.DestinationPointParam;
import com.sdk.poibase.model.poi.FenceInfo;

import df0.Logger;
import df0.RequestClient;

import secure.cache.DataCallback;
import secure.cache.SecureCache;
import es.AddressInfo;
import es.MapContext;
import es.SearchListener;
import ev.EmptyUtils;
import hf0.RequestCallback;
import is.MapUtils;
import ln.EventBase;
import ln.EventMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchLocationStore extends SecureCache {
    public static final String ACTION_MODIFY_DESTINATION_ADDRESS = "com.didi.passenger.ACTION_MODIFY_DESTINATION_ADDRESS";
    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread that skips the
     * lock still sees a fully built instance.
     */
    public static volatile SearchLocationStore instance;
    public final String tag = SearchLocationStore.class.getSimpleName();
    public LatLng destLatLng;
    public int mapDragTimes;
    public CommonAddressResult lastAddress;
    public DestinationPointInfo destinationInfo;
    public CommonAddressResult destAddress;
    public FenceInfo fenceInfo = null;
    /**
     * One list object for the store's whole life: setDestinationInfo refills it, reset clears it,
     * and getPoiList hands out copies.
     */
    public List<RpcPoi> poiList = new ArrayList<>();
    public String sourceType = "";
    public SearchListener listener;
    public RpcPoi preChoosePoi;

    public SearchLocationStore() {
        super("framework-SearchLocationStore");
    }

    public static SearchLocationStore getInstance() {
        if (instance == null) {
            synchronized (SearchLocationStore.class) {
                if (instance == null) {
                    instance = new SearchLocationStore();
                }
            }
        }
        return instance;
    }

    public FenceInfo getFenceInfo() {
        return fenceInfo;
    }

    public RpcPoi getPreChoosePoi() {
        return preChoosePoi;
    }

    public void setPreChoosePoi(RpcPoi preChoosePoi) {
        this.preChoosePoi = preChoosePoi;
    }

    public LatLng getDestLatLng() {
        return destLatLng;
    }

    public void setDestinationInfo(DestinationPointInfo info) {
        destinationInfo = info;
        if (destinationInfo != null) {
            // A fence is kept only when it has a non-empty fenceId. Otherwise the field is cleared
            // so a fence from an earlier destination cannot leak into this one. A null info leaves
            // fenceInfo and poiList untouched.
            if (destinationInfo.dropOffFenceInfoArray != null && !TextUtils.isEmpty(destinationInfo.dropOffFenceInfoArray.fenceId)) {
                fenceInfo = destinationInfo.dropOffFenceInfoArray;
            } else {
                fenceInfo = null;
            }
            poiList.clear();
            poiList.addAll(destinationInfo.getRecEndPoints());
        }
    }

    /**
     * 判断是否是poi来源（rec_poi,sug_poi,search_poi）
     */
    public boolean isPoiSource() {
        // Comparing against the constants means a null sourceType yields false instead of
        // throwing. The match is case-sensitive.
        return "rec_poi".equals(sourceType)
                || "sug_poi".equals(sourceType)
                || "search_poi".equals(sourceType);
    }

    public String getSourceType() {
        // Both null and "" come back as "unknown".
        return TextUtils.isEmpty(sourceType) ? "unknown" : sourceType;
    }

    public void setDestAddress(CommonAddressResult result) {
        destAddress = result;

        // destLatLng changes only when the new address has valid base info; a null or invalid
        // result keeps the previous coordinates.
        if (destAddress != null && destAddress.getAddress() != null && destAddress.getAddress().isBaseInfoValid()) {
            destLatLng = new LatLng(destAddress.getAddress().base_info.lat, destAddress.getAddress().base_info.lng);
        }
    }

    public DestationParkInfor getParkInfor() {
        return destinationInfo == null ? null : destinationInfo.parkInfor;
    }

    public int getMapDragTimes() {
        return mapDragTimes;
    }

    public void fetchDestinationInfo(final MapContext mapContext, AddressInfo addressInfo, final DataCallback<DestinationPointInfo> callback) {
        // Returning here skips the request entirely: the callback is never called and sourceType
        // and preChoosePoi are not cleared.
        if (mapContext == null || mapContext.getContext() == null) {
            return;
        }

        final DestinationPointParam param = new DestinationPointParam();
        param.productid = mapContext.getProductId();
        param.accKey = mapContext.getAccKey();
        param.accessKeyId = mapContext.accessKeyId;

        DIDILocation bLoc = DIDILocationManager.getInstance(mapContext.getContext()).getLastKnownLocation();
        if (bLoc != null) {
            RpcPoiBaseInfo currentAddress = new RpcPoiBaseInfo();
            currentAddress.lat = bLoc.getLatitude();
            currentAddress.lng = bLoc.getLongitude();
            param.currentAddress = currentAddress;
            param.userLocAccuracy = bLoc.getAccuracy();
            param.userLocProvider = bLoc.getProvider();
        }

        if (addressInfo != null) {
            RpcPoiBaseInfo searchTargetAddress = new RpcPoiBaseInfo();
            // When addressInfo is given, its latLng must be non-null.
            searchTargetAddress.lat = addressInfo.latLng.latitude;
            searchTargetAddress.lng = addressInfo.latLng.longitude;
            param.searchTargetAddress = searchTargetAddress;
        }

        if (null != addressInfo) {
            // The guessed type is written back into the caller's AddressInfo, so later calls reuse
            // it. A GOOGLE map gives "wgs84" and any other vendor "gcj02"; without a map the empty
            // value is sent as is.
            if (TextUtils.isEmpty(addressInfo.coordinateType)) {
                Map map = mapContext.getMap();
                if (map != null) {
                    addressInfo.coordinateType = map.getMapVendor() == MapVendor.GOOGLE ? "wgs84" : "gcj02";
                }
            }
            param.coordinateType = addressInfo.coordinateType;
        }
        param.token = mapContext.getToken();
        param.callerId = mapContext.getCallerId();
        param.passengerId = mapContext.getPassengerId();

        // The check ignores case, so "SEARCH_POI" is also sent as "sug_poi"; isPoiSource, by
        // contrast, is case-sensitive.
        if ("search_poi".equalsIgnoreCase(sourceType)) {
            //search_poi 来源按 sug_poi 传
            param.requestSourceType = "sug_poi";
        } else {
            param.requestSourceType = sourceType;
        }
        param.preChooseStartPoi = mapContext.getStartAddress() != null ? mapContext.getStartAddress().base_info : null;

        // Precedence: a pre-chosen POI from a poi source wins; "default" takes the map context's
        // destination; any other source falls back to the stored destAddress, else the field stays
        // unset.
        if (isPoiSource() && preChoosePoi != null) {//从推荐点，或者poi搜索进来的点

            param.preChooseDestationPoi = preChoosePoi.base_info;
        } else if ("default".equalsIgnoreCase(sourceType)) {

            param.preChooseDestationPoi = mapContext.getDestAddress() != null ? mapContext.getDestAddress().base_info : null;
        } else {
            if (destAddress != null && destAddress.getAddress() != null) {
                param.preChooseDestationPoi = destAddress.getAddress().base_info;
            }
        }
        if (mapContext.isAddSpecialTag() && param.preChooseDestationPoi != null) {
            if (TextUtils.isEmpty(param.preChooseDestationPoi.specialPoiTag)) {
                // This writes into the referenced base_info object itself, so the tag stays on
                // that POI (preChoosePoi, context destination or destAddress) after the request.
                param.preChooseDestationPoi.specialPoiTag = "100";
            }
        }
        param.requesterType = MapUtils.getRequesterType(mapContext.getContext());
        RequestClient.getClient(mapContext.getContext(), mapContext.getServiceKey()).requestDestination(param, new RequestCallback<DestinationPointInfo>() {
            @Override
            public void onSuccess(DestinationPointInfo data) {
                // stampCurTime runs before the null check because it returns early on null data
                // itself.
                stampCurTime(data);
                if (callback != null && data != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A failure whose message is exactly "Canceled" is only logged and the callback is
                // not told. Every other failure, including a null exception, reaches the callback
                // as code -1.
                if (e != null  && "Canceled".equals(e.getMessage())) {
                    Logger.info("SearchLocationStore", "取消了请求");
                    return;
                }
                if (callback != null) {
                    callback.onFailure(-1);
                }
            }
        });
        // Clearing after dispatch is safe for this request because param already holds its own
        // references; the next fetch starts with no source and no pre-chosen POI.
        setPreChoosePoi(null);
        setSourceType("");
    }

    public void setMapDragTimes(int mapDragTimes) {
        MapUtils.logInfo(tag, "setMapDragTimes--mapDragTimes=" + mapDragTimes);
        this.mapDragTimes = mapDragTimes;
    }

    @Override
    public void postEvent(EventBase event) {
        super.postEvent(event);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Every recommended point and the end POI get the same timestamp, taken once, so they can be
     * compared as one batch.
     */
    public void stampCurTime(DestinationPointInfo data) {
        if (data == null) {
            return;
        }
        long curTime = System.currentTimeMillis();
        if (!EmptyUtils.isEmpty(data.getRecEndPoints())) {
            for (RpcPoi rpcPoi: data.getRecEndPoints()) {
                rpcPoi.curTimeMills = curTime;
            }
        }
        if (data.getEndPoi() != null) {
            data.getEndPoi().curTimeMills = curTime;
        }
    }

    public SearchListener getListener() {
        return listener;
    }

    /**
     * 更新终点
     */
    public void updateDestAddress(RpcPoi poi, boolean isFromAddressSearch, LatLng latLng, String sessionId, String interactive, String tipType) {
        // poi and its base_info must be non-null. Geofence tags, recommended points, fence and
        // destPoi are copied only when an earlier server answer is stored; otherwise the new
        // address lacks them.
        lastAddress = destAddress;
        destAddress = new CommonAddressResult(poi, isFromAddressSearch, poi.base_info.displayname);
        destAddress.setLanguage(sessionId);
        destAddress.setInteractive(interactive);
        destLatLng = latLng;
        if (destAddress != null && destinationInfo != null) {
            destAddress.setGeofenceTags(destinationInfo.geofenceTags);
            destAddress.setRecEndPoints(destinationInfo.recEndPoints);
            destAddress.setFenceInfo(fenceInfo);
            destAddress.setTipType(tipType);
            destAddress.setDestPoi(destinationInfo.getDestPoi());
        }
        // Code 1 carries the new CommonAddressResult as payload.
        postEvent(new EventMessage(ACTION_MODIFY_DESTINATION_ADDRESS, 1, destAddress));
    }

    public RpcPoi getDestPoi() {
        if (destinationInfo != null) {
            return destinationInfo.getDestPoi();
        }
        return null;
    }

    /**
     * sourceType, preChoosePoi, mapDragTimes and the listener survive a reset.
     */
    public void reset() {
        destinationInfo = null;
        destAddress = null;
        destLatLng = null;
        lastAddress = null;
        poiList.clear();
        fenceInfo = null;
    }

    /**
     * destinationPointInfo must be non-null unless searchAddress is given and leads to no end POI.
     * Unlike setDestinationInfo, this leaves fenceInfo and poiList as they were and reuses the
     * stored fence.
     */
    public void updateDestinationInfo(DestinationPointInfo destinationPointInfo,
                                      LatLng newDestLatLng, RpcPoi searchAddress,
                                      int addressSource, boolean isSameAddress,
                                      String addressId, String sessionId) {
        RpcPoi destCommonAddress;
        this.destinationInfo = destinationPointInfo;
        boolean isFromAddressSearch = false;
        // A POI the user searched for beats the server's end POI and marks the address as coming
        // from search.
        if (null != searchAddress) {
            destCommonAddress = searchAddress;
            isFromAddressSearch = true;
        } else {
            destCommonAddress = destinationPointInfo.getEndPoi();
        }

        // With no POI at all, code 2 is posted with only the raw coordinates. destAddress stays as
        // it was, yet lastAddress is still set to it.
        if (destCommonAddress == null) {
            lastAddress = destAddress;
            postEvent(new EventMessage(ACTION_MODIFY_DESTINATION_ADDRESS,
                    2, newDestLatLng));
            return;
        }

        lastAddress = destAddress;
        Logger.info("SearchLocationStore", "notifyDestinationAddressChanged cityId" + destinationPointInfo.cityId);
        destAddress = new CommonAddressResult(destCommonAddress, isFromAddressSearch, destCommonAddress.base_info.displayname);
        destAddress.setLanguage(this.destinationInfo.language);
        destAddress.setGeofenceTags(destinationPointInfo.geofenceTags);
        destAddress.setRecEndPoints(destinationPointInfo.getRecEndPoints());
        destAddress.setFenceInfo(fenceInfo);
        destAddress.setInteractive(addressId);
        destAddress.setTipType(sessionId);
        destAddress.setDestPoi(this.destinationInfo.getDestPoi());
        destLatLng = newDestLatLng;
        postEvent(new EventMessage(ACTION_MODIFY_DESTINATION_ADDRESS,
                1, destAddress));
    }

    public CommonAddressResult getDestAddress() {
        return destAddress;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getLanguage() {
        return destinationInfo != null ? destinationInfo.language : null;
    }

    public boolean hasParkLine() {
        return getParkInfor() != null && !TextUtils.isEmpty(getParkInfor().parkLineList);
    }

    public List<RpcPoi> getPoiList() {
        if (destinationInfo == null) {
            return null;
        }
        ArrayList<RpcPoi> list = new ArrayList<>();
        if (!EmptyUtils.isEmpty(poiList)) {
            for (RpcPoi poi : poiList) {
                // The searchId is written onto the stored POI objects themselves; the returned
                // list is a new list, but it shares those elements with poiList.
                poi.searchId = destinationInfo.searchId;
            }
            list.addAll(poiList);
        }
        return list;
    }


}
