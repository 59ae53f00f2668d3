package parkline;

import android.content.Context;

import com.sdk.poibase.model.parkline.ParkLineParam;

/**
 * Stand-in for the map element library's parking-line request: the page's context and the
 * POI server parameters of the line to draw.
 */
public class ParkLineRequest {
    public Context mContext;
    public ParkLineParam parkLineParam;
}
