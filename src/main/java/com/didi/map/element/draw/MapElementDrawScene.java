/*
 * Draws departure parking elements on a map: it requests park line data, hands the decoded park
 * area bytes to the map, and places an icon marker plus a text label at the reported position.
 * fetchParkingDisplayElements sends the request; on success handleParkLineResult clears earlier
 * elements and redraws, then the config's callback receives the overlay list, while failure
 * removes everything and reports onFail. Icons load through Glide, falling back to a bundled
 * drawable, and addBitmapMarker adds the label only after the icon so the label's offset can use
 * the icon width. Every marker goes into one element group, and zoom changes show or hide the
 * markers against iconMinLevel.
 */
package com.didi.map.element.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.ScaleAnimation;
import com.didi.map.element.draw.view.WalkGuideMarkerView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.parkline.ParkLineInfo;

import collection.CollectionUtil;

import display.DisplayUtil;

import input.MapElementDrawCallback;
import input.MapElementDrawInputConfig;

import overlay.MapOverlay;

import poiservice.PoiLogger;
import df0.PoiRpcService;
import poiservice.PoiRpcServiceFactory;

import rpc.RpcCallback;

import scene.MapElementScene;

import tracking.MapElementTracker;

import viewbitmap.ViewBitmapUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapElementDrawScene implements MapElementScene, Map.OnZoomChangeListener {
    public static final String TAG = "MapElementDrawScene";
    /**
     * Group key shared by every marker this class adds, so removeAllMapElements can drop them with
     * one removeElementGroup call.
     */
    public static final String DEPARTURE_PARKING_GROUP = "departure_parking_group";
    /**
     * Zoom threshold for the markers; -1 means reset, and since onZoomChanged tests cameraZoom >
     * iconMinLevel, any zoom of 0 or more then counts as above it.
     */
    public int iconMinLevel = -1;
    public Map map;
    public String pageName;
    public Marker textMarker;
    public Marker iconMarker;
    /**
     * Must be assigned before fetchParkingDisplayElements or addWalkGuideMarkers runs, because
     * both read it directly and create leaves it untouched.
     */
    public MapElementDrawInputConfig mapElementDrawInputConfig;
    /**
     * User-level visibility of the icon marker; onZoomChanged only changes the icon while this is
     * true, so a hidden icon is not reshown by zooming.
     */
    public boolean visible = true;
    /**
     * When true, downloaded icons are scaled to two thirds of their size before use.
     */
    public boolean isUse2X = false;
    /**
     * Markers handed to the callback on success; in this class only addWalkGuideMarkers fills it,
     * and removeAllMapElements empties it.
     */
    public List<MapOverlay> overlays = new ArrayList<>();
    public boolean isDestroyed = false;



    public MapElementDrawScene(@NonNull Map map, String pageName) {
        this.map = map;
        this.pageName = pageName;
    }

    /**
     * 隐藏显示icon---默认显示
     */
    public void setVisible(boolean visible) {
        // The flag is stored even when no icon exists yet, so addBitmapMarker applies it to an
        // icon created later.
        this.visible = visible;
        if (iconMarker != null) {
            iconMarker.setVisible(visible);
        }
    }

    /**
     * 单独删除文本marker
     */
    public void removeTextMarker() {
        if (map != null && textMarker != null) {
            map.removeMarker(textMarker);
            textMarker = null;
        }
    }

    public final void fetchParkingDisplayElements() {
        // Skips the request entirely once destroyed; the callbacks check the flag again, because
        // the reply can arrive after destruction.
        if(isDestroyed) {
            return;
        }
        PoiRpcService poiRpcService = PoiRpcServiceFactory.getService(mapElementDrawInputConfig.mContext,false);
        //绑定orderId
        mapElementDrawInputConfig.parkLineParam.orderId = mapElementDrawInputConfig.orderId;
        poiRpcService.queryParkLine(mapElementDrawInputConfig.parkLineParam, new RpcCallback<ParkLineInfo>() {
            @Override
            public void onSuccess(ParkLineInfo parkLineInfo) {
                PoiLogger.log(TAG,"featchParkingDisplayElements()--onSuccess--isDestroy"+isDestroyed+"---(parkLineInfo==null)"+(parkLineInfo == null));
                // A destroyed scene or a null reply is treated like a failure for drawing:
                // everything is cleared and the callback is not called.
                if(!isDestroyed && parkLineInfo != null) {
                    handleParkLineResult(parkLineInfo);
                    //上抛
                    MapElementDrawCallback callback = mapElementDrawInputConfig.mapElementDrawCallback;
                    if (callback != null) {
                        callback.onSuccess(overlays);
                    }
                } else {
                    removeAllMapElements();
                }
            }

            @Override
            public void onFail(IOException e) {
                PoiLogger.log(TAG,"featchParkingDisplayElements()--onFail--e==" + (e != null ? e.toString() : "null"));
                // Clears old elements before reporting, so a failed refresh never leaves stale
                // parking data on the map.
                removeAllMapElements();
                //上抛
                MapElementDrawCallback callback = mapElementDrawInputConfig.mapElementDrawCallback;
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    public final void removeAllMapElements() {
        PoiLogger.log(TAG," removeAllMapElements()");
        // Resets the threshold together with the markers, so a later zoom event does not compare
        // against a level from old data.
        iconMinLevel = -1;
        // Both markers were added to this group, so removing the group removes them; the fields
        // are nulled afterwards so later checks see no marker.
        map.removeElementGroup(DEPARTURE_PARKING_GROUP);
        iconMarker = null;
        textMarker = null;
        // Passing null and zero clears the park area drawn from earlier data.
        map.setParkAreaData(null,0);
        overlays.clear();
    }

    @Override
    public void create(@NonNull MapElementDrawInputConfig mapElementDrawInputConfig) {
    }

    public final void handleParkLineResult(ParkLineInfo parkLineInfo) {
        if(parkLineInfo == null) {
            return;
        }
        //清除之前的地图元素
        removeAllMapElements();
        if(!TextUtils.isEmpty(parkLineInfo.parkArea)) {
            // The park area arrives as Base64 text; its decoded bytes and their length go straight
            // to the map.
            byte[] pbData = Base64.decode(parkLineInfo.parkArea.getBytes(),Base64.DEFAULT);
            if(!CollectionUtil.isArrayEmpty(pbData)) {
                PoiLogger.log(TAG,"  handleSucessResult---pbData.length=="+pbData.length+"+parkLineInfo.parkArea=="+parkLineInfo.parkArea);
                map.setParkAreaData(pbData,pbData.length);
                MapElementTracker.trackParkLineShown(pageName, parkLineInfo.searchId,mapElementDrawInputConfig,parkLineInfo.lineType);
                // The main page gets an extra tracking event beyond the general one.
                if("main_page".equalsIgnoreCase(pageName)) {
                    MapElementTracker.trackMainPageParkLineShown(pageName,parkLineInfo.searchId,mapElementDrawInputConfig);
                }
            } else {
                //收到空的
                map.setParkAreaData(null,0);
            }
        }
        //文本
        if(parkLineInfo.iconPosition != null && parkLineInfo.iconPosition.isBaseInfoValid()) {
            this.iconMinLevel = parkLineInfo.iconMinLevel;
            // With no icon URL only the text label is drawn; otherwise the image is fetched first
            // and the label follows it.
            if(TextUtils.isEmpty(parkLineInfo.iconUrl)) {
                addTextMarker(new LatLng(parkLineInfo.iconPosition.base_info.lat,parkLineInfo.iconPosition.base_info.lng),parkLineInfo.iconText);
            } else {
                addImageTextMarker(new LatLng(parkLineInfo.iconPosition.base_info.lat,parkLineInfo.iconPosition.base_info.lng),parkLineInfo.iconUrl,parkLineInfo.iconText);
            }
        }
    }

    public final void addBitmapMarker(LatLng latLng, String text, BitmapDescriptor bitmapDescriptor) {
        // No descriptor means no icon and no label, because addTextMarker is reached only below.
        if(bitmapDescriptor == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(bitmapDescriptor);
        markerOptions.visible(visible);
        // Bottom-center anchor, so the icon stands on the coordinate.
        markerOptions.anchor(0.5f, 1f);
        if (map != null) {
            iconMarker = map.addMarker(DEPARTURE_PARKING_GROUP, markerOptions);
            if (iconMarker != null) {
                iconMarker.startAnimation(createFadeInAnimation());//动画
            }
        }
        // Called after iconMarker is set so addTextMarker can size its left margin from the icon's
        // bitmap width.
        addTextMarker(latLng,text);
    }

    //创建一个渐现的动画
    public final Animation createFadeInAnimation() {
        long ANIMATION_DURATION_MILLIS = 300;
        // Scales from 0 to 1 on both axes, so the icon grows from a point into full size over 300
        // ms.
        Animation animation = new ScaleAnimation(0,1,0,1) ;
        animation.setDuration(ANIMATION_DURATION_MILLIS);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        return animation;
    }

    public final void addImageTextMarker(final LatLng latLng, String iconUrl, final String text) {
        if(TextUtils.isEmpty(iconUrl) || latLng == null) {
            PoiLogger.log(TAG,"addImgAndTextMarker----return");
            return;
        }
        // Loads with the application context so the request is not tied to one screen's lifecycle;
        // the result is handled asynchronously in the target below.
        Glide.with(map.getContext().getApplicationContext()).asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                BitmapDescriptor bitmapDescriptor = null;
                if(resource != null) {
                    PoiLogger.log(TAG," onResourceReady--isUse2X="+isUse2X+"---resource.getWidth()=="+resource.getWidth());
                    if(isUse2X && resource.getWidth() > 0) {
                        //缩放到2/3
                        resource = DisplayUtil.scaleBitmap(resource,resource.getWidth()*2/3,resource.getHeight()*2/3);
                    }
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(resource);
                } else {
                    if(map != null && map.getContext() != null) {
                        // A null resource falls back to the bundled default parking icon.
                        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(map.getContext().getResources(), R.drawable.map_departure_parking_default));
                    }
                }
                addBitmapMarker(latLng, text, bitmapDescriptor);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                PoiLogger.log(TAG," addImgAndTextMarker--onLoadFailed--error");
                // Load failures also use the default icon, so the label still appears next to an
                // icon.
                if(map != null && map.getContext() != null) {
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(map.getContext().getResources(), R.drawable.map_departure_parking_default));
                    addBitmapMarker(latLng, text, bitmapDescriptor);
                }
            }
        });
    }

    //非首页
    public final boolean isNotMainPage() {
        // An empty page name counts as the main page here, so it returns false; any other name
        // except "main_page" (any case) returns true.
        return TextUtils.isEmpty(pageName)?false:!pageName.equalsIgnoreCase("main_page");
    }

    public final void addWalkGuideMarkers(ArrayList<RpcPoi> rpcPois) {
        // Each valid POI is rendered from a WalkGuideMarkerView into a bitmap and added as a
        // centered marker in the shared group.
        if(!CollectionUtil.isListEmpty(rpcPois)) {
            Iterator<RpcPoi> poiIterator = rpcPois.iterator();
            while (poiIterator.hasNext()) {
                final RpcPoi rpcPoi = poiIterator.next();
                if (rpcPoi != null && rpcPoi.isBaseInfoValid()) {
                    WalkGuideMarkerView textView = new WalkGuideMarkerView(this.mapElementDrawInputConfig.mContext);
                    //设置poi.base_info.displayname
                    textView.setPoiDisplayname(rpcPoi.base_info.displayname);
                    Bitmap iconBitmap = ViewBitmapUtil.getBitmapFromView(textView);
                    if (iconBitmap == null) {
                        // A bitmap that cannot be produced stops the whole loop, so later POIs in
                        // the list get no marker.
                        return;
                    }
                    BitmapDescriptor walkMarkerDescriptor = BitmapDescriptorFactory.fromBitmap(iconBitmap);
                    MarkerOptions walkMarkerOptions = new MarkerOptions();
                    walkMarkerOptions.position(new LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng)).icon(walkMarkerDescriptor).anchor(0.5f, 0.5f);
                    Marker walkGuideMarker = map.addMarker(DEPARTURE_PARKING_GROUP, walkMarkerOptions);
                    // Added to overlays so the success callback and removeAllMapElements can reach
                    // these markers.
                    overlays.add(walkGuideMarker);
                }
            }
        }
    }

    /**
     * 仅删除出发点所在图标Marker
     */
    public void removeIconMarker() {
        if (map != null && iconMarker != null) {
            map.removeMarker(iconMarker);
            iconMarker = null;
        }
    }
    @Override
    public void onZoomChanged(double cameraZoom) {
        if(textMarker != null) {
            // The label shows only when zoom is strictly above the threshold; at exactly
            // iconMinLevel it is hidden.
            textMarker.setVisible(cameraZoom > iconMinLevel);
        }
        if(iconMarker != null && visible) {
            iconMarker.setVisible(cameraZoom > iconMinLevel);
        }
    }

    public final void addTextMarker(LatLng latLng,String text) {
        if(TextUtils.isEmpty(text)) {
            PoiLogger.log(TAG,"   addTextMarker--text is empty--return");
            return;
        }
        View textView = LayoutInflater.from(map.getContext()).inflate(R.layout.map_element_draw_v_gray_poi_layout, null);
        TextView tv = textView.findViewById(R.id.gray_marker_text);
        RelativeLayout.LayoutParams mTextDepartureLayoutParams = (RelativeLayout.LayoutParams)tv.getLayoutParams();
        // Margin base is the icon bitmap's width, or 48 when there is no icon bitmap.
        int dp50Width = iconMarker == null || iconMarker.getIcon() == null || iconMarker.getIcon().getBitmap() == null ? 48 : iconMarker.getIcon().getBitmap().getWidth();
        // Shifts the text right by half the icon width plus 2 dp, e.g. a 96 px icon gives 48 px +
        // dp2px(2), so the label starts beside the icon's right half.
        mTextDepartureLayoutParams.setMargins(dp50Width/2 + DisplayUtil.dp2px(map.getContext(), 2), 0, 0, 0);
        tv.setLayoutParams(mTextDepartureLayoutParams);
        tv.setText(text);
        // The inflated layout is turned into a bitmap, since the marker shows an image rather than
        // a live view.
        Bitmap bitmap = ViewBitmapUtil.getBitmapFromView(textView);
        if(bitmap == null) {
            return;
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng).icon(bitmapDescriptor);
        // Bottom-left anchor: the label's lower-left corner sits on the coordinate, and the margin
        // above moves the text clear of the icon.
        markerOptions.anchor(0f, 1f);
        if (map != null) {
            textMarker = map.addMarker(DEPARTURE_PARKING_GROUP, markerOptions);
        }
    }

    @Override
    public void onMapCleared() {

    }
}
