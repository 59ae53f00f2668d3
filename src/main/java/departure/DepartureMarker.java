/*
 * Shows a recommended departure point on a map as a bubble marker built from an inflated layout
 * rendered to a bitmap, with the left or right layout chosen by direction. Bitmap width and height
 * set where the bubble is anchored and where it sits on screen, which is how a MarkerLayoutItem
 * layout compares and places markers. direction is the wanted side and appliedDirection is the
 * side the current marker was built with; setDirectionWithoutRefresh followed by apply defers the
 * rebuild. Set the name, poi and expanded flag before setPosition, because setPosition builds the
 * marker from them when none exists.
 */
package departure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.hundredthirteenbsjun_2;
import com.didi.common.map.model.hundredthirteenpjjmcln;
import com.didi.sdk.map.mappoiselect.R;
import com.sdk.poibase.model.RpcPoi;

import util.ZIndexUtil;

public class DepartureMarker implements MarkerLayoutItem, Map.hundredthirteensuvgzn_2 {

    public static final String RECOMMEND_MARKER_TAG = "recommend_marker_tag";
    /**
     * Screen position of latLng; it stays null until setPosition or updateScreenPoint runs, and
     * getX and getY return 0 while it is null.
     */
    public PointF screenPoint;

    @Override
    public void apply() {
        // Rebuilds only when the side changed since the last build; for example,
        // setDirectionWithoutRefresh(0) while appliedDirection is 1 makes this remove the marker
        // and inflate the left layout.
        if (appliedDirection != direction) {
            removeMarker();
            updateMarker();
            appliedDirection = direction;
        }
    }

    @Override
    public int compareTo(MarkerLayoutItem o) {
        // Self, null and other item types all compare as 0, so the layout treats them as equal.
        if (this == o || o == null || !(o instanceof DepartureMarker)) {
            return 0;
        }
        DepartureMarker oo = (DepartureMarker) o;
        // Orders by the left edge from getX. Two markers with an equal x compare as 0.
        return Double.compare(this.getX(), oo.getX());

    }


    public interface OnTargetMismatchListener {
        void onTargetMismatch(DepartureMarker marker);
    }

    @Override
    public int getDirection() {
        return direction;
    }

    //recommend marker layout 的宽度
    public float width = 0;
    public float height = 0;//recommend marker的高度

    /**
     * Distance in dp from the bubble's pointing edge to the anchor, converted to pixels with
     * density.
     */
    public final float offsetDp = 6;
    /**
     * Fraction of the bitmap width, from 0 to 1, recomputed each time the bitmap is rendered.
     */
    public float anchorX = 0;


    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public double getX() {
        // Returns the left edge. Direction 0 draws the bubble to the left of the point, so with x
        // 300 and width 120 this gives 180; any other direction gives 300.
        if (screenPoint == null) {
            return 0;
        } else if (direction == 0) {
            return screenPoint.x - width;
        } else {
            return screenPoint.x;
        }
    }

    @Override
    public double getY() {
        if (screenPoint == null) {
            return 0;
        } else {
            return screenPoint.y;
        }
    }


    public Context context;
    public View view;
    /**
     * Null whenever nothing is on the map, so hasMarker, setMarkerVisible and setLabelVisible
     * check it before use.
     */
    public hundredthirteenbsjun_2 marker;
    public Map map;

    public float density;//屏幕density

    public boolean enabled = true;
    public boolean expanded = false;//是否需要展示扩散动画,默认是false
    public boolean selected;
    public boolean ready;

    public String name;

    public LatLng latLng;

    public boolean labelVisible = true;

    public boolean isExpanded() {
        return expanded;
    }


    public RpcPoi poi;


    /**
     * Holds at most one expanded pulse; showPulseAt and clearPulse replace or drop it.
     */
    public BubbleMapAnimation transientPulse;

    public void showPulseAt(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // Clears first so the previous animation is removed and not left on the map without a
        // reference.
        clearPulse();
        transientPulse = new BubbleMapAnimation(context, map);
        transientPulse.showAt(latLng);
    }

    public boolean hasMarker() {
        return marker != null;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void clearPulse() {
        // remove is called only while the pulse is showing, but the reference is dropped in every
        // case.
        if (transientPulse != null && transientPulse.isShowing()) {
            transientPulse.remove();
        }
        transientPulse = null;
    }

    /**
     * Unlike clearMarker, this also clears the pulse.
     */
    public void removeMarker() {
        if (marker != null) {
            if (map != null) {
                map.L(marker);
            }
            marker = null;
        }
        clearPulse();
    }


    /**
     * 0 selects the left layout and every other value selects the right one; the constructor
     * starts at 1.
     */
    public int direction;


    public void setMarkerVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }


    public int appliedDirection;

    @Override
    public void setDirection(int direction) {
        // An unchanged side returns early, so no rebuild happens.
        if (this.direction == direction) {
            return;
        }
        this.direction = direction;
        removeMarker();
        updateMarker();
        appliedDirection = direction;
    }

    @Override
    public void setDirectionWithoutRefresh(int direction) {
        this.direction = direction;
    }


    /**
     * This animation is not stored, so clearPulse and removeMarker cannot reach it.
     */
    public void showSensingPulse() {
        if (latLng == null) return;
        new BubbleMapAnimation(context, map
                , R.color.mappoiselect_departure_sensing_circle,
                BubbleMapAnimation.TIME_TRANSIEN_PERIOD,
                48).showTransientAt(latLng);
    }


    /**
     * Adds a new marker without removing an old one, so callers remove first (apply, setDirection)
     * or call it only when marker is null (setPosition).
     */
    public void updateMarker() {
        boolean isLeft = (direction == 0);
        view = LayoutInflater.from(context).inflate(
                isLeft ? R.layout.mappoiselect_v_recommend_departure_left : R.layout.mappoiselect_v_recommend_departure_right,
                null);
        ImageView recommendDepartureIcon = view.findViewById(R.id.recommend_departure_image);
        final TextView recommendDepartureName = view.findViewById(R.id.recommend_departure_name);
        // With splitting enabled, a null result gives empty text and one part gives a fixed 94 dp
        // width. With two parts, the second being "y" skips the fixed width. Only the first part
        // is ever shown.
        if (util.FeatureSwitch.isNameSplitEnabled()) {
            String[] result = text.NameFormatter.splitName(name);
            if (result == null) {
                recommendDepartureName.setText("");
            } else {
                if (result.length == 1) {
                    recommendDepartureName.setWidth(util.DisplayUtil.dp2px(recommendDepartureName.getContext(), 94));
                    recommendDepartureName.setText(result[0]);
                    recommendDepartureName.setGravity(Gravity.LEFT);
                } else {
                    if (result[1].equals("y")) {
                        recommendDepartureName.setText(result[0]);
                    } else {
                        recommendDepartureName.setWidth(util.DisplayUtil.dp2px(recommendDepartureName.getContext(), 94));
                        recommendDepartureName.setText(result[0]);

                    }
                    recommendDepartureName.setGravity(Gravity.LEFT);
                }
            }
        } else {
            // The one-element array is filled by formatName with a line count; more than one line
            // aligns left, otherwise the text is centred.
            int[] multiLine = {0};
            recommendDepartureName.setText(text.NameFormatter.formatName(name, multiLine));
            if (multiLine[0] > 1) {
                recommendDepartureName.setGravity(Gravity.LEFT);
            } else {
                recommendDepartureName.setGravity(Gravity.CENTER);
            }
        }
        // INVISIBLE rather than GONE keeps the label's space, so the bitmap size does not depend
        // on the language.
        if (locale.LocaleManager.getInstance().getLanguage().equals("en-US")) {
            recommendDepartureName.setVisibility(View.INVISIBLE);
        } else {
            recommendDepartureName.setVisibility(View.VISIBLE);
        }

        Bitmap bitmap = util.ViewBitmapUtil.toBitmap(view);
        // A failed render leaves width, height, marker and pulse as they were.
        if (bitmap == null) {
            return;
        }

        width = bitmap.getWidth();
        height = bitmap.getHeight();
        hundredthirteenpjjmcln options = new hundredthirteenpjjmcln();
        options.hundredthirteenzmkrpemfe(false);
        options.hundredthirteenpkbnlthiq(latLng).hundredthirteenjqfrksopq(com.didi.common.map.model.hundredthirteengomzpfq_2.hundredthirteenpcuaoppbf(bitmap));
        options.hundredthirteengwpxe(ZIndexUtil.getZIndex(6));

        // anchor sits a few dp in from the pointing edge of the bubble, mirrored for the left layout
        anchorX = offsetDp * density / width;
        float anchorY = density * 7.2f / height;
        if (direction == 0) {
            anchorX = 1 - anchorX;
        }
        options.hundredthirteenfhsyc(anchorX, anchorY);

        // Without a map the bitmap is measured but marker stays null.
        if (map != null) {
            marker = map.hundredthirteencjtqtfcj(RECOMMEND_MARKER_TAG, options);
            if (marker != null) {
                marker.e(this);
                marker.hundredthirteenpjjmcln();
            }
        }
        // The pulse is redrawn at latLng on every rebuild while expanded is set.
        if (expanded) {
            showPulseAt(latLng);
        } else {
            clearPulse();
        }
    }

    public String getName() {
        return name;
    }

    public void updateScreenPoint() {
        if (latLng != null) {
            // Needs a non-null map whenever latLng is set, unlike setPosition, which checks.
            screenPoint = map.m().hundredthirteenpcuaoppbf(latLng);
        }
    }

    public void setPosition(double latitude, double longitude) {
        latLng = new LatLng(latitude, longitude);
        if (map == null) {
            // Without a map the screen point falls back to (0, 0).
            screenPoint = new PointF();
        } else {
            screenPoint = map.m().hundredthirteenpcuaoppbf(latLng);
        }
        // Builds the marker the first time; later calls move the existing one.
        if (marker == null) {
            updateMarker();
        } else {
            marker.g(latLng);
        }
        appliedDirection = direction;
        // Reports the poi as shown on every call, moves included.
        track.RecommendTracker.trackShown(getPoi());
    }

    public OnTargetMismatchListener getListener() {
        return listener;
    }

    public double getLatitude() {
        return latLng == null ? 0 : latLng.latitude;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public OnTargetMismatchListener listener;

    public DepartureMarker(Context context, Map map) {
        this.context = context;
        this.map = map;
        ready = true;
        direction = 1;
        appliedDirection = direction;
        // Density is read once here, so context must be non-null.
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabelVisible(boolean visible) {
        this.labelVisible = visible;
        // The flag is stored even when there is no marker, and the early return skips the
        // re-render.
        if (marker == null || view == null) {
            return;
        }
        TextView labelView = view.findViewById(R.id.recommend_departure_name);
        if (labelView != null) {
            // GONE removes the label's space, so the bitmap shrinks and width, height and both
            // anchors are recomputed before the marker's anchor and icon are replaced in place.
            labelView.setVisibility(visible ? View.VISIBLE : View.GONE);

            Bitmap bitmap = util.ViewBitmapUtil.toBitmap(view);
            if (bitmap == null) {
                return;
            }

            width = bitmap.getWidth();
            height = bitmap.getHeight();
            anchorX = offsetDp * density / width;
            float anchorY = density * 7.2f / height;
            if (direction == 0) {
                anchorX = 1 - anchorX;
            }
            marker.priberix(anchorX, anchorY);
            marker.hundredthirteenklawg(labelView.getContext(),
                    com.didi.common.map.model.hundredthirteengomzpfq_2.hundredthirteenpcuaoppbf(bitmap));
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setListener(OnTargetMismatchListener listener) {
        this.listener = listener;
    }

    public boolean isSelected() {
        return selected;
    }

    public hundredthirteenbsjun_2 getMarker() {
        return marker;
    }

    /**
     * Removes the marker but, unlike removeMarker, leaves any pulse running.
     */
    public void clearMarker() {
        if (marker != null) {
            if (map != null) {
                map.L(marker);
            }
            marker = null;
        }
    }

    // the listener is only told when the camera is not already centred on this marker
    @Override
    public boolean hundredthirteenwmoimkg(hundredthirteenbsjun_2 o) {
        // Coordinates are compared exactly with Double.compare, so any tiny difference counts as a
        // mismatch. The click is tracked only on a mismatch, this.latLng must be set whenever the
        // camera has a target, and true is returned whatever happens.
        if (map != null) {
            com.didi.common.map.model.hundredthirteengwpxe_2 position = map.hundredthirteenpzlhkc();
            if (position != null) {
                LatLng latLng = position.target;
                if (latLng != null) {
                    if (Double.compare(latLng.latitude, this.latLng.latitude) == 0
                            && Double.compare(latLng.longitude, this.latLng.longitude) == 0) {

                    } else {
                        if (listener != null) {
                            listener.onTargetMismatch(this);
                        }
                        track.RecommendTracker.trackClicked(getPoi());
                    }
                }
            }
        }
        return true;
    }

    public Rect getMarkerBounds() {
        // Null while there is no marker.
        return marker != null ? marker.hundredthirteenbsjun() : null;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public double getLongitude() {
        return latLng == null ? 0 : latLng.longitude;
    }

}
