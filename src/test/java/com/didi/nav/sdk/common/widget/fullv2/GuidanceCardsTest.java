/*
 * Builds each guidance widget on its own from the application context, feeds it data directly and
 * reads back its child views' text, visibility and colour. No test shares a widget with another.
 * The drag helper sends synthetic touch events to a NavTouchToCloseView's touch area and returns
 * the last status the view reported. The drag test uses this helper to compare a tap, a slow short
 * drag and a drag of the view's own close distance.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

import com.didi.nav.sdk.common.widget.NavMultiRouteItemView;
import com.didi.navi.core.model.NavHighwayFacility;

import b3.LaneInfo;

import d8.RouteInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The guidance turn card shows the next road and the distance to the turn (the unit without its
 * "后" suffix), in the day skin's text colour; the bottom row shows the remaining distance, time and
 * the arrival time; the highway board shows the nearer facility on top (a service area) and the next
 * below (a charging station), each with its name and distance; a route option marks the current
 * route and shows a whole-hour time without its minutes; the enlarged intersection shows its lanes
 * as its lane mode says; a drag on the turn card closes it when long enough, a short slow one gives
 * up, a tap is no drag.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceCardsTest {

    @Test
    public void showsNextRoadAndDistance() {
        NavNormalViewV2 card = new NavNormalViewV2(RuntimeEnvironment.getApplication());
        card.setRoadName("建国路");
        // The unit is passed with its suffix and shown without it; with the first argument false
        // the number view shows and the "now" view stays gone.
        card.updateDistanceText(false, "300", "米后");

        assertEquals("建国路", card.roadNameTextView.getText().toString());
        assertEquals("300", card.distanceTextView.getText().toString());
        assertEquals("米", card.distanceUnitTextView.getText().toString());
        assertEquals(View.VISIBLE, card.distanceTextView.getVisibility());
        assertEquals(View.GONE, card.distanceNowTextView.getVisibility());
        // The expected colour is read from the same resource, so the check holds if the resource
        // value changes.
        int dayText = RuntimeEnvironment.getApplication().getResources().getColor(R.color.nav_normal_info_text_day_color);
        assertEquals(dayText, card.roadNameTextView.getCurrentTextColor());
    }

    @Test
    public void bottomRowShowsRemainingDistanceTimeAndArrival() {
        NavEdaEtaViewV2 row = new NavEdaEtaViewV2(RuntimeEnvironment.getApplication());
        // 125 minutes shows as 2小时5分钟 and 1234 metres as 1.2公里; the arrival time depends on the
        // current clock, so only its HH:mm shape is checked.
        row.updateTexts(125, 1234);

        assertEquals("1.2公里", row.getEDAText());
        assertEquals("2小时5分钟", row.getETAText());
        assertEquals("到达", row.arriveTimeView.arriveTextSuffix.getText().toString());
        assertTrue(row.arriveTimeView.arriveTimeInfo.getText().toString().matches("\\d\\d:\\d\\d"));

        // Below 1000 metres the distance stays in metres, and below an hour no hour part is shown.
        row.updateTexts(45, 800);
        assertEquals("800米", row.getEDAText());
        assertEquals("45分钟", row.getETAText());
    }

    /**
     * Builds a facility with only kind, name and distance set; the distance is in metres, as 2500
     * showing as 2.5 公里 below bears out.
     */
    private static NavHighwayFacility facility(int kind, String name, long meters) {
        NavHighwayFacility facility = new NavHighwayFacility();
        facility.kind = kind;
        facility.facilityName = name;
        facility.remanenDistance = meters;
        return facility;
    }

    @Test
    public void highwayBoardShowsServiceAreaAboveChargingStation() {
        HighSpeedServiceChargeContainer board = new HighSpeedServiceChargeContainer(RuntimeEnvironment.getApplication());
        ArrayList<NavHighwayFacility> facilities = new ArrayList<>();
        facilities.add(facility(1, "望京服务区", 2500));
        facilities.add(facility(2, "顺义充电站", 800));
        // The casts need the service area in the top view and the charging station in the bottom
        // view for this list, whose first entry is the service area.
        board.onShowHighwayFacility(facilities);

        HighSpeedServiceView top = (HighSpeedServiceView) board.mTopView;
        HighSpeedChargeView bottom = (HighSpeedChargeView) board.mBottomView;
        assertEquals("望京服务区", top.serviceAreaName.getText().toString());
        // 2500 metres becomes 2.5 in kilometres, while 800 stays in metres.
        assertEquals("2.5", top.distanceText.getText().toString());
        assertEquals("公里", top.distanceUnitText.getText().toString());
        assertEquals("顺义充电站", bottom.mAreaNameView.getText().toString());
        assertEquals("800", bottom.mDistanceText.getText().toString());
        assertEquals("米", bottom.mDistanceUnit.getText().toString());
    }

    @Test
    public void routeOptionMarksCurrentRouteAndHidesMinutesOnTheHour() {
        NavMultiRouteItemView item = new NavMultiRouteItemView(RuntimeEnvironment.getApplication());
        RouteInfo2 route = new RouteInfo2("r1", "最快", "5");
        route.time = 7200;
        route.distance = 15300;
        route.trafficLightCount = 3;
        // Set at position 0, the tag gets the "当前·" prefix; the toll "5" gets a "¥" prefix.
        item.setData(route, 0);

        assertEquals("当前·最快", item.routeTagView.getText().toString());
        // 7200 seconds is exactly 2 hours, so the minute view is hidden; 15300 metres shows as
        // 15.3.
        assertEquals("2", item.etaValueHourView.getText().toString());
        assertEquals(View.GONE, item.etaValueMinuteView.getVisibility());
        assertEquals("15.3", item.edaValueView.getText().toString());
        assertEquals("3", item.trafficLightView.getText().toString());
        assertEquals("¥5", item.tollInfoView.getText().toString());
    }

    private static LaneInfo lanes(String lane) {
        LaneInfo info = new LaneInfo();
        info.lane = lane;
        return info;
    }

    @Test
    public void enlargedViewShowsLanesAsItsModeSays() {
        NavBigBitmapViewV2 big = new NavBigBitmapViewV2(RuntimeEnvironment.getApplication());
        // A new enlarged view shows no lane line until a lane mode is set.
        assertEquals(View.GONE, big.laneLineView.getVisibility());

        big.setLaneMode(0, lanes("1121"), "r1");
        assertEquals(View.VISIBLE, big.laneLineView.getVisibility());
        assertEquals("1121", big.laneLineView.laneInfo.lane);
        // In mode 0 the lane line follows the data: lane data shows it, null hides it.
        big.setLaneMode(0, null, "r1");
        assertEquals(View.GONE, big.laneLineView.getVisibility());

        big.setLaneMode(2, lanes("2211"), "r1");
        // In mode 2 a second call replaces the first lane data and the line stays visible.
        big.setLaneMode(2, lanes("2212"), "r1");
        assertEquals(View.VISIBLE, big.laneLineView.getVisibility());
        assertEquals("2212", big.laneLineView.laneInfo.lane);

        // Mode 1 hides the lane line even when lane data is given.
        big.setLaneMode(1, lanes("2212"), "r1");
        assertEquals(View.GONE, big.laneLineView.getVisibility());
    }

    /**
     * Each call sets a new listener, so the statuses come from this drag only; if none is
     * reported, the get at the end throws.
     */
    private static DiDiNavigationContract.TouchToCloseStatus drag(NavTouchToCloseView view, float distance, long millis) {
        final List<DiDiNavigationContract.TouchToCloseStatus> statuses = new ArrayList<>();
        view.setCloseStatusChangedListener(new NavTouchToCloseView.CloseStatusListener() {
            @Override
            public void onCloseStatusChanged(DiDiNavigationContract.TouchToCloseStatus status) {
                statuses.add(status);
            }

            @Override
            public void onClosed() {
            }
        });
        long down = SystemClock.uptimeMillis();
        // Down and move share one event time; only the wall-clock sleep separates them from the up
        // event.
        view.touchArea.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 500, 50, 0));
        view.touchArea.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 500 - distance, 50, 0));
        try {
            // the view measures the drag's speed on the wall clock
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.touchArea.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 500 - distance, 50, 0));
        return statuses.get(statuses.size() - 1);
    }

    @Test
    public void dragOnTurnCardClosesItOnlyWhenLongEnough() {
        NavTouchToCloseView view = new NavTouchToCloseView(RuntimeEnvironment.getApplication());
        // The close distance and touch slop are read from the view, so the test follows its own
        // thresholds.
        float closeDistance = view.closeDistance;

        // Three touch slops clearly leave a tap behind; held 200 ms, the drag stays slow.
        float slowDrag = view.touchSlop * 3;

        // Zero distance is a tap and gives ACTION_CANCEL; the full close distance at once gives
        // ACTION_UP_EXECUTE.
        assertEquals(DiDiNavigationContract.TouchToCloseStatus.ACTION_CANCEL, drag(view, 0, 0));
        assertEquals(DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_CANCEL, drag(view, slowDrag, 200));
        assertEquals(DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_EXECUTE, drag(view, closeDistance, 0));
    }
}
