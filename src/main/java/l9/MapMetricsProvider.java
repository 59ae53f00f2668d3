/*
 * Declares lookups for map screen geometry: a center point, the longitude and latitude spans of a
 * given MapView, and pixel and text scale factors read from a Context.
 */
package l9;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.didi.map.outer.map.MapView;

public interface MapMetricsProvider {


    PointF getCenterPoint();

    /**
     * 
     * 经度跨度
     */
    double getLongitudeSpan(@NonNull MapView mapView);

    double getLatitudeSpan(@NonNull MapView mapView);

    /**
     * 
     * 获取像素比例映射
     */
    float getPixelRatio(Context context);

    /**
     * 
     * 文字比例读取缩放比例
     */
    float getTextScale(Context context);

}
