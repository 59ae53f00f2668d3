/*
 * Manages a bubble info window shown above one map marker. The constructor inflates the bubble
 * layout and finds its text and icon views. bindMarker must run before showAndUpdateMarker2 can
 * show anything, because that method installs the adapter and opens the window only when a marker
 * is held. Clicks on the info window are forwarded to the listener given to setClickListener,
 * which may be set before or after binding.
 */
package ho;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.model.Marker;
import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didichuxing.map.maprouter.sdk.base.ClickTracker;

public class MapMarkerView {

    public final Context context;

    public KfTextView textView;
    public KfTextView iconView;
    /**
     * Set by bindMarker, possibly to null. Every method that uses it checks for null first.
     */
    public Marker marker;
    public View bubbleView;
    public ClickListener clickListener;

    public interface ClickListener {
        void onClick();
    }

    public MapMarkerView(Context context) {
        this.context = context;
        initViews();
    }

    public void hideInfoWindow() {
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void showAndUpdateMarker2(String text, boolean showIcon) {
        // The text is formatted as rich text, using the style taken from the A/B test
        // configuration, before it is displayed.
        textView.setText(TextUtil.formatRichText(text,
                AbTestConfig.getInstance().getRichTextStyle()));
        iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        if (this.marker != null) {
            // A new adapter is installed on every call and returns the shared bubble view as the
            // window's only contents. The text and icon are updated beforehand, so the window that
            // opens already reflects them.
            this.marker.setInfoWindowAdapter(new Map.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker, Position position) {
                    return null;
                }
                @Override
                public View[] getInfoContents(Marker marker, Position position) {
                    return new View[]{bubbleView};
                }
            });
            AppLogger.getInstance().log( "MapMarkerView showAndUpdateMarker() --> maker has showInfoWindow");
            marker.showInfoWindow();
        }
    }

    public final void initViews() {
        bubbleView = LayoutInflater.from(context).inflate(R.layout.bubble_marker_window, null);
        textView = bubbleView.findViewById(R.id.text);
        iconView = bubbleView.findViewById(R.id.icon);
    }

    public void bindMarker(ClickTracker.MarkerHolder markerHolder) {
        marker = markerHolder.getMarker();
        if (marker != null) {
            marker.setOnInfoWindowClickListener(
                    new Map.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {
                            // 有可能ClickListener还没来得及被赋值就被调用了，提前拦截空指针异常
                            if (clickListener != null) {
                                clickListener.onClick();
                            }
                        }

                        @Override
                        public void onInfoWindowClickLocation(int left, int top, int right, int bottom) {
                        }
                    }
            );
        }
    }
}
