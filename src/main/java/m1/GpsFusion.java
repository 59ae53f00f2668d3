/*
 * Fuses raw GPS fixes with road geometry to give a corrected position for each fix. onGpsLocation
 * wraps a fix into lastGps and logs a VDR reading for it; fuse then appends the fix to a gpsWindow
 * that holds 300 of history. fuse runs two matchers on that point. assignMatchLink matches against
 * virtual links built from net locations and writes fused, fusion_lon/lat and matchLink.
 * matchAndFuse scores links from a grid index with Viterbi-style costs and writes the underscore
 * fields fused_, fusion_lon_ and matchLink_. Both matchers read caches kept on earlier window
 * points, and VDR turns, GPS bearings and distance checks can veto a match.
 */
package m1;

import android.location.Location;
import android.os.Handler;

import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.Point2Link;
import com.didi.flp.data_structure.VirtualLink;
import com.didi.flp.utils.FlpLogger;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didichuxing.omega.sdk.Omega;

import f1.FusionListener;
import i1.Geometry;
import i1.ValueComparator;
import j1.LinkBriefIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The GPS path reads the fix stored by onGpsLocation, so onGpsLocation must run before each fuse
 * call.
 */
public class GpsFusion {

    /**
     * Sentinel for lockAngle meaning no bearing is locked; the checks test lockAngle < 0 rather
     * than comparing with this value.
     */
    static final float LOCKED_UNKNOWN = -1;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public volatile static  GpsFusion gpsFusion ;
    /**
     * Most recent fix wrapped by onGpsLocation; fuse returns null until the first fix arrives.
     */
    public GPSInternalWrapper lastGps;
    /**
     * Only clearGpsWindowAsync uses it; while it is null, async clearing does nothing.
     */
    public volatile Handler handler;
    //GPS观测点缓存，超过300秒的点会被移除
    public List<GPSInternalWrapper> gpsWindow = null;
    /**
     * Turns net locations plus the GPS window into virtual links; its results replace virtualLink
     * and netLocationSnaps on each net location.
     */
    public TrackLinkBuilder trackLinkBuilder = null;

    /**
     * Virtual links keyed by string id and used by assignMatchLink; onNetLocation reassigns the
     * field to whatever map the builder returns.
     */
    public Map<String, VirtualLink> virtualLink = null;
    /**
     * assignMatchLink only runs its matcher when this list holds at least two entries;
     * matchAndFuse uses the entries less than 60 older than the fix.
     */
    public List<NetLocation> netLocationSnaps = null;

    public PointMatcher pointMatcher = null;
    /**
     * Previous fix position, where 0.0 means not yet set; recordVdrReading only computes a
     * movement bearing when both values are positive.
     */
    public double lastLon = 0.0;
    public double lastLat = 0.0;//上一个GPS位置

    public LinkBrief[] lastFuseLinks = null;//上一个观测点的候选路段
    /**
     * Orders obsMatrix_ entries before the first five candidate links are taken.
     */
    public ValueComparator bvc = null;
    /**
     * VDR angle changes collected since the bearing was locked; updateBearingLock sums them to
     * turn the locked bearing.
     */
    public List<Float> vdrAngles = null;
    /**
     * Road direction the bearing is locked to, set when a match has an observation cost of at most
     * 0.1.
     */
    public float lockAngle = LOCKED_UNKNOWN;
    /**
     * Observation cost of the current lock; a later match with a lower cost replaces the lock.
     */
    public float lockObs = -1;
    /**
     * Timestamp of the lock; a lock can be replaced after 30 and is dropped after 60.
     */
    public long lockTime = -1;
    /**
     * Counts the angles added to vdrAngles; updateBearingLock only applies the sum while both
     * counts agree.
     */
    public int vdrCount = 0;

    //融合回调函数，无融合时通知上层逻辑
    public FusionListener mFusionListener = null;
    //记录VDR传递过来的角度信息，方便后续进行VDR角度判断
    public List<Reading> vdrRecords = null;
    public long lastUpdateTime = 0;

    /**
     * The window, the net location list and the virtual link map use concurrent collection types,
     * while vdrAngles and vdrRecords are plain ArrayLists.
     */
    public GpsFusion() {
        super();
        gpsWindow = new CopyOnWriteArrayList<>();
        trackLinkBuilder = new TrackLinkBuilder();
        virtualLink = new ConcurrentHashMap<>();
        netLocationSnaps = new CopyOnWriteArrayList<>();
        pointMatcher = new PointMatcher();
        bvc = new ValueComparator();
        vdrAngles = new ArrayList<>();
        vdrRecords = new ArrayList<>();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static GpsFusion getInstance() {

        if (gpsFusion == null) {
            synchronized (GpsFusion.class) {
                if (gpsFusion == null) {
                    gpsFusion = new GpsFusion();
                }
            }
        }
        return gpsFusion;
    }

    public void onNetLocation(NetLocation location) {
        if (location != null) {
            // Divides the caller's timestamp by 1000 in place, e.g. 1700000 becomes 1700; later
            // checks compare it with fix timestamps using differences such as 60.
            location.setTimeStamp(location.getTimeStamp() / 1000L);
            trackLinkBuilder.addNetLocation(location, gpsWindow);
            virtualLink = trackLinkBuilder.getVirtualLinks();
            netLocationSnaps = trackLinkBuilder.getNetLocations();
        }
    }

    public void setHandler(final Handler handler){
        this.handler = handler;
    }

    /**
     * Stores the fix as lastGps and logs a VDR reading for it; fuse must be called afterwards to
     * add the fix to the window.
     */
    public void onGpsLocation(Location location, DidiVDRLocation curVdrLoc, long sysTime) {

        lastGps = new GPSInternalWrapper(location, curVdrLoc, Long.valueOf(sysTime));

        // Must run before setLastPosition, because it computes the movement bearing from
        // lastLon/lastLat, which still hold the previous fix at this point.
        recordVdrReading(lastGps);

        setLastPosition(location.getLongitude(),location.getLatitude());
    }


    /**
     * Returns the cached Point2Link of the road this point was fused to in matchAndFuse, or null
     * when the point, its cache or matchLink_ is missing; fuse nulls the caches of points two
     * places behind the newest.
     */
    public final Point2Link findMatchedPoint(GPSInternalWrapper g) {

        Point2Link p2l = null;

        if(g != null && g.point2Links != null && g.matchLink_ != null)
        {
            p2l = g.point2Links.get(g.matchLink_);
        }

        return p2l;
    }


    /**
     * 清除VdrRecords缓存,发生在vdr角度变化超过360度，或record时间戳相差大于2秒时
     */
    public final void clearVdrRecords() {
        if (vdrRecords != null) {
            vdrRecords.clear();
        }
    }

    /**
     * Runs one full fusion step on lastGps and returns the same object, or null if no fix has been
     * stored yet.
     */
    public GPSInternalWrapper fuse() {

        if (null == lastGps) {
            FlpLogger.logLine("[FLP] --> BadGpsFusion：mLastFuseGps is null");
            return null;
        }
        //如果观测点缓存为空，当前点方向按GPS,否则按前后GPS点求方向
        if(gpsWindow != null){
            // An empty window has no previous point, so the travel direction falls back to the GPS
            // bearing.
            if(gpsWindow.size() == 0){
                lastGps.locDirection = lastGps.bearing;
            }
            else{
                GPSInternalWrapper lastGpsWrapper = gpsWindow.get(gpsWindow.size() - 1);
                // Direction of travel from the previous window point to this fix; a value of -1 is
                // treated as unavailable and replaced by the GPS bearing.
                lastGps.locDirection = (float)Geometry.bearingBetween(lastGpsWrapper.lon, lastGpsWrapper.lat, lastGps.lon, lastGps.lat);
                if(lastGps.locDirection  == -1)
                    lastGps.locDirection = lastGps.bearing;
            }

            //清理掉前一个绑定道路构造缓存
            if(gpsWindow.size() > 1)
            {
                // Before the add, index size-2 is two places behind the new fix, so its caches are
                // dropped. The immediately previous point keeps its caches because matchAndFuse
                // reads its point2Links and obsMatrix_ for transitions.
                gpsWindow.get(gpsWindow.size() - 2).point2Links = null;
                gpsWindow.get(gpsWindow.size() - 2).obsMatrix_ = null;
            }

            gpsWindow.add(lastGps);

            // Pruning runs after the add and uses the new fix's own time, so the new point has a
            // difference of zero and is never removed.
            pruneGpsWindow(lastGps.timeStamp);//修整GPS窗口

            // assignMatchLink runs before matchAndFuse; the two write different sets of fields on
            // the same wrapper.
            assignMatchLink(lastGps);

            matchAndFuse(lastGps);//获取路线融合点

            // Remaps the statistics source code only when the road matcher fused the point: 1
            // becomes 3, 11 becomes 13, and any other value becomes 14.
            if(lastGps.fused_) {
                if (lastGps.flpSource4Statistics == 1) {
                    lastGps.flpSource4Statistics = 3;
                } else if (lastGps.flpSource4Statistics == 11) {
                    lastGps.flpSource4Statistics = 13;
                } else {
                    lastGps.flpSource4Statistics = 14;
                }
            }
        }

        return lastGps;
    }


    /**
     * Matches the newest window point against virtual links and sets fused, matchLink, smoothLink
     * and fusion_lon/lat. gps must be the newest gpsWindow entry, which is how fuse calls it.
     */
    public final void assignMatchLink(GPSInternalWrapper gps)
    {
        long timeDiff = 0;
        int lastGpsIndex = gpsWindow.size() - 1;

        // With zero or one net location, the point is left at its raw position in fusion_lon/lat.
        boolean hasNetOrVdrLink = netLocationSnaps.size() <= 1 ? false : true;

        if (!hasNetOrVdrLink) {//没有速滴的匹配逻辑
            gpsWindow.get(lastGpsIndex).fusion_lon = gps.lon;
            gpsWindow.get(lastGpsIndex).fusion_lat = gps.lat;
            return;
        }

        // This is the same object as gps when called from fuse, because the window's last entry is
        // the fix just appended.
        GPSInternalWrapper lastGpsWrapper = gpsWindow.get(gpsWindow.size() - 1);

        // If a net location is selected and links exist, the point matcher does the matching;
        // otherwise a local Viterbi step runs over links filtered by time.
        NetLocation optimalNetLocation = pointMatcher.selectLocation(netLocationSnaps);
        if (optimalNetLocation != null && virtualLink.size() > 0) {
            pointMatcher.matchWithLocation(gpsWindow, virtualLink, optimalNetLocation);
        } else if (lastGpsIndex >= 1) {
            GPSInternalWrapper lastLastGpsWrapper = gpsWindow.get(gpsWindow.size() - 2);
            Map<String, VirtualLink> lastLinks = new HashMap<>();
            Map<String, VirtualLink> linkS = new HashMap<>();
            for (Map.Entry<String, VirtualLink> entry : virtualLink.entrySet()) {
                if (lastLastGpsWrapper != null) {
                    timeDiff = lastLastGpsWrapper.timeStamp - entry.getValue().timeStamp;

                    // Previous-point candidates are links stamped at or before the previous fix
                    // and less than 60 older than it. For example, a previous fix at 1000 keeps a
                    // link at 950 but not one at 1005 or 930.
                    if (timeDiff >= 0 && lastLastGpsWrapper.timeStamp - entry.getValue().timeStamp < 60) {
                        lastLinks.put(entry.getKey(), entry.getValue());
                    }
                }

                // Current candidates use an absolute difference, so links stamped up to 59 after
                // the fix also count.
                if (Math.abs(gps.timeStamp - entry.getValue().timeStamp) < 60) {
                    linkS.put(entry.getKey(), entry.getValue());
                }
            }

            // Transition costs need both candidate sets; otherwise any transitions already stored
            // on this point are cleared.
            if (lastLinks.size() > 0 && linkS.size() > 0) {
                ViterbiMatcher.buildTransition(gpsWindow, lastLinks, linkS, lastGpsIndex);
            } else
                lastGpsWrapper.transMatrix.clear();

            ViterbiMatcher.initViterbi(gpsWindow, linkS, lastGpsIndex);
            ViterbiMatcher.updateViterbi(gpsWindow, lastGpsIndex);
        }

        //获取观测代价+转移代价最小的linkId
        float minCost = Float.MAX_VALUE;
        String linkId = "";
        // Picks the lowest total cost, keeping the first entry met when costs tie; an empty map
        // leaves linkId empty.
        for (Map.Entry<String, Float> entry : lastGpsWrapper.viterbi.entrySet()) {
            if (entry.getValue() < minCost) {
                minCost = entry.getValue();
                linkId = entry.getKey();
            }
        }
        // 找到融合的道路
        if (linkId.isEmpty()) {
            // With no candidate link, the point stays unfused at its raw position.
            FlpLogger.logLine("[FLP] --> BadGpsFusion：no matched linkId");
            lastGpsWrapper.fused = false;
            lastGpsWrapper.fusion_lon = lastGpsWrapper.lon;
            lastGpsWrapper.fusion_lat = lastGpsWrapper.lat;
        } else {
            lastGpsWrapper.matchLink = virtualLink.get(linkId);
            // ret holds the projected lon and lat; when the projection equals the raw coordinates
            // exactly, the point is left unfused.
            double[] ret = Geometry.projectToLink(lastGpsWrapper, virtualLink.get(linkId));
            if (ret[0] == lastGpsWrapper.lon && ret[1] == lastGpsWrapper.lat)
                lastGpsWrapper.fused = false;
            else {
                lastGpsWrapper.fused = true;
                lastGpsWrapper.smoothLink = virtualLink.get(linkId);
            }
            // From here on, a sequence of checks can clear fused. Only the direction check further
            // down can set it back to true, and the checks after that one can clear it again.
            VirtualLink lastLink = null;
            GPSInternalWrapper lastGpsWrapperaa = null;
            if (lastGpsIndex >= 1) {
                lastGpsWrapperaa = gpsWindow.get(gpsWindow.size() - 2);
                lastLink = lastGpsWrapperaa.matchLink;

                // Rejects the match when the accumulated cost rose by more than 1 over the
                // previous point's matched link, e.g. from 1.2 to 2.4.
                if (lastLink != null && lastGpsWrapperaa.viterbi.containsKey(lastLink.linkId) && lastGpsWrapper.viterbi.containsKey(linkId) && (lastGpsWrapper.viterbi.get(linkId) - lastGpsWrapperaa.viterbi.get(lastLink.linkId) > 1)) {

                    lastGpsWrapper.fused = false;
                }
            }

            // An observation cost above 0.5 on the chosen link refuses fusion.
            if (lastGpsWrapper.obsMatrix.containsKey(linkId) && lastGpsWrapper.obsMatrix.get(linkId) > 0.5)
            {
                lastGpsWrapper.fused = false;
            }

            if (lastGpsWrapperaa != null && lastLink != null) {
                // deviation is the distance from the previous raw fix to this point's projection,
                // and cl is the raw distance between the two fixes.
                double[] projected = Geometry.projectToLink(lastGpsWrapper, lastGpsWrapper.matchLink);
                double deviation = Geometry.distanceBetween(lastGpsWrapperaa.lon, lastGpsWrapperaa.lat, projected[0], projected[1]);
                double cl = Geometry.distanceBetween(lastGpsWrapper.lon, lastGpsWrapper.lat, lastGpsWrapperaa.lon, lastGpsWrapperaa.lat);

                // Refuses fusion when the fixes are within 40 of each other but the projection is
                // at least 70 from the previous fix on the same link.
                if (cl <= 40 && deviation >= 70 && lastGpsWrapper.matchLink.linkId.equals(lastGpsWrapperaa.matchLink.linkId))
                    lastGpsWrapper.fused = false;

                // Applies the same test to a different link whose start node timestamp matches the
                // previous link's; here cl must be strictly below 40.
                if (cl < 40 && deviation >= 70 && lastGpsWrapper.matchLink.linkId.equals(lastGpsWrapperaa.matchLink.linkId) == false && lastGpsWrapper.matchLink.sNode.getTimeStamp() == lastGpsWrapperaa.matchLink.sNode.getTimeStamp())
                    lastGpsWrapper.fused = false;
            }

            // Sets fused back to true when the link direction is within 20 of the GPS bearing, the
            // speed exceeds 3 and the observation cost is below 0.7.
            if (Geometry.angleBetween(lastGpsWrapper.matchLink.direction, lastGpsWrapper.bearing) < 20 && lastGpsWrapper.speed > 3 && lastGpsWrapper.obsMatrix.get(lastGpsWrapper.matchLink.linkId) < 0.7)
                lastGpsWrapper.fused = true;

            // The link's age reference is its end node time when that is valid, and otherwise its
            // start node time.
            long pointTime = lastGpsWrapper.matchLink.eNode.tsIsValid() ? lastGpsWrapper.matchLink.eNode.getTimeStamp()
                    : lastGpsWrapper.matchLink.sNode.getTimeStamp();

            // A link more than 45 older than the fix is only accepted with an observation cost of
            // at most 0.3.
            if ((lastGpsWrapper.timeStamp - pointTime) > 45 && lastGpsWrapper.obsMatrix.get(lastGpsWrapper.matchLink.linkId) > 0.3) {
                lastGpsWrapper.fused = false;
            }

            //找出120秒内距离最新速滴最近的GPS点
            NetLocation sp = netLocationSnaps.get(netLocationSnaps.size() - 1);
            // Searches window points at most 120 older than the newest for the one nearest the
            // latest net location; max starts at the newest index.
            double sum = Double.MAX_VALUE;
            int max = lastGpsIndex;
            for (int i = lastGpsIndex; i >= 0; i--)
            {
                timeDiff = lastGpsWrapper.timeStamp - gpsWindow.get(i).timeStamp;
                if (timeDiff > 120)
                    continue;

                double d = Geometry.distanceBetween(sp.getLon(), sp.getLat(), gpsWindow.get(i).lon, gpsWindow.get(i).lat);
                if (d < sum) {
                    sum = d;
                    max = i;
                }
            }

            // If that nearest point is more than 80 older than the newest, fusion is refused.
            timeDiff = lastGpsWrapper.timeStamp - gpsWindow.get(max).timeStamp;
            if (timeDiff > 80) {
                lastGpsWrapper.fused = false;
            }

            // Counts earlier points newer than pointTime whose own matched link is newer than this
            // link. A count above 5 refuses fusion as a late virtual link.
            int lateTestTimes = 0;
            if (lastGpsIndex > 1) {
                // The loop stops at the first point that is not newer than pointTime, so only the
                // recent tail of the window is examined.
                for (int k = gpsWindow.size() - 2; k >= 0 && gpsWindow.get(k).timeStamp - pointTime > 0; k--) {
                    GPSInternalWrapper tempGps = gpsWindow.get(k);
                    if (tempGps.matchLink != null && !tempGps.matchLink.linkId.equals("") && (tempGps.matchLink.eNode.tsIsValid() ?
                            tempGps.matchLink.eNode : tempGps.matchLink.sNode).getTimeStamp() > pointTime)
                        lateTestTimes++;
                }
            }

            if (lateTestTimes > 5) {
                lastGpsWrapper.fused = false;
                FlpLogger.logLine("[FLP] --> BadGpsFusion：virtual link late");
            }

            // Needs three earlier points. It compares the heading between the two previous fixes
            // with the heading from the previous fix to the new projection.
            if (lastGpsIndex > 2) {
                double lastAngle = Geometry.bearingBetween(gpsWindow.get(gpsWindow.size() - 3).lon, gpsWindow.get(gpsWindow.size() - 3).lat, gpsWindow.get(gpsWindow.size() - 2).lon, gpsWindow.get(gpsWindow.size() - 2).lat);
                double curAngle = Geometry.bearingBetween(gpsWindow.get(gpsWindow.size() - 2).lon, gpsWindow.get(gpsWindow.size() - 2).lat, ret[0], ret[1]);
                double fusionMove = Geometry.distanceBetween(gpsWindow.get(gpsWindow.size() - 2).fusion_lon, gpsWindow.get(gpsWindow.size() - 2).fusion_lat, ret[0], ret[1]);
                // Refuses fusion on a heading change above 100 while speed exceeds 2 and the fused
                // position moves more than 40. Non-positive bearings skip the test, since
                // negatives are treated as unavailable elsewhere here.
                if (lastGpsWrapper.speed > 2 && lastAngle > 0 && curAngle > 0 && fusionMove > 40 &&
                        Geometry.angleBetween(lastAngle, curAngle) > 100) {
                    lastGpsWrapper.fused = false;
                    FlpLogger.logLine("[FLP] --> BadGpsFusion：pos angle change much");
                }
            }

            // Writes fusion_lon/lat from the projection or by dead reckoning, depending on the
            // final fused flag.
            adjustFusedPosition(lastGpsWrapper, lastGpsWrapperaa, ret);
        }

        //处理GPS和融合点太近的情况
        if(Geometry.distanceBetween(lastGpsWrapper.lon, lastGpsWrapper.lat, lastGpsWrapper.fusion_lon, lastGpsWrapper.fusion_lat) < 20f)
        {
            // A fused position within 20 of the raw fix is discarded; e.g. a gap of 15 resets both
            // coordinates and the fused flag.
            lastGpsWrapper.fused = false;
            lastGpsWrapper.fusion_lon = lastGpsWrapper.lon;
            lastGpsWrapper.fusion_lat = lastGpsWrapper.lat;
        }

        gpsWindow.set(lastGpsIndex, lastGpsWrapper);

    }


    /**
     * Smooths fusion_lon_/fusion_lat_ of window point i (current) against its predecessor, after
     * matchAndFuse has chosen a road position.
     */
    public final void smoothFusion(int i, GPSInternalWrapper current, float dist) {

        double[] location = null;
        // fusion_diff is the distance from the raw fix to the road position, and every branch
        // below depends on it.
        float fusion_diff = (float) Geometry.distanceBetween(current.lon, current.lat, current.fusion_lon_, current.fusion_lat_);

        if (i >= 1) {
            GPSInternalWrapper last = gpsWindow.get(i - 1);

            // For standalone or stationary points, the raw fix is kept when the road position is
            // within 1 of it and the previous point was not fused. Otherwise the previous fused
            // position is carried forward by the raw displacement.
            if (current.standalone ||(current.speed <= 0.1)) {
                current.smoothCount_ = 0;

                if (fusion_diff < 1.0f && !last.fused_) {
                    current.fusion_lon_ = current.lon;
                    current.fusion_lat_ = current.lat;
                } else {
                    float gps_dist = (float) Geometry.distanceBetween(last.lon, last.lat, current.lon, current.lat);

                    float gps_azimuth = (float) Geometry.bearingBetween(last.lon, last.lat, current.lon, current.lat);
                    if (gps_azimuth < 0) {
                        current.fusion_lon_ = last.fusion_lon_;
                        current.fusion_lat_ = last.fusion_lat_;
                    }
                    // Splits the raw displacement into east and north parts; e.g. 10 at azimuth 90
                    // gives deltaX 10 and deltaY about 0.
                    float delta_x = gps_dist * (float) Math.sin(Math.toRadians(gps_azimuth));
                    float delta_y = gps_dist * (float) Math.cos(Math.toRadians(gps_azimuth));

                    location = Geometry.offsetPoint(last.fusion_lon_, last.fusion_lat_, delta_x, delta_y);
                    current.fusion_lon_ = location[0];
                    current.fusion_lat_ = location[1];
                }
            } else {//移动做单次平滑
                //和融合点的差距大于阈值时回弹
                if (fusion_diff > current.retainDist){
                    // Direction from the raw fix toward the road position; a negative value ends
                    // smoothing for this point.
                    float backDist = (float) Geometry.bearingBetween(current.lon, current.lat, current.fusion_lon_, current.fusion_lat_);
                    if (backDist < 0)
                        return;
                    // Moves the road position retainDist closer to the raw fix along the same
                    // line: e.g. a position 50 away with retainDist 20 ends 30 from the raw fix.
                    float retainDist = fusion_diff - current.retainDist;
                    float lon_offset = retainDist * (float) Math.sin(Math.toRadians(backDist));
                    float lat_offset = retainDist * (float) Math.cos(Math.toRadians(backDist));

                    location = Geometry.offsetPoint(current.lon, current.lat, lon_offset, lat_offset);

                    current.fusion_lon_ = location[0];
                    current.fusion_lat_ = location[1];
                }

                //当前点未融合而前几个点有融合时，沿GPS位移从上一个融合点推算
                if(!current.fused_ && (gpsWindow.get(i-1).fused_ || (i > 1 && gpsWindow.get(i-2).fused_) || (i > 2 && gpsWindow.get(i-3).fused_) || (i > 3 && gpsWindow.get(i-4).fused_)))
                {
                    // A point that is unfused while any of up to four previous points was fused
                    // continues from the previous fused position by the raw displacement;
                    // isRestrain marks this case.
                    float gpsAzimuth = (float)Geometry.bearingBetween(last.lon, last.lat, current.lon, current.lat);
                    float gpsDist = (float)Geometry.distanceBetween(last.lon,last.lat, current.lon, current.lat);

                    float deltaX = gpsDist * (float)Math.sin(Math.toRadians(gpsAzimuth));
                    float deltaY = gpsDist * (float)Math.cos(Math.toRadians(gpsAzimuth));
                    location = Geometry.offsetPoint(last.fusion_lon_, last.fusion_lat_, deltaX, deltaY);
                    current.fusion_lon_ = location[0];
                    current.fusion_lat_ = location[1];
                    current.isRestrain = true;
                }else
                    //最后校正一下当前点的轨迹
                    if (current.fused_ && !(gpsWindow.get(i-1).fused_)){

                        // On the first fused point after an unfused one, the distance is measured
                        // from the previous raw fix to the new road position.
                        fusion_diff = (float) Geometry.distanceBetween(gpsWindow.get(i-1).lon, gpsWindow.get(i-1).lat, current.fusion_lon_, current.fusion_lat_);

                        // 距离大于70做一次向Gps的偏移
                        if(fusion_diff > 70){
                            // Moves to the midpoint of the road position and the raw fix; e.g. lon
                            // 10.002 and raw lon 10.0 give 10.001.
                            current.fusion_lon_ = current.fusion_lon_ * 0.5 + current.lon * 0.5;
                            current.fusion_lat_ = current.fusion_lat_ * 0.5 + current.lat * 0.5;
                        }
                    }
            }
        }
        else if (current.fused_)
        {
            // On the window's first point, only a fused point is adjusted, because there is no
            // predecessor to dead-reckon from.
            if (fusion_diff > current.retainDist) {
                float gpsAzimuth = (float)Geometry.bearingBetween(current.lon, current.lat, current.fusion_lon_, current.fusion_lat_);
                if(gpsAzimuth < 0)
                    return;
                float retainDist = fusion_diff - current.retainDist;
                float lon_offset = retainDist * (float) Math.sin(Math.toRadians(gpsAzimuth));
                float lat_offset = retainDist * (float) Math.cos(Math.toRadians(gpsAzimuth));
                location = Geometry.offsetPoint(current.lon, current.lat, lon_offset, lat_offset);

                current.fusion_lon_ = location[0];
                current.fusion_lat_ = location[1];
            }

            // Uses fusion_diff measured before the pull-back, so a point that was pulled in can
            // still be halved.
            if (fusion_diff > 70) {
                current.fusion_lon_ = current.fusion_lon_ * 0.5 + current.lon * 0.5;
                current.fusion_lat_ = current.fusion_lat_ * 0.5 + current.lat * 0.5;
            }
        }
    }


    public void clearGpsWindow() {

        if(gpsWindow != null && gpsWindow.size() > 0) {
            gpsWindow.clear();
        }
    }

    public void clearGpsWindowAsync(){

        // With no handler, nothing is posted and the window is kept; with a handler, clearing runs
        // on that handler's thread.
        if(handler!=null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    clearGpsWindow();
                }
            });
        }
    }

    /**
     * Sets fusion_lon/lat for the virtual-link match. Fused points take the projection, possibly
     * shortened, and unfused points may be dead-reckoned from the previous fused position.
     */
    public final void adjustFusedPosition(GPSInternalWrapper current, GPSInternalWrapper last, double[] position) {
        // adjust fusion result

        VirtualLink currMatchedLink = current.matchLink;
        // last must not be null, because it is read here without a check.
        VirtualLink lastMatchedLink = last.matchLink;
        if (current.fused == true) {

            current.fusion_lon = position[0];
            current.fusion_lat = position[1];

            if (last.fused == true) {
                // Only adjusts when both points were fused onto the same link.
                if (currMatchedLink.linkId.equals(lastMatchedLink.linkId)) {
                    double deltaLength = Geometry.distanceBetween(last.lon, last.lat, last.fusion_lon, last.fusion_lat);
                    double currLength = Geometry.distanceBetween(current.lon, current.lat, current.fusion_lon, current.fusion_lat);

                    double angle01 = Geometry.angleBetween(currMatchedLink.direction, current.bearing);
                    double angle02 = Geometry.angleBetween(lastMatchedLink.direction, last.bearing);

                    // If the offset from the raw fix grew and the previous observation cost was
                    // lower, the offset is shrunk. E.g. a previous offset of 10 and a current one
                    // of 40 give ratio 0.25 and factor 0.625, so the offset becomes 25.
                    if (currLength > deltaLength && last.obsMatrix.get(currMatchedLink.linkId) < current.obsMatrix.get(currMatchedLink.linkId))
                    {
                        double ratio = deltaLength / currLength;
                        current.fusion_lon = current.lon + (current.fusion_lon - current.lon) * (ratio * 0.5 + 0.5);
                        current.fusion_lat = current.lat + (current.fusion_lat - current.lat) * (ratio * 0.5 + 0.5);
                    }
                    else if((angle01 - angle02 > 10) && (angle01 > 40) && current.speed < 3 && current.speed > 1)
                    {
                        // When the direction mismatch has grown past the previous one at a speed
                        // between 1 and 3, the position moves 80% of the way from the raw fix
                        // toward the previous fused position.
                        current.fusion_lon = current.lon + (last.fusion_lon - current.lon) * 0.8;
                        current.fusion_lat = current.lat + (last.fusion_lat - current.lat) * 0.8;
                    }
                }
            }
        }
        else {
            // For an unfused point, the rule depends on how far the raw fix moved. Over 60 the
            // previous fused position is carried forward, under 30 the point blends toward it, and
            // between 30 and 60 nothing changes.
            double azimuthToLast = Geometry.bearingBetween(last.lon, last.lat, current.lon, current.lat);
            double deltaToLast = Geometry.distanceBetween(last.lon, last.lat, current.lon, current.lat);

            if (deltaToLast > 60) {
                // Falls back to the GPS bearing when the movement bearing is negative.
                azimuthToLast = azimuthToLast < 0 ? current.bearing : azimuthToLast;

                double deltaToFusioned = Geometry.distanceBetween(last.lon, last.lat, current.lon, current.lat);

                double deltaE = deltaToFusioned * Math.sin(Math.toRadians(azimuthToLast));
                double deltaN = deltaToFusioned * Math.cos(Math.toRadians(azimuthToLast));
                // Applies the raw displacement to the previous fused position; e.g. a move of 70
                // east shifts the old fused point 70 east.
                double[] location = Geometry.offsetPoint(last.fusion_lon, last.fusion_lat, deltaE, deltaN);

                //逐点平滑策略
                if (last.fused == true) {
                    // smoothCount starts at 4 after a fused point and drops by one for each
                    // carried point; once a point has 0, the next point is no longer carried.
                    current.smoothCount = 4;
                    current.fusion_lon = location[0];
                    current.fusion_lat = location[1];
                } else if (last.smoothCount > 0) {
                    current.smoothCount = last.smoothCount - 1;
                    current.fusion_lon = location[0];
                    current.fusion_lat = location[1];
                }
            }
            else if (deltaToLast < 30) {
                // The cast makes this a floating-point division, giving 0.75 after a fused point
                // or (smoothCount-1)/4 otherwise; e.g. 3 gives 0.5. The factor is only applied
                // when the previous point was fused or has smoothCount above 0.
                double moveFactor = (double) (last.fused ? 3 : last.smoothCount - 1) / 4;
                double loncoord = current.lon + (last.fusion_lon - current.lon) * moveFactor;
                double latcoord = current.lat + (last.fusion_lat - current.lat) * moveFactor;

                if (last.fused == true) {
                    current.smoothCount = 3;
                    current.fusion_lon = loncoord;
                    current.fusion_lat = latcoord;
                } else if (last.smoothCount > 0) {
                    current.smoothCount = last.smoothCount - 1;
                    current.fusion_lon = loncoord;
                    current.fusion_lat = latcoord;
                }
            }

            // A zero coordinate means no fused position was written, so the raw fix is used.
            if (current.fusion_lon == 0 || current.fusion_lat == 0) {
                current.fusion_lon = current.lon;
                current.fusion_lat = current.lat;
            }
        }
    }

    /**
     * Drops points more than 300 older than timeStamp; they are collected first and then removed
     * in one call, rather than during iteration.
     */
    public final void pruneGpsWindow(long timeStamp) {

        long timeDiff = 0;
        List<GPSInternalWrapper> discardList = new ArrayList<>();
        for (GPSInternalWrapper gw : gpsWindow) {
            timeDiff = timeStamp - gw.timeStamp;
            if (timeDiff > 300) {
                discardList.add(gw);
            }
        }

        gpsWindow.removeAll(discardList);
    }

    /**
     * 保存VDR实时信息
     */
    public final void recordVdrReading(GPSInternalWrapper p) {

        // Builds one Reading per fix and keeps only a run of readings that are no more than 2
        // apart. A larger gap or an invalid VDR angle cuts the run.
        if (vdrRecords != null) {

            Reading r = new Reading();
            r.setTimestamp(p.timeStamp);

            // Positive lastLon and lastLat mean a previous fix exists. The bearing from it to this
            // fix is preferred over the GPS bearing unless bearingBetween returns a negative
            // value.
            if (lastLon > 0 && lastLat > 0) {
                float locationBearing = (float) Geometry.bearingBetween(lastLon, lastLat, p.lon, p.lat);
                if (locationBearing < 0)
                    r.setBearing(p.bearing);
                else
                    r.setBearing(locationBearing);
            } else{
                r.setBearing(p.bearing);
            }

            r.setLowerBound(p.bearing);
            // An angle change above 360 is treated as invalid and clears the run.
            if (p.vdrAngleChange <= 360 /*转向检测算法失效时，不能无限制累积*/) {
                r.setAngleChange(p.vdrAngleChange);

                if (vdrRecords.size() <= 0) {
                    vdrRecords.add(r);
                } else {
                    long diff = p.timeStamp - vdrRecords.get(vdrRecords.size() - 1).getTimestamp();
                    // E.g. with the last reading at 100, a fix at 102 is appended, while a fix at
                    // 103 clears the list and is not added itself.
                    if (diff <= 2) {
                        vdrRecords.add(r);
                    } else {
                        //时间戳相差过大，清除累计值，然后重新累计
                        clearVdrRecords();
                    }
                }
            } else {
                clearVdrRecords();
            }

            // Also drops readings more than 15 older than this fix.
            pruneVdrRecords(p.timeStamp);
        }
    }



    public void setFusionListener(FusionListener listener) {
        mFusionListener = listener;
    }


    public final void setLastPosition(double lon, double lat) {
        lastLon = lon;
        lastLat = lat;
    }


    /**
     * gps融合匹配
     *
     * @param gps 当前点
     */
    public final void matchAndFuse(GPSInternalWrapper gps){

        if(gpsWindow.size() <= 0){
            FlpLogger.logLine("[FLP] --> BadGpsFusion：no buffer gps");
            return;
        }
        int lastGpsIndex = gpsWindow.size() - 1;

        // Grid range around the fix; a null result means no lookup is possible, so the raw fix is
        // used.
        int[] roadIndexes = Geometry.gridIndices(gps.lon, gps.lat, 200, "gcj");
        if(roadIndexes == null) {
            // 回退到无融合
            gpsWindow.get(lastGpsIndex).fusion_lon_ = gps.lon;
            gpsWindow.get(lastGpsIndex).fusion_lat_ = gps.lat;
            return;
        }

        LinkBriefIndex linkIndex = new LinkBriefIndex();
        // An empty or null result falls through to the raw-fix handling at the end of the method.
        LinkBrief[] roads = linkIndex.query(roadIndexes[0], roadIndexes[1], roadIndexes[2], roadIndexes[3], 100L);
        if (roads != null && roads.length > 0) {

            GPSInternalWrapper current = gpsWindow.get(lastGpsIndex);

            // 获取速滴时间窗口内的速滴
            List<NetLocation> recentNetLocations = new ArrayList<>();
            // Collects, newest first, net locations less than 60 older than the fix; entries
            // stamped after the fix also pass because their difference is negative.
            for(int i = netLocationSnaps.size() - 1; i >= 0; --i){

                if(gps.timeStamp - netLocationSnaps.get(i).getTimeStamp() < 60)
                    recentNetLocations.add(netLocationSnaps.get(i));
            }

            List<Float> distList = new ArrayList<Float>();
            List<Float> angleList = new ArrayList<>();
            List<Float> verticalDistList = new ArrayList<>();
            int verticalValidProportionSum = 0;

            // Projects the fix onto every candidate road, gathering distance and direction
            // statistics and caching each projection in point2Links by link id.
            for(int i = 0; i < roads.length; i += 1) {
                // 判断路的类型
                if(roads[i].kind == 1024 || roads[i].linkId == 65536){
                    current.isContainMainSideRoad = true;
                }

                Point2Link p2l = Geometry.nearestPoint2Link(roads[i], current);
                // Only projections with notVertical false feed the perpendicular-distance median.
                if(!p2l.notVertical)
                    verticalDistList.add(p2l.minDistGps);

                distList.add(p2l.minDistGps);
                angleList.add(p2l.lineDirection);

                if(roads[i].isRoutePlan){
                    verticalValidProportionSum++;
                }

                //缓存道路投影点,权值等信息
                current.point2Links.put(roads[i].linkId, p2l);
            }

            if(verticalDistList.size() > 0) {

                Collections.sort(verticalDistList);
                // After sorting, index size*0.5 picks the median, e.g. index 2 of 5 values;
                // size*0.8 gives index 4, which stays below size for any non-empty list.
                int index = (int)(verticalDistList.size() * 0.5);
                current.verticalDist50 = verticalDistList.get(index);
            }

            if (distList.size() > 0) {

                Collections.sort(distList);

                //计算道路方向和当前gps方向的差值
                List<Float> lineDirectionList = new ArrayList<Float>();

                // Angle differences are only computed when the GPS bearing is positive.
                if(current.bearing > 0) {
                    for (Float lineDirection : angleList) {
                        lineDirectionList.add((float) Geometry.angleBetween(current.bearing, lineDirection));
                    }
                }

                int index = (int)(distList.size() * 0.5);
                current.dists50 = distList.get(index);
                index = (int)(distList.size() * 0.8);
                current.dists80 = distList.get(index);

                if(lineDirectionList.size() > 0) {
                    Collections.sort(lineDirectionList);

                    index = (int) (lineDirectionList.size() * 0.5);
                    current.angleDiffs50 = lineDirectionList.get(index);
                    index = (int) (lineDirectionList.size() * 0.8);
                    current.angleDiffs80 = lineDirectionList.get(index);
                }
                // Share of candidate roads flagged isRoutePlan; e.g. 2 of 8 gives 0.25.
                current.planCount =(float) verticalValidProportionSum / roads.length;
            }

            float lastspeed = current.speed;

            // Speed from the previous fix is distance over elapsed time, with a divisor of 1 when
            // timestamps do not increase; e.g. 30 over 3 gives 10.
            if(lastGpsIndex >= 1) {
                //由前后点距离计算速度，时间差至少1秒
                long time = (current.timeStamp > gpsWindow.get(lastGpsIndex - 1).timeStamp) ? current.timeStamp - gpsWindow.get(lastGpsIndex - 1).timeStamp :1;
                lastspeed = (float) Geometry.distanceBetween(
                        current.lon, current.lat,
                        gpsWindow.get(lastGpsIndex - 1).lon, gpsWindow.get(lastGpsIndex - 1).lat) /  time;
            }

            // For the first window point this is null, and that point then gets no transitions.
            GPSInternalWrapper lastGps = (lastGpsIndex >= 1 ? gpsWindow.get(gpsWindow.size() - 2) : null);

            if(current.point2Links != null)
            {
                for(int i = 0; i < roads.length; i += 1) {

                    long linkid = roads[i].linkId;

                    if(current.point2Links.containsKey(linkid) == false)
                        continue;

                    //更新当前道路观测代价
                    float obs = ViterbiMatcher.observationCost(lastGps, current, current.point2Links.get(linkid), recentNetLocations, roads[i], lastspeed);

                    // Negative costs are not stored, and stored costs are capped at 10.
                    if(obs >= 0) {
                        obs = obs > 10 ? 10 : obs;//上限为10
                        current.obsMatrix_.put(linkid, obs);
                    }
                }
            }

            // The first call only records the candidate roads, since transitions need a previous
            // candidate set.
            if(lastFuseLinks == null) {
                lastFuseLinks = roads.clone();
            }
            else {
                if (lastGps != null) {
                    Geometry.angleBetween(lastGps.bearing, current.bearing);
                    float movedDist = (float) Geometry.distanceBetween(
                                                                lastGps.lon, lastGps.lat,
                                                                current.lon, current.lat);

                    //vdr角度无效时取361
                    float vdrAngle = 361;
                    // Sums the previous and current VDR angle changes when both are valid, and
                    // uses the current one alone when only it is valid. Otherwise the value stays
                    // at 361, which marks the angle as unusable below.
                    vdrAngle = lastGps.vdrAngleChange <= 360 && current.vdrAngleChange <= 360? lastGps.vdrAngleChange + current.vdrAngleChange
                            : ((current.vdrAngleChange <= 360) ? current.vdrAngleChange : vdrAngle);

                    //取观测代价最小的最多5条当前道路
                    long[] remainCurrBefoLinks = null;
                    if (current.obsMatrix_ != null && current.obsMatrix_.size() > 0) {

                        Map<Long, Float> currentCacheMap = current.obsMatrix_;

                        // Keeps at most five links: the first five after sorting with bvc.
                        int viterbiLen = current.obsMatrix_.size() > 5 ? 5 : current.obsMatrix_.size();
                        remainCurrBefoLinks = new long[viterbiLen];

                        List<Map.Entry<Long, Float>> list = new ArrayList<Map.Entry<Long, Float>>(currentCacheMap.entrySet());
                        Collections.sort(list, bvc);

                        int roadIndex = 0;
                        for (Map.Entry<Long, Float> entry : list) {

                            remainCurrBefoLinks[roadIndex] = entry.getKey();
                            if (++roadIndex >= viterbiLen)
                                break;
                        }
                    }

                    //取观测代价最小的最多5条上一点道路
                    long[] lastLastLinkS = null;
                    if (lastGps.obsMatrix_ != null && lastGps.obsMatrix_.size() > 0) {

                        int lastLastLen = lastGps.obsMatrix_.size() > 5 ? 5 : lastGps.obsMatrix_.size();

                        lastLastLinkS = new long[lastLastLen];
                        List<Map.Entry<Long, Float>> list = new ArrayList<Map.Entry<Long, Float>>(lastGps.obsMatrix_.entrySet());
                        Collections.sort(list, bvc);

                        int m = 0;
                        for (Map.Entry<Long, Float> entry : list) {
                            lastLastLinkS[m] = entry.getKey();
                            if (++m >= lastLastLen)
                                break;
                        }
                    }

                    //查询链接参数
                    if (lastLastLinkS != null && remainCurrBefoLinks != null) {

                        // The result is indexed here as [previous link index][current link index],
                        // computed from the previous and current candidate roads.
                        int[][] transDist = ViterbiMatcher.transitionCosts(lastFuseLinks, roads, lastLastLinkS, remainCurrBefoLinks);

                        if (transDist != null) {
                            for (int rowIndex = 0; rowIndex < remainCurrBefoLinks.length; ++rowIndex) {

                                long currentId = remainCurrBefoLinks[rowIndex];

                                Point2Link currentList = current.point2Links.get(currentId);
                                if(currentList == null)
                                    continue;

                                int ss =  (int) (currentList.distOfClosedIndex + currentList.distFraction);

                                for(int colIndex = 0; colIndex < lastLastLinkS.length; ++colIndex){

                                    long lastId = lastLastLinkS[colIndex];
                                    Point2Link lastList = lastGps.point2Links.get(lastId);
                                    if(lastList == null)
                                        continue;

                                    // diffDist compares the road path length, adjusted by each
                                    // projection's offset, with the raw distance moved. E.g.
                                    // transDist 100, lastSs 30, ss 20 and movedDist 85 give
                                    // |100-30+20-85| = 5.
                                    int lastSs = (int) (lastList.distOfClosedIndex + lastList.distFraction);
                                    //|路网距离与GPS移动距离的差距|
                                    int diffDist = Math.abs((int) (transDist[colIndex][rowIndex] - lastSs + ss - movedDist));

                                    // Transition costs are stored per current link, as a map from
                                    // previous link id to cost.
                                    Map<Long, Float> em = current.transMatrix_.get(currentId);
                                    if(em == null)
                                        em = new HashMap<Long, Float>();

                                    if (vdrAngle > 360) {
                                        // Without a usable VDR angle, the cost is the distance
                                        // mismatch divided by 110; e.g. 5 gives about 0.045.
                                        em.put(lastId, (float) (diffDist / 110.0));
                                    } else {
                                        //结合道路方向变化与vdr角度变化
                                        float angleCost = (float) Math.exp(-Math.abs(Geometry.normalizedAngleDiff(lastList.lineDirection, currentList.lineDirection) - vdrAngle) / 10.0);
                                        // With a VDR angle, distance agreement and turn agreement
                                        // are blended 0.7 to 0.3 and converted with -log. A
                                        // perfect match on both gives -log(1) = 0, and worse
                                        // agreement gives a higher cost.
                                        float finalDissc = (float) -Math.log((float) Math.exp(-Math.abs(diffDist / 110.0)) * 0.7 + angleCost * 0.3);
                                        em.put(lastId, finalDissc);
                                    }

                                    current.transMatrix_.put(currentId, em);
                                }
                            }
                        }
                    }
                }

                // 刷新候选道路
                lastFuseLinks = null;
                // These roads become the previous candidates for the next fix.
                lastFuseLinks = roads.clone();
            }

            // Combines the previous point's costs, the transitions and the observation costs into
            // current.viterbi_.
            ViterbiMatcher.updateViterbiMatrix(lastGps, current);

            //get mininum
            Long matchedLinkId = null;

            float minDiff = Float.MAX_VALUE;

            // The lowest total cost wins, and ties keep the first entry in map order.
            for(Map.Entry<Long, Float> entry : current.viterbi_.entrySet()){
                if(entry.getValue() < minDiff){
                    minDiff = entry.getValue();
                    matchedLinkId = entry.getKey();
                }
            }

            Long fusedLinkId;
            if (matchedLinkId != null) {
                double obs = current.obsMatrix_.get(matchedLinkId);

                // An observation cost above 1.5 on the best link cancels fusion, but matchedLinkId
                // is kept for the bearing lock.
                if(obs > 1.5){

                    FlpLogger.logLine("[FLP] --> BadGpsFusion：pb cut off");
                    fusedLinkId = null;
                }
                else{

                    Point2Link matchedPoint = current.point2Links.get(matchedLinkId);
                    fusedLinkId = matchedLinkId;
                    /**********************************************车端融合轨迹距离增强校验********************************************************/
                    if (vdrRecords != null && vdrRecords.size() > 0) {
                        // Walks VDR readings from newest to oldest, summing angle change until the
                        // sum exceeds 40. It then checks the link of the window point that many
                        // steps from the end.
                        int size = vdrRecords.size() - 1;
                        float angle_sum = 0;
                        int count = 0;
                        for (int i = size; i >= 0; --i) {
                            Reading curReading = vdrRecords.get(i);
                            angle_sum += curReading.getAngleChange();
                            count++;
                            if (angle_sum > 40 && gpsWindow.size() >= count) {
                                GPSInternalWrapper lGps = gpsWindow.get(gpsWindow.size() - count);
                                Point2Link lastPoint = findMatchedPoint(lGps);
                                // If the VDR sum exceeds 40 but that earlier link's direction is
                                // within 20 of the current link, the links show no matching turn.
                                // Fusion is then refused and an analytics event is sent.
                                if (lastPoint != null && Math.abs(lastPoint.lineDirection - matchedPoint.lineDirection) < 20) {
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("vdr_sum", String.valueOf(angle_sum));
                                    params.put("vdr_point_count", String.valueOf(count));
                                    params.put("link_turn_direction", String.valueOf(lastPoint.lineDirection));
                                    params.put("link_match_direction", String.valueOf(matchedPoint.lineDirection));
                                    Omega.trackEvent("no_fusion_by_link_direction", params);
                                    FlpLogger.logLine("[FLP] --> BadGpsFusion：no_fusion_by_link_direction:" + angle_sum + "," + count + "," + lastPoint.lineDirection + "," + matchedPoint.lineDirection);
                                    fusedLinkId = null;
                                }
                                // Only the first point where the sum passes 40 is checked.
                                break;
                            }
                        }
                    }

                    /**********************************************车端融合角度检测********************************************************/
                    if(fusedLinkId != null && vdrRecords != null && vdrRecords.size() > 8) {
                        // With more than 8 readings, sums over consecutive pairs the VDR angle
                        // change and the changes in GPS bearing and location bearing.
                        int size = vdrRecords.size() - 2;
                        float vdr_sum = 0, gps_sum = 0, loc_sum = 0;
                        for (int i = size; i >= 0; --i) {
                            Reading preReading = vdrRecords.get(i);
                            Reading curReading = vdrRecords.get(i + 1);
                            vdr_sum += curReading.getAngleChange();
                            gps_sum += Geometry.normalizedAngleDiff(preReading.getBearing(), curReading.getBearing());
                            loc_sum += Geometry.normalizedAngleDiff(preReading.getLocationBearing(), curReading.getLocationBearing());
                        }

                        // If all three turn sums agree within 10, while the link direction differs
                        // from the GPS bearing by more than 20 and the fix is more than 15 from
                        // the link, the sensors agree with each other but not with the link, so
                        // fusion is refused.
                        if (Math.abs(vdr_sum - gps_sum) < 10 && Math.abs(vdr_sum - loc_sum) < 10
                                && Geometry.angleBetween(matchedPoint.lineDirection, current.bearing) > 20 && matchedPoint.minDistGps > 15) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("vdr_sum", String.valueOf(vdr_sum));
                            params.put("loc_sum", String.valueOf(loc_sum));
                            params.put("bearing_sum", String.valueOf(gps_sum));
                            params.put("bearing", String.valueOf(current.bearing));
                            params.put("line_direction", String.valueOf(matchedPoint.lineDirection));
                            params.put("min_dist", String.valueOf(matchedPoint.minDistGps));
                            Omega.trackEvent("no_fusion_by_vdr_angle", params);
                            FlpLogger.logLine("[FLP] --> BadGpsFusion：no_fusion_by_vdr_angle:" + vdr_sum + "," + loc_sum + "," + gps_sum + "," + current.bearing + "," + matchedPoint.lineDirection + "," + matchedPoint.minDistGps);
                            fusedLinkId = null;
                        }
                    }

                    /**********************************************GPS方向与道路方向不匹配，无融合********************************************************/
                    if (fusedLinkId != null && (vdrRecords == null || vdrRecords.isEmpty())) {
                        // Without VDR readings, only the GPS bearing is checked, over up to 7 of
                        // the most recent consecutive pairs.
                        int size = gpsWindow.size();
                        int count = 0;
                        int hitCount = 0;
                        float min_bearing = Float.MAX_VALUE, max_bearing = Float.MIN_VALUE;
                        for (int i = size - 1; i >= 1 && count < 7; --i, ++count) {
                            GPSInternalWrapper preGps = gpsWindow.get(i - 1);
                            GPSInternalWrapper curGps = gpsWindow.get(i);
                            // A hit needs a bearing above 3 that is more than 40 from the link
                            // direction and within 10 of the previous fix's bearing.
                            if (curGps.bearing > 3 && Geometry.angleBetween(matchedPoint.lineDirection, curGps.bearing) > 40 && Math.abs(curGps.bearing - preGps.bearing) < 10) {
                                max_bearing = Math.max(max_bearing, curGps.bearing);
                                min_bearing = Math.min(min_bearing, curGps.bearing);
                                hitCount++;
                            }
                        }
                        // Six or more hits out of at most seven cancel fusion.
                        if (hitCount > 5) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("max_gps_bearing", String.valueOf(max_bearing));
                            map.put("min_gps_bearing", String.valueOf(min_bearing));
                            map.put("link_match_direction", String.valueOf(matchedPoint.lineDirection));
                            Omega.trackEvent("no_fusion_by_gps_bearing", map);
                            FlpLogger.logLine("[FLP] --> BadGpsFusion：no_fusion_by_gps_bearing:" + max_bearing + "," + min_bearing + "," + matchedPoint.lineDirection);
                            fusedLinkId = null;
                        }
                    }

                    // Every refusal above ends here and notifies the listener once for this fix.
                    if (fusedLinkId == null) {
                        if (mFusionListener != null) {
                            mFusionListener.onNoFusion();
                        } else {
                            FlpLogger.logLine("[FLP] --> no fusion listener is null");
                        }
                    }
                }

                // With a very low observation cost, viterbi_ becomes the same map object as
                // obsMatrix_, which drops the accumulated path cost.
                if(obs < 0.1){
                    current.viterbi_ = current.obsMatrix_;
                }
            }
            else {
                fusedLinkId = null;
            }

            if(fusedLinkId != null)
            {
                current.fused_ = true;
                Point2Link point2Link = current.point2Links.get(fusedLinkId);

                // A strong match caps the reported accuracy at 20.
                if(current.obsMatrix_.get(fusedLinkId) < 0.2 && current.accuracy > 20)
                    current.accuracy = 20;

                // Far from the road, the position snaps to the projection; within retainDist, the
                // raw fix is kept and the point counts as unfused.
                if(point2Link.minDistGps > current.retainDist)
                {
                    current.fusion_lon_ = point2Link.closeProjLon;
                    current.fusion_lat_ = point2Link.closeProjLat;
                }
                else
                {
                    //距离道路足够近，直接接收GPS点
                    current.fusion_lon_ = gps.lon;
                    current.fusion_lat_ = gps.lat;
                    current.fused_ = false;
                }
            }
            if(fusedLinkId == null) {
                current.fusion_lon_ = gps.lon;
                current.fusion_lat_ = gps.lat;
                current.fused_ = false;
            }

            try {
                // Smoothing, the bearing lock and storing matchLink_ all run inside the try; an
                // exception is logged, and the remaining steps, including setting matchLink_, are
                // skipped.
                smoothFusion(lastGpsIndex, current, lastspeed);

                // The bearing lock uses the best Viterbi link even when fusion was refused.
                if (matchedLinkId != null)
                    updateBearingLock(current, current.point2Links.get(matchedLinkId), current.obsMatrix_.get(matchedLinkId));
                current.matchLink_ = fusedLinkId;

                gpsWindow.set(gpsWindow.size() - 1, current);
            }
            catch(Exception e){
                FlpLogger.logLine("[FLP] --> BadGpsFusion.calcFusedLoc() exception:" + e.getMessage());
            }
            return;
        }

        // With no roads found, the raw fix is used and the case is logged.
        gpsWindow.get(lastGpsIndex).fusion_lon_ = gps.lon;
        gpsWindow.get(lastGpsIndex).fusion_lat_ = gps.lat;

        // 道路匹配为空的情况
        if(roads == null){
            FlpLogger.logLine("flp core link brief is null:");
        }
        else{
            // 道路数量等于0的情况
            FlpLogger.logLine("flp core link brief count is zero :");
        }
    }


    //惯导角度锁定
    public final void updateBearingLock(GPSInternalWrapper current, Point2Link point2Link, float obs)
    {
        // A poor match with a cost above 4 raises the accuracy value to 20 when it is below 20.
        if(obs > 4 && current.accuracy < 20)
            current.accuracy = 20;

        if(obs <= 0.1)
        {
            // Locks onto the link direction when nothing is locked, the lock is more than 30 old,
            // or this cost is lower. Locking also resets the VDR sum and sets the bearing to the
            // link direction.
            if(lockAngle < 0 || lockAngle >= 0 && (current.timeStamp - lockTime > 30 || obs < lockObs)) {
                lockAngle = point2Link.lineDirection;
                lockObs = obs;
                lockTime = current.timeStamp;
                vdrAngles.clear();
                current.bearing = lockAngle;
                vdrCount = 0;
            }
        }

        // Right after locking the elapsed time is 0, so neither branch runs for that fix. While
        // unlocked, lockTime is -1, so this reset branch runs again for any timestamp above 59.
        if(current.timeStamp - lockTime > 60) {
            //锁定超时，重置
            lockAngle = LOCKED_UNKNOWN;
            lockObs = -1;
            lockTime = -1;
            vdrAngles.clear();
            vdrCount = 0;
        }
        else if(current.timeStamp - lockTime > 0 && lockAngle >= 0)
        {
            // Valid VDR changes are accumulated, and a single invalid value drops the lock.
            if(current.vdrAngleChange <= 360)//vdr计算角度是否有效
            {
                vdrAngles.add(current.vdrAngleChange);
                vdrCount += 1;
            }
            else {
                //vdr角度无效，重置
                lockAngle = LOCKED_UNKNOWN;
                lockObs = -1;
                lockTime = -1;
                vdrAngles.clear();
                vdrCount = 0;
            }

            if(lockAngle >= 0 && vdrAngles.size() == vdrCount) {
                float angleSum = 0;
                for (Float angle : vdrAngles) {
                    angleSum += angle;
                }

                // The bearing comes from the locked angle and the summed turn; e.g. a lock of 90
                // with changes 5 and 3 passes 90 and 8 to meanBearing.
                current.bearing = (float)Geometry.meanBearing(lockAngle, angleSum);
            }
        }
    }

    /**
     * 移除VDR角度变化缓存
     *
     * @param currTs 当前时间戳
     */
    public final void pruneVdrRecords(long currTs) {
        // Removes readings more than 15 older than currTs; e.g. at 200, readings at 184 or earlier
        // are removed.
        List<Reading> obsoleteOnes = new ArrayList<>();
        long dt = 0;
        for (Reading rr : vdrRecords) {
            dt =currTs - rr.getTimestamp();
            if ( dt > 15) {
                obsoleteOnes.add(rr);
            }
        }
        // The readings are collected first and removed together, not during the for-each loop over
        // the list.
        vdrRecords.removeAll(obsoleteOnes);
    }

}
