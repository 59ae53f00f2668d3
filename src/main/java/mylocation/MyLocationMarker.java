/*
 * Draws the user's position on a Map as two markers, an arrow and an avatar, plus an accuracy
 * circle. The two-argument constructor prepares MarkerOptions for both markers and the circle
 * settings, and addMarkers, setLocation and updateLocation turn them into map objects. State is
 * written into the options first and then copied onto the live markers by updateArrowOptions and
 * updateAvatarMarker, so a marker must exist before those copies do anything. updateLocation
 * recreates the circle and animateRadius sizes it, but only when the Apollo toggle
 * "android_user_location_accuracy_circle" allows it with is_show equal to "1". removeAll clears
 * every map object and nulls its field, so later calls add fresh ones.
 */
package mylocation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.DeviceWrapper;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.SettingLogger;
import com.didi.sdk.map.common.R;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.ArrayList;

import maplayer.LayerFactory;

public class MyLocationMarker {
    public static final String TAG = "MyLocationMarker";
    /**
     * 更新间隔时间（毫秒）
     */
    public long updateIntervalMillis = 1500L;

    public static final String MAP_LOCATION_TAG = "map_location_tag";
    public Marker arrowMarker;
    public Marker avatarMarker;
    public Context context;
    public Map map;
    public MarkerOptions arrowOptions;
    public MarkerOptions avatarOptions;
    public SettingLogger accuracySettings;
    public Circle accuracyCircle;
    /**
     * Last radius passed on by animateRadius, in whole metres; 0 means no radius has been applied
     * yet, so the next one is set without animation.
     */
    public int lastRadius;
    public float heading;
    public long lastUpdateTime;
    public boolean avatarIconLoaded = true;
    public boolean locationVisible = true;
    /**
     * Set true by setLocation and false by updateLocation; while true, applyVisibility does not
     * add the accuracy circle.
     */
    public boolean hasLocation = false;
    public boolean accuracyEnabled = true;

    public MyLocationMarker() {
    }

    /**
     * The no-argument constructor leaves the options and circle settings null, so updateLocation
     * needs an instance built here.
     */
    public MyLocationMarker(Context context, Map map) {
        this.context = context;
        this.map = map;
        arrowOptions = new MarkerOptions();
        Bitmap arrowBitmap = BitmapFactory.decodeResource(context.getResources(), getArrowIconRes());
        arrowOptions.setIcon(DeviceWrapper.fromBitmap(arrowBitmap));
        // Layer values 1 and 2 are passed to the arrow and avatar options respectively.
        arrowOptions.setAnchor(0.5f, 0.5f); // 箭头图片上下结构，中间对称,这里的anchor设定为图片的中心点
        arrowOptions.setTitle("location");
        arrowOptions.setLayer(LayerFactory.layer(1));

        avatarOptions = new MarkerOptions();
        Bitmap avatarBitmap = BitmapFactory.decodeResource(context.getResources(), getAvatarIconRes());
        avatarOptions.setIcon(DeviceWrapper.fromBitmap(avatarBitmap));
        avatarOptions.setAnchor(0.5f, 0.5f); // 头像图片上下结构，中间对称,这里的anchor设定为图片的中心点
        avatarOptions.setTitle("location");
        avatarOptions.setLayer(LayerFactory.layer(2));

        accuracySettings = new SettingLogger();
        accuracySettings.setFillColor(Color.parseColor("#0D7F00FF"));
        accuracySettings.setStrokeWidth(1.0f);
        accuracySettings.setStrokeColor(Color.parseColor("#1A7F00FF"));
        // The circle starts with radius 0; its real size comes only from updateAccuracyCircle via
        // animateRadius.
        accuracySettings.setRadius(0.0);
    }

    public MyLocationMarker attach(Context context, Map map) {
        return this;
    }

    /**
     * Adds the arrow first; the avatar step is reached only when the arrow was added in this same
     * call, because an existing arrow returns early. Visibility is applied only after both were
     * added here.
     */
    public void addMarkers() {
        if (arrowOptions == null) {
            return;
        }
        if (arrowMarker != null) {
            return;
        }
        arrowMarker = map.addMarker(MAP_LOCATION_TAG, arrowOptions);

        if (avatarOptions == null) {
            return;
        }
        if (avatarMarker != null) {
            return;
        }
        avatarMarker = map.addMarker(avatarOptions);
        applyVisibility(locationVisible);
    }

    /**
     * Wraps the views in a ViewInfoAdapter for both markers, then enables and starts marker
     * animation only when both markers exist; the adapter is likewise set only then.
     */
    public void bindInfoWindowViews(View... views) {
        Map.InfoWindowAdapter adapter = new ViewInfoAdapter(views);
        setInfoWindowAdapter(adapter);
        if (arrowMarker != null && avatarMarker != null) {
            arrowMarker.setAnimationEnabled(true);
            arrowMarker.startAnimation();
            avatarMarker.setAnimationEnabled(true);
            avatarMarker.startAnimation();
        }
    }

    /**
     * Stops and disables animation on both markers without changing their visibility; nothing
     * happens unless both exist.
     */
    public void hideMarkers() {
        if (arrowMarker != null && avatarMarker != null) {
            arrowMarker.stopAnimation();
            arrowMarker.setAnimationEnabled(false);
            avatarMarker.stopAnimation();
            avatarMarker.setAnimationEnabled(false);
        }
    }

    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter) {
        if (arrowMarker != null && avatarMarker != null) {
            arrowMarker.setInfoWindowAdapter(adapter);
            avatarMarker.setInfoWindowAdapter(adapter);
        }
    }

    public void setOnMapClickListener(Map.OnMapClickListener listener) {
        if (arrowMarker != null && avatarMarker != null) {
            arrowMarker.setOnMapClickListener(listener);
            avatarMarker.setOnMapClickListener(listener);
        }
    }

    public void setOnMapLongClickListener(Map.OnMapLongClickListener listener) {
        if (arrowMarker != null && avatarMarker != null) {
            arrowMarker.setOnMapLongClickListener(listener);
            avatarMarker.setOnMapLongClickListener(listener);
        }
    }

    /**
     * False whenever either marker is missing, even if the other is visible.
     */
    public boolean isShowing() {
        return arrowMarker != null && avatarMarker != null && arrowMarker.isVisible() && avatarMarker.isVisible();
    }

    public void setLocationVisible(boolean visible) {
        locationVisible = visible;
        applyVisibility(visible);
    }

    /**
     * Always returns two entries, arrow then avatar; an entry is null when that marker has not
     * been added or was removed.
     */
    public ArrayList<Marker> getMarkers() {
        ArrayList<Marker> markers = new ArrayList<>(2);
        markers.add(arrowMarker);
        markers.add(avatarMarker);
        return markers;
    }

    public void removeAll() {
        if (arrowMarker != null) {
            map.remove(arrowMarker);
            arrowMarker = null;
        }
        if (avatarMarker != null) {
            map.remove(avatarMarker);
            avatarMarker = null;
        }
        if (accuracyCircle != null) {
            map.remove(accuracyCircle);
            accuracyCircle = null;
        }
    }

    /**
     * Returns false, changing nothing, unless the arrow options already hold a position and the
     * arrow marker exists. The rotation goes into the options first and is then copied to the
     * marker together with the sensor heading.
     */
    public boolean setArrowRotation(float rotationAngle) {
        if (arrowOptions == null || arrowOptions.getPosition() == null || arrowMarker == null) {
            return false;
        }
        arrowOptions.setRotation(rotationAngle);
        arrowMarker.setRotation(arrowOptions.getRotation());
        arrowMarker.setRotationAngle(arrowOptions.getSensorCollector().getHeading());
        return true;
    }

    /**
     * A null position removes all map objects. Otherwise hasLocation is set before the toggle
     * check, so it changes even when the method returns early because the toggle is off or is_show
     * is not "1".
     */
    public void setLocation(LatLng latLng) {
        if (latLng == null) {
            removeAll();
            return;
        }
        hasLocation = true;
        IToggle toggle = Apollo.getToggle("android_user_location_accuracy_circle");
        if (!toggle.allow()) {
            return;
        }
        if (!"1".equals(toggle.getExperiment().getParam("is_show", "0"))) {
            return;
        }
        int arrowRes = R.drawable.location_arrow_error;
        int avatorRes = R.drawable.location_avator_error;

        // Any existing circle is removed here and not re-added; the next updateLocation creates it
        // again.
        if (accuracyCircle != null) {
            map.remove(accuracyCircle);
            accuracyCircle = null;
        }

        if (arrowOptions == null) {
            arrowOptions = new MarkerOptions();
        }
        // Position is filled in only when the options have none, so an earlier position from
        // updateLocation is kept.
        if (arrowOptions.getPosition() == null) {
            arrowOptions.setPosition(latLng);
        }
        arrowOptions.setIcon(DeviceWrapper.fromResource(context, arrowRes));
        if (arrowMarker == null) {
            arrowMarker = map.addMarker(MAP_LOCATION_TAG, arrowOptions);
        }
        // 先add，然后才updateOption
        updateArrowOptions();

        if (avatarOptions == null) {
            avatarOptions = new MarkerOptions();
        }
        if (avatarOptions.getPosition() == null) {
            avatarOptions.setPosition(latLng);
        }
        avatarOptions.setIcon(DeviceWrapper.fromResource(map.getContext(), avatorRes));

        if (avatarMarker == null) {
            avatarMarker = map.addMarker(avatarOptions);
        }
        // 先add，然后才updateOption
        updateAvatarMarker();
    }

    /**
     * Copies the avatar options onto the live marker; before the marker exists this does nothing,
     * which is why setLocation adds the marker first.
     */
    public void updateAvatarMarker() {
        if (avatarMarker == null) {
            return;
        }
        avatarMarker.updateOptions(context, avatarOptions.getOptions());
        avatarMarker.setPosition(avatarOptions.getPosition());
        avatarMarker.setAnchor(avatarOptions.getAnchorU(), avatarOptions.getAnchorV());
        avatarMarker.setFlat(avatarOptions.isFlat());
    }

    /**
     * Ignores a null position. Both options get the new position and the normal icons, and the
     * circle centre moves to it. Missing markers are then added and the circle is recreated only
     * when locationVisible, before animateRadius resizes it to the new accuracy.
     */
    public void updateLocation(LatLng latLng, float radius) {
        if (latLng == null) {
            return;
        }
        hasLocation = false;
        avatarOptions.setPosition(latLng);
        avatarOptions.setIcon(DeviceWrapper.fromResource(context, getAvatarIconRes()));

        arrowOptions.setPosition(latLng);
        arrowOptions.setIcon(DeviceWrapper.fromResource(context, getArrowIconRes()));
        accuracySettings.setCenter(latLng);
        // 两个marker任一为空都需要重新add
        if (avatarMarker == null) {
            addMarkers();
        }
        if (arrowMarker == null) {
            addMarkers();
        }

        if (accuracyCircle != null) {
            map.remove(accuracyCircle);
            accuracyCircle = null;
        }
        if (locationVisible) {
            accuracyCircle = map.addCircle(accuracySettings);
        }

        updateArrowOptions();
        updateAvatarMarker();
        animateRadius(radius);
    }

    /**
     * Pushes every option field onto the arrow marker, including the heading read from the
     * options' sensor collector; it is a no-op while the marker or its options are null.
     */
    public final void updateArrowOptions() {
        if (arrowMarker != null) {
            if (arrowOptions == null) {
                return;
            }
            arrowMarker.updateOptions(context, arrowOptions.getOptions());
            arrowMarker.setPosition(arrowOptions.getPosition());
            arrowMarker.setRotation(arrowOptions.getRotation());
            arrowMarker.setAnchor(arrowOptions.getAnchorU(), arrowOptions.getAnchorV());
            arrowMarker.setFlat(arrowOptions.isFlat());
            arrowMarker.setRotationAngle(arrowOptions.getSensorCollector().getHeading());
        }
    }

    /**
     * 更新accuracy circle
     *
     * @param radius
     */
    public final void updateAccuracyCircle(int radius) {
        // Restyles the live circle from accuracySettings each time, so the stroke and fill
        // settings hold for every animation frame as well as for the final size.
        if (accuracyCircle == null || accuracySettings == null) {
            return;
        }
        accuracyCircle.setRadius(radius);
        accuracyCircle.setStrokeWidth(accuracySettings.getStrokeWidth());
        accuracyCircle.setStrokeColor(accuracySettings.getStrokeColor());
        accuracyCircle.setFillEnabled(accuracySettings.isFillEnabled());
        accuracyCircle.setClickable(accuracySettings.isClickable());
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public void setHeadingWithLocation(LatLng latLng, float heading) {
        this.heading = heading;
    }

    /**
     * 判断距上次记录的时间是否在更新间隔内
     *
     * @return
     */
    public final boolean isRecentlyUpdated() {
        // Example with the 1500 ms interval: last 1000, now 2000 gives a gap of 1000, so this
        // returns true and the stored time stays 1000; at now 2600 the gap is 1600, so it returns
        // false and stores 2600.
        long current = System.currentTimeMillis();
        // 时间差小于设置的更新间隔时，刷新忽略
        boolean recently = (current - lastUpdateTime) > 0 && (current - lastUpdateTime) < updateIntervalMillis;
        // 不在更新间隔内时记录本次时间
        if (!recently) {
            lastUpdateTime = current;
        }
        return recently;
    }

    /**
     * 根据定位精度更新蓝圈半径
     *
     * @param radius
     */
    public void animateRadius(float radius) {
        // Works only on a circle already created by updateLocation or applyVisibility; it never
        // creates one.
        if (accuracyCircle == null) {
            return;
        }
        IToggle toggle = Apollo.getToggle("android_user_location_accuracy_circle");
        if (!toggle.allow()) {
            return;
        }
        // 开关未打开
        if (!"1".equals(toggle.getExperiment().getParam("is_show", "0"))) {
            return;
        }
        // Bounds come from the experiment with defaults 30 and 400.
        int minRadius = toggle.getExperiment().getParam("radius_min", 30);
        int maxRadius = toggle.getExperiment().getParam("radius_max", 400);
        // With the defaults, radius 25.7 becomes 25, which is below 30, so the circle is removed;
        // disabling accuracy removes it the same way.
        if ((int) radius < minRadius || !accuracyEnabled) {
            if (accuracyCircle != null) {
                map.remove(accuracyCircle);
                accuracyCircle = null;
            }
            return;
        }

        // 半径不超过最大值
        if (radius > maxRadius) {
            // Example: 520 is clamped to 400, while 87.6 is truncated to 87.
            radius = (float) maxRadius;
        } else {
            radius = (int) radius;
        }

        // 首次直接设置半径，之后半径变化时从上次半径动画过渡
        if ((int) radius != lastRadius && lastRadius != 0) {
            ValueAnimator animator = ValueAnimator.ofInt(lastRadius, (int) radius);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int integer = (int) valueAnimator.getAnimatedValue();
                    updateAccuracyCircle(integer);
                }
            });
            animator.setDuration(500);
            animator.start();
        } else {
            updateAccuracyCircle((int) radius);
        }

        // Stores the target right away, before any animation ends, so the next call animates from
        // this value.
        lastRadius = (int) radius;
    }

    /**
     * 设置是否开启蓝圈展示
     *
     * @param accuracyEnabled
     */
    public void setAccuracyEnabled(boolean accuracyEnabled) {
        // Turning this off removes the current circle; turning it back on adds nothing until a
        // later call creates a circle.
        this.accuracyEnabled = accuracyEnabled;

        if (!accuracyEnabled && accuracyCircle != null && map != null) {
            map.remove(accuracyCircle);
            accuracyCircle = null;
        }
    }

    public int getAvatarIconRes() {
        return R.drawable.location_avator;
    }

    public int getArrowIconRes() {
        return R.drawable.location_arrow;
    }

    /**
     * Returns at once while avatarIconLoaded is true, its initial value. Otherwise it decodes the
     * avatar bitmap, sets it on the live marker and marks it loaded.
     */
    public final void loadAvatarIcon() {
        if (avatarIconLoaded) {
            return;
        }
        if (avatarOptions == null || avatarMarker == null) {
            return;
        }
        Bitmap avatarBitmap = BitmapFactory.decodeResource(context.getResources(), getAvatarIconRes());
        avatarOptions.setIcon(DeviceWrapper.fromBitmap(avatarBitmap));
        avatarMarker.updateOptions(context, avatarOptions.getOptions());
        avatarIconLoaded = true;
    }

    /**
     * Marker visibility changes only when both markers exist, but the circle is handled either
     * way: showing adds it when absent and hasLocation is false, hiding removes it.
     */
    public final void applyVisibility(boolean visible) {
        if (arrowMarker != null && avatarMarker != null) {
            arrowMarker.setVisible(visible);
            avatarMarker.setVisible(visible);
        }

        if (visible) {
            // setLocation之后、updateLocation之前不显示accuracyCircle
            if (accuracyCircle == null && !hasLocation) {
                accuracyCircle = map.addCircle(accuracySettings);
            }
        } else {
            if (accuracyCircle != null) {
                map.remove(accuracyCircle);
                accuracyCircle = null;
            }
        }
    }

    /**
     * Supplies custom content for the markers' info windows and no full window, since
     * getInfoWindow returns null.
     */
    public class ViewInfoAdapter implements Map.InfoWindowAdapter {

        public View[] views;

        public ViewInfoAdapter(View... views) {
            this.views = views;
        }

        @Override
        public View getInfoWindow(Marker marker, Map.InfoWindowAdapter.Position position) {
            return null;
        }

        @Override
        public View[] getInfoContents(Marker marker, Map.InfoWindowAdapter.Position position) {
            // With two or more views the second is used, with one the first, and with none or null
            // the content is null.
            View content = null;
            if (views != null) {
                if (views.length >= 2) {
                    content = views[1];
                } else if (views.length >= 1) {
                    content = views[0];
                }
            }
            // The returned array always has two slots, with the second always null.
            return new View[]{content, null};
        }
    }
}
