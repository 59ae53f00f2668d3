package com.sdk.poibase.model.city;

import android.content.Context;

import com.sdk.poibase.model.HttpResultBase;

import java.io.Serializable;
import java.util.ArrayList;

/** The POI server's city list: its cities by group (a letter, or the hot cities), and its version. */
public class RpcCities extends HttpResultBase {
    /** A group of the list and its cities. */
    public static class Group implements Serializable {
        public String name;
        /** 1: cities of the mainland, 2: abroad. */
        public int type = 1;
        public ArrayList<RpcCity> cities;
    }

    public ArrayList<Group> groups;
    public int version;

    /**
     * The cities of one type (1 mainland, 2 abroad, any other: all), each with its group's name,
     * in the list's order; showAll keeps the hot cities' group, which repeats cities of the others.
     */
    public ArrayList<RpcCity> toCityList(Context context, int cityType, boolean showAll, boolean showLocate) {
        ArrayList<RpcCity> list = new ArrayList<>();
        if (groups == null) {
            return list;
        }
        for (Group group : groups) {
            if (group == null || group.cities == null || (!showAll && "hot".equals(group.name))) {
                continue;
            }
            if ((cityType == 1 || cityType == 2) && group.type != cityType) {
                continue;
            }
            for (RpcCity city : group.cities) {
                city.group = group.name;
                list.add(city);
            }
        }
        return list;
    }
}
