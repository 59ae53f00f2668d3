/*
 * Gson model of a city list: a version number plus groups, each holding a group name and its City
 * entries.
 */
package b7;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CityData {

    @SerializedName("version")
    public int version;

    @SerializedName("groups")
    public ArrayList<Group> list;

    public boolean isValid()
    {
        return true;
    }

    /**
     * Group is a non-static inner class, so each instance belongs to an enclosing CityData.
     */
    public class Group
    {
        @SerializedName("name")
        public String groupName;

        @SerializedName("cities")
        public ArrayList<City> allList;
    }
}
