/*
 * Wraps an RpcPoi for drawing on the map, adding a tag built from its coordinates and source type,
 * plus z_index and priority values derived from list position, the sub-POI flag and selection.
 * setSelected is what turns position and isSub into those values, so factories that set position
 * or isSub must call it afterwards; of keeps the constructor's defaults instead.
 */
package com.sdk.address.address.confirm.search.page.map;

import ad0.CollectionUtils;
import com.sdk.poibase.model.RpcPoi;

import com.didi.sdk.util.DensityUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SearchPoiDataPair implements Serializable {
    public static final int MAX_POSITION = 30;

    public int z_index;
    public int priority;
    public String tag;
    public int position;
    public boolean isSub;

    @PoiSourceType
    public String poi_source_type;
    public RpcPoi rpcPoi;
    public static final String SECOND_PAGE_POI_TYPE = "second_page_poi_type";
    public static final String SEARCH_PAGE_MAIN_POI_TYPE = "search_page_main_poi_type";
    public static final String SEARCH_PAGE_CHILD_POI_TYPE = "search_page_child_poi_type";

    @Retention(RetentionPolicy.CLASS)
    public @interface PoiSourceType {
    }

    public static SearchPoiDataPair create(RpcPoi rpcPoi,
                                           @PoiSourceType String nextType,
                                           int position,
                                           boolean isSubPoi) {
        SearchPoiDataPair dataPair = new SearchPoiDataPair(rpcPoi, nextType);
        dataPair.isSub = isSubPoi;
        dataPair.position = position;
        dataPair.setSelected(false);
        return dataPair;
    }

    private boolean isSelected = false;


    public SearchPoiDataPair(RpcPoi rpcPoi, @PoiSourceType String nextType) {
        isSub = false;
        // Defaults as if selected and a sub-POI: (30 - (-1)) * 2 + 1 = 63, plus DensityUtil.dp(6).
        // create and createPairs overwrite these through setSelected.
        z_index = computePriority(-1, true);
        priority = computePriority(-1, true);
        tag = "";
        position = 0;
        this.rpcPoi = rpcPoi;
        this.poi_source_type = nextType;
        this.tag = buildTag(rpcPoi, nextType);
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
        // Selection ranks as position -1, which beats any unselected entry at position 0 or later:
        // a selected non-sub gives 62, while an unselected sub at position 0 gives at most 61,
        // each plus the same dp offset.
        if (selected) {
            z_index = computePriority(-1, isSub);
            priority = computePriority(-1, isSub);
        } else {
            z_index = computePriority(position, isSub);
            priority = computePriority(position, isSub);
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Lower positions rank higher by two steps per position, and a sub-POI sits one above a main
     * POI at the same position: position 2 non-sub gives (30 - 2) * 2 + 0 = 56 and sub gives 57,
     * both plus DensityUtil.dp(6). Positions above MAX_POSITION make the first term negative.
     */
    public static int computePriority(int position, boolean isSub) {
        int result;
        if (isSub) {
            result = 1;
        } else {
            result = 0;
        }
        return (MAX_POSITION - position) * 2 + result + DensityUtil.dp(6);
    }

    /**
     * 创建数据对
     */
    public static SearchPoiDataPair of(RpcPoi poi,
                                       @SearchPoiDataPair.PoiSourceType String nextType) {
        return new SearchPoiDataPair(poi, nextType);
    }

    /**
     * 创建一组数据
     */
    public static List<SearchPoiDataPair> createPairs(List<RpcPoi> dataSource,
                                                      @SearchPoiDataPair.PoiSourceType String nextPageType) {
        // A null dataSource gives an empty list.
        List<SearchPoiDataPair> pairList = new ArrayList<>(dataSource == null ? 0 : dataSource.size());
        if (!CollectionUtils.isEmpty(dataSource)) {
            for (int i = 0; i < dataSource.size(); i++) {
                RpcPoi item = dataSource.get(i);
                // Each pair is a main POI whose position is its list index, so among unselected
                // pairs the first item ranks highest.
                SearchPoiDataPair dataPair = new SearchPoiDataPair(item, nextPageType);
                dataPair.isSub = false;
                dataPair.position = i;
                dataPair.setSelected(false);
                pairList.add(dataPair);
            }
        }
        return pairList;
    }

    public static String buildTag(RpcPoi rpcPoi,
                                  @PoiSourceType String poi_source_type) {
        String tag = "";
        if (rpcPoi != null && rpcPoi.base_info != null) {
            // With lat 1.5, lng 2.5 and source SECOND_PAGE_POI_TYPE the tag is
            // "1.5_2.5_second_page_poi_type"; a null POI or base_info leaves it empty.
            tag = rpcPoi.base_info.lat + "_" + rpcPoi.base_info.lng + "_" + poi_source_type;
        }
        return tag;
    }

}
