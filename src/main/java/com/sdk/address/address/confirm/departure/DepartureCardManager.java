/*
 * Manages one station-entrance card on the pickup-confirm page through a shared object. loadCard
 * gets the card view from the card manager and places it, hidden, in a container. loadEntrance
 * fills the card with station data for a pickup point, and show or reveal make it visible with a
 * slide-in. Card events reach the registered Listener through the two callbacks. reset clears the
 * loaded station so the next loadEntrance reloads, and release also drops the view and the shared
 * object.
 */
package com.sdk.address.address.confirm.departure;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.element.card.station.view.StationCardParentView;
import com.didi.sdk.map.mappoiselect.DepartureLocator;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.util.TextUtil;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;
import com.sdk.poibase.model.poi.StationV2Info;

import animation.InterpolatorProvider;
import p4.CardManager;
import p4.PageContext;
import p4.PoiProvider;
import q4.StationCallback;
import q4.StationItem;
import q4.ViewItem;
import df0.PoiParamConverter;

public class DepartureCardManager {

    /**
     * Created on the first getInstance call. release sets it back to null, so the next call builds
     * a new manager.
     */
    public static DepartureCardManager instance;

    public View view;

    public RpcPoiBaseInfo pickupPoi;

    public Listener listener;

    public String traceId = "empty";

    public ObjectAnimator animator;

    /**
     * Passed to the station card in loadEntrance. Each event is forwarded only while a listener is
     * set and is dropped otherwise.
     */
    public StationCardParentView.CardCallback callback = new StationCardParentView.CardCallback() {

        @Override
        public void onClose() {
            if (null != listener) {
                listener.onCardClosed();
            }
        }

        @Override
        public void onAreaSelected(StationV2FunctionAreaList areaList, StationV2FunctionArea area) {

            if (null != listener) {
                listener.onAreaSelected(areaList, area);
            }
        }

        @Override
        public void onFenceVisibilityChanged(boolean visible) {
            if (null != listener) {
                listener.onFenceVisibilityChanged(visible);
            }
        }
    };

    /**
     * Each call replaces the listener on the shared manager, so the latest caller receives later
     * card events. Passing null silences them.
     */
    public static DepartureCardManager getInstance(Listener listener) {

        if (null == instance) {
            instance = new DepartureCardManager();
        }

        instance.setListener(listener);

        return instance;
    }

    public static DepartureCardManager getInstance() {

        if (null == instance) {
            instance = new DepartureCardManager();
        }

        return instance;
    }

    /**
     * Tells the card manager the card is visible only when it was not already shown, but restarts
     * the slide-in on every call.
     */
    public void show() {

        if (null == view) {
            return;
        }

        if (view.getVisibility() != View.VISIBLE) {
            CardManager.getInstance().updateCardVisibility("station_entrance_type", true);
        }

        view.setVisibility(View.VISIBLE);
        slideIn();
    }

    /**
     * Does nothing once a view is held, so the card is attached at most once until release clears
     * the view.
     */
    public void loadCard(ViewGroup root) {

        if (null != view) {
            return;
        }

        StationCallback callback = new StationCallback() {
            @Override
            public boolean isReady() {
                return null != view && view.getVisibility() == View.VISIBLE;
            }

            // Hides the view and, unlike onHide, also reports onCardHidden to the listener.
            @Override
            public void onDismiss() {
                if (null != view) {
                    view.setVisibility(View.GONE);
                }

                if (null != listener) {
                    listener.onCardHidden();
                }
            }

            @Override
            public void onHide() {
                if (null != view) {
                    view.setVisibility(View.GONE);
                }
            }
        };
        StationItem item = new StationItem("station_entrance_type", callback);
        item.setPageType(2);
        ViewItem viewItem = CardManager.getInstance().attachCard(item);
        // When the card manager returns no item, the view stays null, so a later loadCard call
        // tries again.
        if (null == viewItem) {
            if (null != view) {
                view.setVisibility(View.GONE);
            }
            return;
        }
        view = viewItem.getView();

        attachToContainer(root);
        view.setVisibility(View.GONE);
    }

    public final void attachToContainer(ViewGroup root) {

        if (null == view) {
            return;
        }

        if (null == root) {
            return;
        }

        // Clears the container first, so the card ends up as its only child.
        root.removeAllViews();

        // A view that still has a parent cannot be added to another ViewGroup, so it is first
        // detached from its previous one.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }

        root.addView(view);
    }

    public void reset() {

        pickupPoi = null;
        traceId = "empty";

        if (null == view) {
            return;
        }

        view.setVisibility(View.GONE);
    }

    public final void slideIn() {

        if (null == view) {
            return;
        }

        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }

        // Slides up from one view height below its place to 0 over 200 ms. If the view has not
        // been laid out yet, its height is 0 and no movement shows.
        animator = ObjectAnimator.ofFloat(view, "translationY", new float[] { view.getHeight(), 0 });
        animator.setDuration(200);
        animator.setInterpolator(InterpolatorProvider.getInstance().getInterpolator());
        animator.start();
    }

    public boolean isShowing() {

        return (null != view) && (view.getVisibility() == View.VISIBLE);
    }

    public void loadEntrance(final StationV2Info stationInfo, final SolmeLioParam param, RpcPoiBaseInfo baseInfo, Context context) {

        // Skip reloading when the same station trace and pickup point are already loaded
        if (null != pickupPoi && null != baseInfo && !TextUtil.isEmpty(traceId)&& traceId.equalsIgnoreCase(stationInfo.station_trace_id) && pickupPoi.poi_id.equalsIgnoreCase(baseInfo.poi_id)) {
            // For example, a second call with the same station_trace_id (in any letter case) and a
            // matching poi_id returns here. A first call, a call after reset or release, or a call
            // with a null baseInfo goes on to load.
            return;
        }

        pickupPoi = baseInfo;
        traceId = stationInfo.station_trace_id;

        PageContext page = new PageContext();
        page.entrancePageId = param.entrancePageId;
        page.pageId = "pickupconfirm";
        // Looks up the departure address on every getPoi call, so the card gets the current
        // departure POI, or null when none is set.
        page.sceneInfo = new PoiProvider() {
            @Override
            public RpcPoi getPoi() {
                DepartureAddress departureAddress = DepartureLocator.getInstance().getDepartureAddress();
                return null == departureAddress ? null : departureAddress.getPoi();
            }

            @Override
            public String getPhoneNum() {
                return param.phoneNum;
            }
        };
        CardManager.getInstance().getStationCard(context)
                .loadCard(PoiParamConverter.toAddressParam(param), page, stationInfo, baseInfo, callback);
    }

    public void release() {

        if (null != view) {
            view.setVisibility(View.GONE);
        }

        if (null != animator) {
            animator.cancel();
        }

        pickupPoi = null;
        traceId = "empty";
        // Clearing the shared reference and the view lets a later getInstance and loadCard start
        // over with a fresh card.
        instance = null;
        view = null;

        CardManager.getInstance().hideCard("station_entrance_type");
    }

    /**
     * Unlike show, it slides in only when the card was not visible, so repeated calls do not
     * restart the animation.
     */
    public void reveal() {

        if (null == view) {
            return;
        }

        if (view.getVisibility() != View.VISIBLE) {
            CardManager.getInstance().updateCardVisibility("station_entrance_type", true);
            slideIn();
        }

        view.setVisibility(View.VISIBLE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onFenceSelected(int mode, StationFencePoi poi);

        void onAreaSelected(StationV2FunctionAreaList areaList, StationV2FunctionArea area);

        void onCardClosed();

        void onFenceVisibilityChanged(boolean visible);

        void onCardHidden();
    }

}
