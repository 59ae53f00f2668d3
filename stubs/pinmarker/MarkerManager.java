package pinmarker;

import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.base.PinAddressListener;
import com.didi.sdk.map.common.base.bubble.BaseBubble;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import df0.PoiCallback;
import df0.PoiRpcServiceFactory;
import mapelement.IMapElement;
import pinmodel.MapContext;

/**
 * Stand-in for the map SDK's pin library. Nothing is drawn: the pin keeps where it stands,
 * and each time it is put somewhere it asks the POI server (through the POI SDK's reverseGeo) what is
 * there and tells its listeners: first that it is loading, then the nearest place as the address
 * (source "backend", the operation that moved it, the places found), or that the lookup failed.
 * A lookup that a newer one overtook is not told.
 */
public class MarkerManager implements MarkerController {
    private final MapContext mapContext;
    private final List<PinAddressListener> listeners = new CopyOnWriteArrayList<>();
    private final List<BaseBubble> bubbles = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LatLng pinLocation;
    private RpcPoi givenPoi;
    private String operation;
    private boolean needNotify = true;
    private boolean stopped;
    private int lookup;

    public MarkerManager(MapContext mapContext) {
        this.mapContext = mapContext;
    }

    @Override
    public void attach(PinAddressListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        stopped = false;
    }

    @Override
    public void removeCallback(PinAddressListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void absorbPoi(RpcPoi poi, String bubbleTitle) {
        givenPoi = poi;
    }

    @Override
    public void addPoiMarker(RpcPoi poi) {
        givenPoi = poi;
    }

    @Override
    public void setPinOperation(String operation) {
        this.operation = operation;
    }

    @Override
    public void showAddressMarker(final LatLng latLng, String coordinateType, Padding padding, boolean move, boolean animate, Float angle) {
        if (latLng == null) {
            return;
        }
        stopped = false;
        pinLocation = latLng;
        if (!needNotify) {
            return;
        }
        final String op = operation;
        final int current = ++lookup;
        for (PinAddressListener listener : listeners) {
            listener.onDestinationLoading(latLng, op);
        }
        ReverseGeoParam param = new ReverseGeoParam();
        param.productid = mapContext.productId;
        param.accKey = mapContext.accKey;
        param.callerId = mapContext.callerId;
        param.coordinate_type = coordinateType;
        RpcPoiBaseInfo target = new RpcPoiBaseInfo();
        target.lat = latLng.latitude;
        target.lng = latLng.longitude;
        param.targetAddress = target;
        PoiRpcServiceFactory.create(mapContext.context).reverseGeo(param, new PoiCallback<ReverseGeoResult>() {
            @Override
            public void handleSuccess(ReverseGeoResult answer) {
                if (answer == null || answer.errno != 0 || answer.rego_result == null || answer.rego_result.isEmpty()) {
                    failed(current, latLng, op);
                    return;
                }
                tell(current, result(answer.rego_result.get(0), answer.rego_result, op, "backend"));
            }

            @Override
            public void handleFailure(IOException e) {
                failed(current, latLng, op);
            }
        });
    }

    private static CommonAddressResult result(RpcPoi poi, List<RpcPoi> pois, String op, String source) {
        CommonAddressResult result = new CommonAddressResult(poi, false, poi.base_info != null ? poi.base_info.displayname : "");
        result.setPoiList(pois);
        result.setOperation(op);
        result.setSource(source);
        return result;
    }

    private void tell(final int current, final CommonAddressResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != lookup || stopped) {
                    return;
                }
                for (PinAddressListener listener : listeners) {
                    listener.onDestinationAddressChanged(result);
                }
            }
        });
    }

    private void failed(final int current, final LatLng latLng, final String op) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != lookup || stopped) {
                    return;
                }
                for (PinAddressListener listener : listeners) {
                    listener.onFetchAddressFailed(latLng, op);
                }
            }
        });
    }

    @Override
    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }

    @Override
    public boolean isLatLngVisible(LatLng latLng) {
        return latLng != null && pinLocation != null
                && Math.abs(latLng.latitude - pinLocation.latitude) < 0.01 && Math.abs(latLng.longitude - pinLocation.longitude) < 0.01;
    }

    @Override
    public boolean isShowing() {
        return pinLocation != null && !stopped;
    }

    /** The pin is only ever put by the page here; nobody drags it. */
    @Override
    public boolean isDragging() {
        return false;
    }

    @Override
    public <T extends BaseBubble> T findBubble(Class<T> bubbleClass, String mode) {
        for (BaseBubble bubble : bubbles) {
            if (bubbleClass.isInstance(bubble)) {
                return bubbleClass.cast(bubble);
            }
        }
        try {
            T bubble = bubbleClass.newInstance();
            bubbles.add(bubble);
            return bubble;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public void removeBubble(boolean animate) {
        for (BaseBubble bubble : bubbles) {
            bubble.remove();
        }
    }

    @Override
    public void showBestView(Padding padding, LatLng center, List<IMapElement> elements) {
    }

    @Override
    public void stop() {
        stopped = true;
        removeBubble(false);
    }

    public LatLng getPinLocation() {
        return pinLocation;
    }
}
