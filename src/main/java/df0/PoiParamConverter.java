/*
 * Copies request settings between AddressParam and SolmeLioParam field by field, maps their
 * address types to a two-value code, stamps country data onto POI lists and derives a
 * BatchUpdateParam from either param type. The address path to a batch update runs through
 * toSolmeLioParam first, so only fields that copy sets reach the batch. Fields are assigned, not
 * cloned, so callbacks and other object fields end up shared between source and result.
 */
package df0;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.ArrayList;

public class PoiParamConverter {

    public static SolmeLioParam toSolmeLioParam(AddressParam addressParam) {
        if (addressParam == null) {
            return null;
        }
        SolmeLioParam solmeLioParam = new SolmeLioParam<>();

        solmeLioParam.city_id = addressParam.city_id;
        solmeLioParam.departure_time = addressParam.departure_time;
        solmeLioParam.query = addressParam.query;
        solmeLioParam.order_type = addressParam.order_type;
        solmeLioParam.assist = addressParam.assist;
        solmeLioParam.mansearch = addressParam.mansearch;
        solmeLioParam.is_no_cache = addressParam.is_no_cache;
        solmeLioParam.is_test = addressParam.is_test;
        solmeLioParam.productid = addressParam.productid;
        solmeLioParam.accKey = addressParam.accKey;
        solmeLioParam.mapType = addressParam.mapType;
        solmeLioParam.coordinateType = addressParam.coordinate_type;
        solmeLioParam.requesterType = addressParam.requester_type;

        solmeLioParam.currentAddress = addressParam.currentAddress;
        // The target address is wrapped as the start point; toAddressParam takes it back out only
        // when isStartPointValid holds.
        solmeLioParam.startPoiAddressPair = new SolmeLioPointPair(
                new RpcPoi(addressParam.targetAddress));
        solmeLioParam.addressType = addressParam.addressType;
        solmeLioParam.showSelectCity = addressParam.showSelectCity;
        solmeLioParam.canSelectCity = addressParam.canSelectCity;
        solmeLioParam.isCrossCity = addressParam.isCrossCity;
        solmeLioParam.showAllCity = addressParam.showAllCity;
        solmeLioParam.fontScale = addressParam.fontScale;
        solmeLioParam.hideHomeCompany = addressParam.hideHomeCompany;
        solmeLioParam.isGlobalRequest = addressParam.isGlobalRequest;
        solmeLioParam.searchHint = addressParam.searchHint;
        solmeLioParam.passengerType = addressParam.passengerType;
        solmeLioParam.managerCallback = addressParam.managerCallback;
        solmeLioParam.getUserInfoCallback = addressParam.getUserInfoCallback;
        // The extra param is set from solmeLioParam itself, not from addressParam.
        solmeLioParam.isDisplayTrafficReport = addressParam.isDisplayTrafficReport;
        solmeLioParam.wayPointDataPairList = addressParam.wayPointDataPairList;
        solmeLioParam.isShowWayPointNewGuidebubble = addressParam.isShowWayPointNewGuidebubble;

        return solmeLioParam;
    }


    public static AddressParam toAddressParam(SolmeLioParam solmeLioParam) {
        if (solmeLioParam == null) {
            return null;
        }
        AddressParam addressParam = new AddressParam();
        addressParam.city_id = solmeLioParam.city_id;
        addressParam.departure_time = solmeLioParam.departure_time;
        addressParam.query = solmeLioParam.query;
        addressParam.order_type = solmeLioParam.order_type;
        addressParam.assist = solmeLioParam.assist;
        addressParam.mansearch = solmeLioParam.mansearch;
        addressParam.is_no_cache = solmeLioParam.is_no_cache;
        addressParam.is_test = solmeLioParam.is_test;
        addressParam.productid = solmeLioParam.productid;
        addressParam.accKey = solmeLioParam.accKey;
        addressParam.mapType = solmeLioParam.mapType;
        addressParam.coordinate_type = solmeLioParam.coordinateType;
        addressParam.requester_type = solmeLioParam.requesterType;
        addressParam.currentAddress = solmeLioParam.currentAddress;


        // Without a valid start point, targetAddress keeps the value a new AddressParam starts
        // with.
        if (solmeLioParam.isStartPointValid()) {
            addressParam.targetAddress = solmeLioParam.startPoiAddressPair.rpcPoi.base_info;
        }

        addressParam.addressType = solmeLioParam.addressType;
        addressParam.showSelectCity = solmeLioParam.showSelectCity;
        addressParam.canSelectCity = solmeLioParam.canSelectCity;
        addressParam.isCrossCity = solmeLioParam.isCrossCity;
        addressParam.showAllCity = solmeLioParam.showAllCity;
        addressParam.fontScale = solmeLioParam.fontScale;
        addressParam.hideHomeCompany = solmeLioParam.hideHomeCompany;
        addressParam.isGlobalRequest = solmeLioParam.isGlobalRequest;
        addressParam.searchHint = solmeLioParam.searchHint;
        addressParam.passengerType = solmeLioParam.passengerType;
        addressParam.managerCallback = solmeLioParam.managerCallback;
        addressParam.getUserInfoCallback = solmeLioParam.getUserInfoCallback;
        addressParam.isDisplayTrafficReport = solmeLioParam.isDisplayTrafficReport;
        addressParam.wayPointDataPairList = solmeLioParam.wayPointDataPairList;
        addressParam.isShowWayPointNewGuidebubble = solmeLioParam.isShowWayPointNewGuidebubble;
        return addressParam;
    }


    /**
     * Maps addressType 3 to 1 and 4 to 2; any other value, for example 0, gives -1. A null param
     * throws NullPointerException.
     */
    public static int addressTypeOfSelectParam(SolmeLioParam solmeLioParam) {
        int addressType = -1;
        if (solmeLioParam.addressType == 3) {
            addressType = 1;
        } else if (solmeLioParam.addressType == 4) {
            addressType = 2;
        }
        return addressType;
    }


    /**
     * Same mapping as addressTypeOfSelectParam, read from an AddressParam.
     */
    public static int addressTypeOfAddressParam(AddressParam addressParam) {
        int addressType = -1;
        if (addressParam.addressType == 3) {
            addressType = 1;
        } else if (addressParam.addressType == 4) {
            addressType = 2;
        }
        return addressType;
    }


    /**
     * 更新列表中各POI的国家信息
     */
    public static void applyCountryToLists(int countryId, String countryCode, ArrayList<RpcPoi> ... poiArrayLists) {
        // A null array or a null list inside it is skipped; a null element inside a list throws
        // NullPointerException when base_info is read.
        if (poiArrayLists == null) {
            return;
        }

        for (int i = 0; i < poiArrayLists.length; i++) {
            ArrayList<RpcPoi> rpcPois = poiArrayLists[i];

            if (rpcPois == null) {
                continue;
            }

            // Every POI in every list receives the same country id and code, overwriting its
            // earlier values in place; POIs without base_info are left as they are.
            for (int j = 0; j < rpcPois.size(); j++) {
                RpcPoi rpcPoi = rpcPois.get(j);
                RpcPoiBaseInfo baseInfo = rpcPoi.base_info;

                if (baseInfo != null) {
                    baseInfo.countryId = countryId;
                    baseInfo.countryCode = countryCode;
                }
            }
        }
    }

    /**
     * Same in-place country update as applyCountryToLists.
     */
    public static void applyCountryToPoiLists(int countryId, String countryCode, ArrayList<RpcPoi> ... poiArrayLists) {
        if (poiArrayLists == null) {
            return;
        }

        for (int i = 0; i < poiArrayLists.length; i++) {
            ArrayList<RpcPoi> rpcPois = poiArrayLists[i];

            if (rpcPois == null) {
                continue;
            }

            for (int j = 0; j < rpcPois.size(); j++) {
                RpcPoi rpcPoi = rpcPois.get(j);
                RpcPoiBaseInfo baseInfo = rpcPoi.base_info;

                if (baseInfo != null) {
                    baseInfo.countryId = countryId;
                    baseInfo.countryCode = countryCode;
                }
            }
        }
    }

    /** The batch update of a select page's user: its product, key, map and user. */
    public static BatchUpdateParam toBatchUpdateParam(SolmeLioParam solmeLioParam) {
        // A null source still yields a new, empty BatchUpdateParam, never null.
        BatchUpdateParam batchUpdateParam = new BatchUpdateParam();
        if (solmeLioParam == null) {
            return batchUpdateParam;
        }
        batchUpdateParam.productid = solmeLioParam.productid;
        batchUpdateParam.accKey = solmeLioParam.accKey;
        batchUpdateParam.mapType = solmeLioParam.mapType;
        batchUpdateParam.coordinateType = solmeLioParam.coordinateType;
        batchUpdateParam.callerId = solmeLioParam.callerId;
        batchUpdateParam.passengerType = solmeLioParam.passengerType;
        batchUpdateParam.lang = solmeLioParam.lang;
        batchUpdateParam.currentAddress = solmeLioParam.currentAddress;
        batchUpdateParam.addressType = solmeLioParam.addressType;
        // userId comes from getUserId rather than from a field.
        batchUpdateParam.userId = solmeLioParam.getUserId();
        // token is filled only when a user-info callback exists; otherwise it keeps its default.
        if (solmeLioParam.getUserInfoCallback != null) {
            batchUpdateParam.token = solmeLioParam.getUserInfoCallback.getToken();
        }
        return batchUpdateParam;
    }

    /** The batch update of an address page's user. */
    public static BatchUpdateParam addressToBatchUpdateParam(AddressParam addressParam) {
        // A null address makes toSolmeLioParam return null, which toBatchUpdateParam turns into an
        // empty param; fields the first copy does not set, such as callerId and lang, arrive with
        // the defaults of a new SolmeLioParam.
        return toBatchUpdateParam(toSolmeLioParam(addressParam));
    }
}
