/*
 * Holds the mutable state of one navigation session: position and speed, origin and destination,
 * route identity and totals, remaining time and distance, timing marks, display texts and several
 * flags. Every field is public and every setter stores its argument as given, with no checks or
 * derived updates, so a field changes only when a caller writes it. The only value fixed at
 * construction is simulating, which also picks the starting state. A NaviTimer can be attached
 * through setTimer; it is held by reference, so the caller and this instance share the same
 * object.
 */
package o3;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.PageType;

public class NaviInfo {

    /**
     * Final and assigned only by the constructor, so whether the session is simulated cannot
     * change for the life of the object.
     */
    public final boolean simulating;

    /**
     * Has no declared default; the constructor always assigns it, and afterwards it changes
     * through setState or a direct write to the public field.
     */
    public int state;

    /**
     * mode, count, speed, turnDistance and status start at 0, level at 5 and enabled at true;
     * setters overwrite them without any range checks.
     */
    public int mode = 0;

    public String title;

    public boolean enabled = true;

    public boolean active = false;

    /**
     * Position, destination and origin start as (0.0, 0.0) rather than null, so their getters
     * return a usable LatLng until a caller stores null.
     */
    public LatLng position = new LatLng(0.0, 0.0);

    public int speed = 0;

    public String address;

    public int level = 5;

    public long remainTime;

    /**
     * Starts at -1, not 0 like the other long time fields, until setStartTime stores a value.
     */
    public long startTime = -1L;

    public long lastTime;

    public boolean paused = false;

    public boolean rerouting = false;

    public boolean reached = false;

    /**
     * Null until setRouteType is called; getRouteType returns it unchanged.
     */
    public ca.NavigationController.Settings routeType;

    public LatLng destination = new LatLng(0.0, 0.0);

    public LatLng origin = new LatLng(0.0, 0.0);

    /**
     * roadName and tips start as empty strings, whereas title, address and subtitle start as null,
     * so only the first two are non-null by default.
     */
    public String roadName = "";

    public int turnDistance = 0;

    public int status = 0;

    public boolean finished = false;

    public String tips = "";

    public int index;

    /**
     * Starts as PageType.UNKNOWN until setPageType replaces it.
     */
    public PageType pageType = PageType.UNKNOWN;

    /**
     * Written by setTimer and read by getTimer; the reference is stored without copying, so
     * changes made to the NaviTimer elsewhere are visible here.
     */
    public NaviTimer leaveTimer;

    public String subtitle;

    public boolean navigating = false;

    /**
     * Starts at -1 until setCode stores a value.
     */
    public int code = -1;

    public int routeId;

    public long totalDistance;

    public long totalTime;

    public long timeLeft;

    public long eta;

    public long elapsed;

    public long distanceLeft;

    public boolean routeReady = false;

    /**
     * Kept apart from updateCount: setCount overwrites this field, while incrementUpdateCount
     * touches only updateCount.
     */
    public int count = 0;

    public NaviInfo(boolean simulating) {

        this.simulating = simulating;

        // Simulated sessions start in state 0, all others in -1
        if (simulating) {
            state = 0;
        } else {
            state = -1;
        }
    }

	public int getState() {
		return state;
	}

    public int getTurnDistance() {
        return turnDistance;
    }

    public ca.NavigationController.Settings getRouteType() {
        return routeType;
    }

    public int getCode() {
        return code;
    }

    public LatLng getDestination() {
        return destination;
    }

    public boolean isNavigating() {
        return navigating;
    }

    public int getCount() {
        return count;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setRerouting(boolean rerouting) {
        this.rerouting = rerouting;
    }

    public void setReached(boolean reached) {
        this.reached = reached;
    }

    public void setDestination(LatLng destination) {
        this.destination = destination;
    }

    public void setOrigin(LatLng origin) {
        this.origin = origin;
    }


    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public void setTurnDistance(int turnDistance) {
        this.turnDistance = turnDistance;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setRouteType(ca.NavigationController.Settings routeType) {
        this.routeType = routeType;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    public void setTimer(NaviTimer timer) {
        this.leaveTimer = timer;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setTotalDistance(long totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public void setEta(long eta) {
        this.eta = eta;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setDistanceLeft(long distanceLeft) {
        this.distanceLeft = distanceLeft;
    }

    public void setRouteReady(boolean routeReady) {
        this.routeReady = routeReady;
    }

    /**
     * Plain increment with no bound check; past Integer.MAX_VALUE the value wraps to
     * Integer.MIN_VALUE.
     */
    public void incrementUpdateCount() {
        updateCount++;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public long getTotalDistance() {
        return totalDistance;
    }

    public int getRouteId() {
        return routeId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSimulating() {
        return simulating;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public long getElapsed() {
        return elapsed;
    }

    public boolean isRerouting() {
        return rerouting;
    }

    public boolean isRouteReady() {
        return routeReady;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public long getEta() {
        return eta;
    }

    public PageType getPageType() {
        return pageType;
    }

    public int getSpeed() {
        return speed;
    }

    public NaviTimer getTimer() {
        return leaveTimer;
    }

    public boolean isReached() {
        return reached;
    }

    public LatLng getOrigin() {
        return origin;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the same lastTime as getLastTime; since it is a primitive long, both give the value
     * itself.
     */
    public long getLastTimeCopy() {
        return lastTime;
    }

    public int getIndex() {
        return index;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getRoadName() {
        return roadName;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public boolean isPaused() {
        return paused;
    }

    public int getLevel() {
        return level;
    }

    public long getDistanceLeft() {
        return distanceLeft;
    }

    public boolean isActive() {
        return active;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Declared after the methods but set to 0 when the object is built; only incrementUpdateCount
     * and direct writes change it.
     */
    public int updateCount = 0;
}
