/*
 * Gson model of one city; groupName has no SerializedName, so Gson binds it to a JSON key named
 * groupName.
 */
package b7;

import com.google.gson.annotations.SerializedName;

public class City {
    @SerializedName("cityid")
    public int cityID;

    @SerializedName("name")
    public String cityName;

    @SerializedName("tags")
    public String tags;

    public String groupName;

    @SerializedName("open_wanliu")
    public int openCar = 0;
}
