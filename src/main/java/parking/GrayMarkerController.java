/*
 * Places two non-clickable map markers, an icon and a bitmap of a gray layout view, at the first
 * POI of DeparturePoiStore's gray list. showDeparturePoi removes the previous pair and adds the
 * new one. showIconMarker then reveals the icon with a scale animation and makes the gray marker
 * visible when that animation ends. Both markers share one tag, so clearGrayMarker removes them
 * together. Events go to an optional DepartureParkingCallBack and are skipped when none is set.
 */
package parking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.ScaleAnimation;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.DeviceWrapper;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.mappoiselect.R;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.DeparturePoiStore;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

public class GrayMarkerController {
    /**
     * Both markers are added under this tag, so one removeByTag call removes the pair.
     */
    public static final String MARKER_TAG = "GrayMarker";

    public Context context;
    public Marker grayMarker;
    public Marker iconMarker;
    public Map map;

    public DepartureParkingCallBack mDepartureParkingCallBack;

    public final String tag = GrayMarkerController.class.getSimpleName();
    public Handler handler;



    public GrayMarkerController(IDepartureParamModel model) {
        this.context = model.getContext().getApplicationContext();
        this.map = model.getMap();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void notifyPoiSelected(RpcPoi poi) {
        if (null != mDepartureParkingCallBack) {
            mDepartureParkingCallBack.onPoiSelected(poi);
        }
    }

    /**
     * Receives this controller's events: showIconMarker passes true to onMarkerShown, and the
     * notify methods relay the other two.
     */
    public interface DepartureParkingCallBack {
        void onMarkerShown(boolean isTapMarker);

        void onPoiSelected(RpcPoi poi);

        void onPoiCleared();
    }

    public void showDeparturePoi() {
        List<RpcPoi> poiList = DeparturePoiStore.getInstance().getGrayPoiList();
        // Clearing runs before the empty check, so an empty or missing list still removes the old
        // markers.
        clearGrayMarker();
        if (util.CollectionUtil.isEmpty(poiList)) {
            return;
        }
        // Only the first POI is shown, and it is skipped if it is null or its base info is
        // invalid.
        RpcPoi poi = poiList.get(0);

        if (poi != null && poi.isBaseInfoValid()) {
            LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
            addIconMarker(latLng);
            addGrayMarker(latLng);
        }
    }

    public void clearGrayMarker() {

        // The references are nulled so that showIconMarker and an animation-end listener still
        // pending find no markers until new ones are added.
        map.removeByTag(MARKER_TAG);
        iconMarker = null;
        grayMarker = null;
    }

    public void notifyPoiCleared() {
        if (null != mDepartureParkingCallBack) {
            mDepartureParkingCallBack.onPoiCleared();
        }
    }

    public final void addIconMarker(final LatLng latLng) {
        //添加图标marker
        MarkerOptions options = new MarkerOptions();
        options.clickable(false);
        options.position(latLng).icon(DeviceWrapper.
                fromBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.map_poi_select_parking_marker_icon)));
        options.zIndex(maputil.ZIndexUtil.getZIndex(6));
        options.anchor(0.5f, 1.0f);
        if (null != map) {
            iconMarker = map.addMarker(MARKER_TAG, options); //添加marker
        }
    }

    public final void addGrayMarker(final LatLng latLng) {
        // The local view shadows the field, hence this.grayMarker below. If the view can't be
        // turned into a bitmap, no marker is added and the field keeps its old value.
        View grayMarker = LayoutInflater.from(context).inflate(R.layout.mappoiselect_v_gray_poi_layout, null);
        Bitmap grayBitmap = maputil.ViewBitmapUtil.toBitmap(grayMarker);
        if (null == grayBitmap) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.clickable(false);
        options.position(latLng).icon(DeviceWrapper.fromBitmap(grayBitmap));
        options.zIndex(maputil.ZIndexUtil.getZIndex(6));
        // Same position and z-index as the icon marker, but with horizontal anchor 0 instead of
        // 0.5.
        options.anchor(0f, 1.0f);
        if (null != map) {
            this.grayMarker = map.addMarker(MARKER_TAG, options); //添加marker
        }
    }

    public void setCallback(DepartureParkingCallBack callback) {
        this.mDepartureParkingCallBack = callback;
    }


    public void showIconMarker() {
        // Acts only when the icon marker exists and is hidden, so repeat calls don't restart the
        // animation.
        if (null != iconMarker && !iconMarker.isVisible()) {
            iconMarker.setVisible(true);
            iconMarker.setAnimationListener(new animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    if (null != grayMarker) {
                        grayMarker.setVisible(true);
                    }
                }
            });
            iconMarker.startAnimation(createFadeInAnimation());

            // The callback fires right after the animation starts, not when it ends.
            if (null != mDepartureParkingCallBack) {
                mDepartureParkingCallBack.onMarkerShown(true);
            }
        }
    }

    public final com.didi.common.map.model.animation.Animation createFadeInAnimation() {
        // Grows from zero to full size on both axes over 400 ms, easing in and out.
        com.didi.common.map.model.animation.Animation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        anim.setDuration(400L);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        return anim;
    }

}
