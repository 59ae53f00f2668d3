/*
 * Holds the current list-selection type as one global static value. Also turns a confirm-page
 * entrance code from the search parameters into the entrance string used for statistics.
 */
package com.sdk.address.util;

import com.sdk.poibase.SolmeLioParam;

public class SelectTypeUtil {

    /**
     * Holds -1 until setSelectType is called; shared by every caller, and the last write wins.
     */
    public static int selectType;//选择列表的类型

    public static final int SELECT_DEPARTURE_CONFIRM=0x65;//出发地确认列表
    public static final int SELECT_SOLMELIO=0x66;//poi
    public static final int SELECT_CITY=0x67;//城市

    public static final int SELEC_WAYP_OINTS=0x68;//途经点
    public static final int SELECT_STATION=0x69;//停靠点
    public static final int SELECT_DROPOFF_POI = 0x6a;//终点poi选择
    public static final int SELECT_CommonAddress = 0x6b;//idea搜索常用地址

    static {
        selectType=-1;
    }

    public static void setSelectType(int type){
        selectType=type;
    }

    public static int getSelectType(){
        return selectType;
    }

    /**
     * 转换confirm页面进入起终点页面的统计 entrance字段
     */
    public static String resolveConfirmEntrancePage(SolmeLioParam param) {
        String entrance;
        entrance = param.confirmEntrancePage;
        // Codes 1 to 4 replace the entrance with a fixed name. Any other code keeps
        // param.confirmEntrancePage. For example, code 3 gives "orderblock", while code 0 returns
        // confirmEntrancePage unchanged.
        switch (param.entranceDepartureConfirmPageType) {
            case 1:
                entrance = "startdestination";
                break;
            case 2:
                entrance = "checkpage";
                break;
            case 3:
                entrance = "orderblock";
                break;
            case 4:
                entrance = "airportpage";
                break;
            default:
                break;
        }
        return entrance;
    }

}
