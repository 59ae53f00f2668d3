/*
 * Holds a JSON reply mapped by Gson through the SerializedName keys: errno and errmsg carry the
 * status, and three lists of Address entries, each with a name, address text, coordinates and uid,
 * come from the result, subpoilist and crosslist keys. toString prints every field, nesting each
 * Address's own toString.
 */
package geocode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReverseResult {

    /**
     * The class has an implicit no-arg constructor, so Gson runs it and errno stays 0 when the
     * reply has no errno key.
     */
    @SerializedName("errno")
    public int errno = 0;

    @SerializedName("errmsg")
    public String errmsg;

    @SerializedName("result")
    public ArrayList<Address> result;

    @SerializedName("subpoilist")
    public ArrayList<Address> subPoiList;

    @SerializedName("crosslist")
    public ArrayList<Address> crossList;

    public class Address {

        @SerializedName("displayname")
        public String displayName;

        @SerializedName("address")
        public String address;

        /**
         * Double.MIN_VALUE is the smallest positive double, not the most negative one.
         */
        @SerializedName("lng")
        public double longitude = Double.MIN_VALUE;

        @SerializedName("lat")
        public double latitude = Double.MIN_VALUE;

        @SerializedName("uid")
        public String uid = "";

        @Override
        public String toString() {
            return "Address{"
                    + "displayName='" + displayName + '\'' + ", address='" + address + '\'' + ", longitude="
                    + longitude + ", latitude=" + latitude + ", uid=" + uid + '}';
        }
    }

    @Override
    public String toString() {
        return "ReverseResult{"
                + "errno=" + errno + ", errmsg='" + errmsg + '\'' + ", result=" + result + ", subPoiList="
                + subPoiList + ", crossList=" + crossList + '}';
    }

}
