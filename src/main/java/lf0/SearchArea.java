/*
 * Gson-mapped search area: a center POI and an integer radius.
 */
package lf0;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.RpcPoi;

public class SearchArea {

    @SerializedName("center_pos")
    public RpcPoi centerPos;

    @SerializedName("radius")
    public int radius;

}
