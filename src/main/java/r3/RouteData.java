/*
 * Holds one route result for callers: return code, forced-switch flag, route list, recommendation
 * text and a list of NavRouteAvoidInterInfo entries.
 */
package r3;

import androidx.annotation.NonNull;

import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;

import java.util.ArrayList;

import p3.Route;

public class RouteData {   //路线数据源
    /**
     * Starts at -1 and keeps that value until a result is assigned.
     */
    public int retCode = -1;               //返回码
    public boolean mandatory = false;            //是否强制切换
    @NonNull
    public final ArrayList<NavRouteAvoidInterInfo> priteTiaInterInfoList = new ArrayList<>();
    public ArrayList<Route> routes;           //路线列表
    public String recommendInfo;              //推荐文案信息
}
