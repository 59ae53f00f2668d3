/*
 * Draws destination-page map elements: a parking fence passed to map.K0, plus an icon marker and a
 * gray text marker kept in fields so they can be removed later. updateParkInfo clears everything,
 * reads park info from DestinationPoiManager, draws the fence and starts a Glide icon load. The
 * loaded or fallback bitmap goes to addIconMarker, which then adds the gray text marker.
 * updateMarkerVisibility shows both markers only while zoom exceeds iconMinLevel. iconLoadSeq,
 * bumped on every removal, makes image loads that finish after a clear drop their result.
 */
package ks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.hundredthirteenbsjun_2;
import com.didi.common.map.model.hundredthirteengomzpfq_2;
import com.didi.common.map.model.hundredthirteenpjjmcln;
import com.didi.sdk.map.common.R;
import com.sdk.draritix.model.endInfor.DestationParkInfor;

import df0.Logger;

import es.MapContext;

import is.DimenUtils;
import is.ImageUtils;
import is.MapUtils;

import ev.ArrayUtils;

import js.DestinationPoiManager;

/**
 * 目的地页面的Marker、PolyLine控制类
 */
public class SearchMapElementController {

    public static final String TAG = "SearchMapElementController";

    public final String className = SearchMapElementController.class.getSimpleName();

    public Context context;

    /**
     * These markers are tracked so removeMarkers can take them off the map; each is null after
     * removal.
     */
    public hundredthirteenbsjun_2 iconMarker;
    public hundredthirteenbsjun_2 grayPoiMarker;

    public Map map;
    public MapContext provider;


    public float density;
    /**
     * When true, loaded icons are shrunk to two thirds of their size. The constructor sets it from
     * the map's language check, making it true when that check reports not English.
     */
    public boolean scaleIcon = false;

    /**
     * Zoom threshold: markers are visible only at a zoom strictly greater than this. It defaults
     * to 16 and is replaced by a non-zero iconMinLevel from park info.
     */
    public float iconMinLevel = 16;

    /**
     * Generation counter for icon loads. Each async callback captures it at request time and
     * discards its result if removeMarkers has incremented it since.
     */
    private int iconLoadSeq;

    public SearchMapElementController(@NonNull MapContext p) {
        context = p.getContext();
        provider = p;
        density = context.getResources().getDisplayMetrics().density;
        map = p.getMap();
        scaleIcon = !ImageUtils.isLanguageEnglish(map.hundredthirteengtqkhwzv());
    }

    public void removeMarkers() {
        // Incrementing first invalidates any pending Glide callback even when no marker exists
        // yet, so a clear before the image arrives leaves no marker behind.
        iconLoadSeq++;
        if (map != null && grayPoiMarker != null) {
            map.L(grayPoiMarker);
            grayPoiMarker = null;
        }

        if (map != null && iconMarker != null) {
            map.L(iconMarker);
            iconMarker = null;
        }
    }


    /**
     * 添加终点灰色文字Marker
     *
     * @param endPoint 文字Marker位置
     * @param text     文字
     */
    public final void addGrayPoiMarker(LatLng endPoint, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // The text is rendered into an inflated view and captured as a bitmap for the marker
        // image; a failed capture adds nothing.
        View markerView = LayoutInflater.from(context).inflate(R.layout.destination_v_gray_poi_layout, null);
        TextView nameTv = markerView.findViewById(R.ViewIds.recommend_poi_name);
        nameTv.setText(text);

        Bitmap bmp = MapUtils.captureViewBitmap(markerView);
        if (bmp == null) {
            return;
        }
        hundredthirteenpjjmcln mo = new hundredthirteenpjjmcln();
        mo.hundredthirteenpkbnlthiq(endPoint)
                .hundredthirteenjqfrksopq(hundredthirteengomzpfq_2.hundredthirteenpcuaoppbf(bmp));
        mo.hundredthirteengwpxe(DimenUtils.dp2px(DimenUtils.dp2px(16)));
        mo.hundredthirteenfhsyc(0, 1);
        if (map != null) {
            grayPoiMarker = map.hundredthirteencjtqtfcj(TAG, mo);
            // Visibility is applied at once only when a non-zero zoom is available; otherwise the
            // marker is left as created until updateMarkerVisibility is called.
            if (map.hundredthirteenpzlhkc() != null && map.hundredthirteenpzlhkc().zoom != 0) {
                this.updateMarkerVisibility((float) map.hundredthirteenpzlhkc().zoom);
            }
        }
    }

    /**
     * 添加停车场围栏
     */
    public void drawParkLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        // The string is Base64 text whose decoded bytes and length go to map.K0. An empty decode
        // falls back to the same null, 0 call that clearParkLine uses.
        byte[] decodedBytes = Base64.decode(line.getBytes(), Base64.DEFAULT);
        if (!ArrayUtils.isEmpty(decodedBytes)) {
            map.K0(decodedBytes, decodedBytes.length);
        } else {
            map.K0(null, 0);
        }
    }

    public void updateParkInfo() {
        // Clearing first means that when park info is missing, or has no usable shifted end point,
        // the map is left with no fence and no markers.
        clearAll();
        DestationParkInfor infor = DestinationPoiManager.getInstance().getParkInfor();
        if (infor != null) {
            drawParkLine(infor.parkLineList);
            // iconMinLevel is updated before the markers are requested, so both a synchronous add
            // and an async image load use the new threshold.
            if (infor.iconMinLevel != 0) {
                iconMinLevel = infor.iconMinLevel;
            }
            if (infor.shiftedEndpoi != null && infor.shiftedEndpoi.hundredthirteenjwxtmua()) {
                LatLng p = new LatLng(infor.shiftedEndpoi.base_info.lat, infor.shiftedEndpoi.base_info.lng);
                addIconMarkerFromUrl(p, infor.iconText, infor.iconUrl);
            }
        }
    }

    public final void addIconMarker(LatLng point, String title, BitmapDescriptor markerIcon) {
        if (markerIcon != null) {
            hundredthirteenpjjmcln mo = new hundredthirteenpjjmcln();
            mo.hundredthirteenpkbnlthiq(point);
            mo.hundredthirteenjqfrksopq(markerIcon);
            mo.hundredthirteenfhsyc(0.5f, 1f);
            if (map != null) {
                iconMarker = map.hundredthirteencjtqtfcj(TAG, mo);
                if (map.hundredthirteenpzlhkc() != null && map.hundredthirteenpzlhkc().zoom != 0) {
                    this.updateMarkerVisibility((float) map.hundredthirteenpzlhkc().zoom);
                }
            }
        }
        // The gray text marker is added even when markerIcon is null, so a title still appears
        // without an icon.
        addGrayPoiMarker(point, title);
    }

    public void updateMarkerVisibility(float zoomLevel) {
        if (grayPoiMarker != null) {
            // The comparison is strict: with iconMinLevel 16, zoom 16.0 hides the markers and zoom
            // 16.5 shows them.
            grayPoiMarker.setVisible(zoomLevel > iconMinLevel);
        }

        if (iconMarker != null) {
            iconMarker.setVisible(zoomLevel > iconMinLevel);
        }
    }

    public void reset() {
        clearAll();
    }

    public void clearParkLine() {
        if (map != null) {
            map.K0(null, 0);
        }
    }

    public void clearAll() {
        clearParkLine();
        removeMarkers();
    }

    /**
     * 添加有图标的Marker
     */
    public final void addIconMarkerFromUrl(final LatLng endPoint, final String text, String iconUrl) {
        // Without a position, map or URL, only the gray text marker is attempted; addGrayPoiMarker
        // itself returns early on empty text.
        if (endPoint == null || map == null || TextUtils.isEmpty(iconUrl)) {
            addGrayPoiMarker(endPoint, text);
            Logger.info(className, "addImgAndTextMarker----return");
            return;
        }
        // The counter is captured now; any removeMarkers call before the callback makes this value
        // stale.
        final int seq = iconLoadSeq;
        RequestManager req = Glide.with(map.hundredthirteengtqkhwzv().getApplicationContext());
        req.asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (seq != iconLoadSeq) {
                    return;
                }
                // Scaling uses integer division, so a 90x60 icon becomes 60x40; the width check
                // skips zero-width bitmaps.
                resource = scaleIcon && resource.getWidth() > 0 ?
                        ImageUtils.scaleBitmap(resource, resource.getWidth() * 2 / 3, resource.getHeight() * 2 / 3) : resource;
                BitmapDescriptor markerIcon = hundredthirteengomzpfq_2.hundredthirteenpcuaoppbf(resource);
                addIconMarker(endPoint, text, markerIcon);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (seq != iconLoadSeq) {
                    return;
                }
                // On a failed load, a bundled drawable replaces the icon so the marker and its
                // text still show.
                if (map != null && map.hundredthirteengtqkhwzv() != null) {
                    Bitmap bmp = BitmapFactory.decodeResource(map.hundredthirteengtqkhwzv().getResources(),
                            R.drawable.dmk_no_stop_default);
                    BitmapDescriptor markerIcon = hundredthirteengomzpfq_2.hundredthirteenpcuaoppbf(bmp);
                    addIconMarker(endPoint, text, markerIcon);
                }
            }
        });
    }
}
