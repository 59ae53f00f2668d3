/*
 * Rates how trustworthy each stored GPS fix is by comparing it with nearby road links, the planned
 * route, the dead-reckoning heading and recent network fixes, then asks a native model for a
 * score. addNetLocation stores each network fix and attaches its nearest route-plan link at once.
 * estimateGps keeps only every third GPS fix, writes link distances onto it, evicts entries older
 * than the window and builds a 27-value feature array from both histories. The two copy-on-write
 * lists are the only shared state: the calc methods write features onto their newest entries, and
 * computeQuality then reads them. One shared instance is reached through getInstance.
 */
package k1;

import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.data_structure.LinkGeoPointGcj;
import com.didi.flp.data_structure.LocationWithQuality;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.QualityNL;
import com.didi.flp.data_structure.WifiMinDistWrapper;
import com.didi.flp.v2.JniUtils;
import com.didi.flp.v2.entity.InternalLocation;

import i1.CoordinateUtils;
import j1.LinkBriefIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GpsQualityEstimator {

    /**
     * Return codes of estimateGps; QUALITY_INVALID also covers fixes skipped by sampling and any
     * exception raised while estimating.
     */
    public static final int QUALITY_INVALID = -1;
    public static final int QUALITY_GOOD = 0;
    public static final int QUALITY_BAD = 1;
    /**
     * Age limit compared against differences of timeStamp values in evictExpired; with currentTime
     * 1000, an entry stamped 849 (age 151) is dropped while one stamped 850 (age 150) stays.
     */
    public final long windowMillis = 150; // history window

    /**
     * Counts calls to sampleLocation since the last stored fix; it cycles 1, 2, 3 after each call
     * and reset sets it back to 0.
     */
    public int sampleCounter = 0;

    /**
     * Stored GPS fixes in arrival order, newest last; computeQuality treats the last entry as the
     * fix being rated and walks backward for recent ones. Copy-on-write lists give each loop a
     * snapshot, so a loop can't fail because of concurrent appends.
     */
    public CopyOnWriteArrayList<LocationWithQuality> locationHistory;
    /**
     * Network fixes in arrival order, newest last, each carrying the route-plan link data that
     * calcWifiFeatures attached when it arrived.
     */
    public CopyOnWriteArrayList<QualityNL> netLocationHistory;

    /**
     * Creates an estimator with empty histories.
     */
    public GpsQualityEstimator() {
        locationHistory = new CopyOnWriteArrayList<>();
        netLocationHistory = new CopyOnWriteArrayList<>();
    }

    /**
     * Provides singleton instance of GpsQualityEstimator.
     */
    public static GpsQualityEstimator getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder class for singleton pattern.
     */
    public static class Holder {
        /**
         * The JVM initializes Holder once, on first use, so the shared instance is built on the
         * first getInstance call without explicit locking.
         */
        public static final GpsQualityEstimator INSTANCE = new GpsQualityEstimator();
    }

    /**
     * Remove location entries older than windowMillis.
     */
    public final void evictExpired(long currentTime) {
        // Entries to drop are collected first and removed afterwards, because iterators of a
        // CopyOnWriteArrayList don't support removal and each scan sees a snapshot of its list.
        List<LocationWithQuality> locToRemove = new ArrayList<>();
        List<QualityNL> nlToRemove = new ArrayList<>();

        for (LocationWithQuality loc : locationHistory) {
            // Only entries strictly older than the window are dropped; an entry stamped with
            // currentTime itself has age zero and stays, which lets computeQuality evict using the
            // newest fix's own time and still read that fix.
            if (currentTime - loc.timeStamp > windowMillis) {
                locToRemove.add(loc);
            }
        }
        for (QualityNL net : netLocationHistory) {
            if (currentTime - net.timeStamp > windowMillis) {
                nlToRemove.add(net);
            }
        }

        locationHistory.removeAll(locToRemove);
        netLocationHistory.removeAll(nlToRemove);
    }

    /**
     * Reset estimator for a new session.
     */
    public void reset() {
        locationHistory.clear();
        netLocationHistory.clear();
        // Zeroing the counter makes the next fix passed to sampleLocation the one that is stored.
        sampleCounter = 0;
    }

    /**
     * Force the last outputted location to be marked as good.
     */
    public void markLastGood() {
        if (locationHistory != null && locationHistory.size() > 0) {
            LocationWithQuality lastLoc = locationHistory.get(locationHistory.size() - 1);
            // Changes the entry in place; the following set writes the same object back into the
            // last slot.
            lastLoc.qualityOut = QUALITY_GOOD;
            locationHistory.set(locationHistory.size() - 1, lastLoc);
        }
    }

    /**
     * Compute WiFi-related features from the latest net location.
     */
    public final void calcWifiFeatures() {
        int i = 0;
        try {
            // Nothing is computed until at least one network fix has arrived.
            if (netLocationHistory.size() <= 0) {
                return;
            }

            QualityNL lastNet = netLocationHistory.get(netLocationHistory.size() - 1);
            // Builds a search box of size 50 around the newest network fix in "gcj" coordinates
            // and asks a fresh LinkBriefIndex for links inside it; the fix's fields stay unchanged
            // when the box is null or no links come back.
            int[] bounds = CoordinateUtils.computeErrorBox(
                    lastNet.lon, lastNet.lat, 50, "gcj");
            if (bounds != null) {
                LinkBriefIndex linkBriefIndex = new LinkBriefIndex();
                LinkBrief[] briefs = linkBriefIndex.queryLinks(
                        bounds[0], bounds[1], bounds[2], bounds[3], 100L);

                if (briefs != null && briefs.length > 0) {
                    for (i = 0; i < briefs.length; i++) {
                        LinkBrief linkBrief = briefs[i];
                        // Only links flagged isRoutePlan are measured, so the stored value is the
                        // distance from the network fix to the nearest segment of the planned
                        // route.
                        if (linkBrief.isRoutePlan) {
                            WifiMinDistWrapper proj = CoordinateUtils.findNearestSegment(
                                    lastNet.lon, lastNet.lat, linkBrief);
                            // A stored -1 means no distance has been recorded yet, so the first
                            // route-plan link always wins and later ones replace it only when
                            // strictly closer. Example: distances 40, 25, 25 leave 25 from the
                            // second link.
                            if (lastNet.minDistPlanLinks == -1 ||
                                    (lastNet.minDistPlanLinks != -1 && proj.dist < lastNet.minDistPlanLinks)) {
                                lastNet.minDistPlanLinks = proj.dist;
                                lastNet.startProj = proj.startPorj;
                                lastNet.endProj = proj.endProj;
                                lastNet.projLon = proj.projLon;
                                lastNet.projLat = proj.projLat;
                            }
                        }
                    }
                }
            }
            // Writes the updated object back into the last slot of the network history.
            netLocationHistory.set(netLocationHistory.size() - 1, lastNet);

        } catch (Exception e) {
            // Any exception, including one from the link lookups, is logged and swallowed, so
            // addNetLocation never fails because of feature extraction.
            com.didi.flp.utils.FlpLogUtils.log(
                    "[FLP] --> GPSQualityEstimator.calcWifiFeatures(): " + e.toString());
        }
    }

    /**
     * Estimate GPS quality given a new InternalLocation.
     */
    public int estimateGps(InternalLocation loc) {
        int tmpQuality;
        // Two of every three calls are rejected by sampling and reported as QUALITY_INVALID
        // without touching either history.
        if (!sampleLocation(loc)) {
            return QUALITY_INVALID;
        }

        try {
            // Link features must be written onto the newest entry before computeQuality reads
            // them. computeQuality is passed that entry's own timestamp as the current time, so
            // every age is measured from the fix being rated.
            calcLinkFeatures();
            tmpQuality = computeQuality(locationHistory.get(locationHistory.size() - 1).timeStamp);
            // Stores the verdict on the fix itself, where markLastGood can later overwrite it.
            locationHistory.get(locationHistory.size() - 1).qualityOut = tmpQuality;
            return tmpQuality;
        } catch (Exception e) {
            // On an exception the fix stays in the history without a new verdict, and the caller
            // gets QUALITY_INVALID.
            com.didi.flp.utils.FlpLogUtils.log(
                    "[FLP] --> GPSQualityEstimator.estimateGPS(): " + e.toString());
        }
        return QUALITY_INVALID;
    }

    /**
     * Append new location to history at a fixed sample rate.
     */
    public final boolean sampleLocation(InternalLocation loc) {
        boolean isStored = false;
        // Stores on the 1st, 4th, 7th call and so on: a counter of 0 stores and resets, the
        // increment makes it 1, calls at 1 and 2 are skipped, and at 3 the modulo is 0 again.
        if (sampleCounter % 3 == 0) {
            locationHistory.add(new LocationWithQuality(loc));
            isStored = true;
            sampleCounter = 0;
        }
        sampleCounter++;
        return isStored;
    }

    /**
     * Add new network location to the history.
     */
    public void addNetLocation(NetLocation netLoc) {
        netLocationHistory.add(new QualityNL(netLoc));
        // Features are computed immediately, so every stored network fix already carries its
        // route-plan distance and segment when computeQuality reads it.
        calcWifiFeatures();
    }

    /**
     * Calculate distance/geometry-based features for the latest location.
     */
    public final void calcLinkFeatures() throws Exception {
        if (locationHistory.size() <= 0) {
            return;
        }

        LocationWithQuality lastLoc = locationHistory.get(locationHistory.size() - 1);
        // Same box and query as for network fixes, but here every returned link is scored, not
        // only route-plan ones; if the box can't be built the fix keeps whatever link fields it
        // was created with.
        int[] bounds = CoordinateUtils.computeErrorBox(
                lastLoc.lon, lastLoc.lat, 50, "gcj");
        if (bounds == null) return;

        LinkBriefIndex linkBriefIndex = new LinkBriefIndex();
        LinkBrief[] briefs = linkBriefIndex.queryLinks(
                bounds[0], bounds[1], bounds[2], bounds[3], 100L);

        if (briefs != null && briefs.length > 0) {
            // Holds the distance to every returned link, for the median taken after the loop.
            List<Float> distFeatures = new ArrayList<>();
            // Both trackers start below any finite score, so the first link always sets them; a
            // higher score means a better match.
            float tmpMinScoreAllLinks = -Float.MAX_VALUE, tmpMinScorePlanLinks = -Float.MAX_VALUE;

            for (LinkBrief linkBrief : briefs) {
                float score;
                WifiMinDistWrapper proj = CoordinateUtils.findNearestSegment(
                        lastLoc.lon, lastLoc.lat, linkBrief);
                distFeatures.add(proj.dist);

                boolean intersect = CoordinateUtils.isProjectionAtEnd(linkBrief, lastLoc);
                // Base score is minus the distance divided by 30; a link 15 away starts at -0.5.
                score = (float) (-(proj.dist / 30.0));

                // -1 marks a missing segment bearing, and the heading comparisons below run only
                // when it was set.
                float planBearing = -1;
                if (proj.startPorj != null && proj.endProj != null) {
                    planBearing = (float) CoordinateUtils.bearingBetween(
                            proj.startPorj.lon, proj.startPorj.lat,
                            proj.endProj.lon, proj.endProj.lat);
                }

                float deviceVsProject = -1;
                if (planBearing >= 0) {
                    deviceVsProject = (float) CoordinateUtils.angleBetween(lastLoc.bearing, planBearing);
                }

                float vdrDeviceVsProject = -1;
                // The dead-reckoning angle is compared only when vdrBearingSrc is nonzero and
                // vdrAngle is non-negative.
                if (lastLoc.vdrBearingSrc != 0
                        && lastLoc.vdrAngle >= 0 && planBearing >= 0) {
                    vdrDeviceVsProject = (float) CoordinateUtils.angleBetween(lastLoc.vdrAngle, planBearing);
                }

                // Above speed 1.39 with a valid GPS bearing the GPS heading is used, otherwise the
                // dead-reckoning heading when available. The negative score is multiplied by (1 +
                // mismatch in radians) cubed: no mismatch keeps -0.5, while a mismatch of one
                // radian (about 57.3°) turns -0.5 into -4.0.
                if (lastLoc.speed > 1.39 && lastLoc.bearing >= 0 && deviceVsProject >= 0) {
                    score *= Math.pow(1 + Math.toRadians(deviceVsProject), 3);
                } else if (vdrDeviceVsProject >= 0) {
                    score *= Math.pow(1 + Math.toRadians(vdrDeviceVsProject), 3);
                }

                if (proj.dist < Float.MAX_VALUE) {
                    if (intersect) {
                        // When isProjectionAtEnd reports true the score drops by a further ln 0.8,
                        // about 0.223, so -0.5 becomes about -0.723.
                        score += Math.log(0.8);
                    }
                }

                // The strict comparison keeps the first of equally scored links. The recorded
                // distance belongs to the best-scored link, which need not be the nearest one.
                if (score > tmpMinScoreAllLinks) {
                    lastLoc.minDistAllLinks = proj.dist;
                    tmpMinScoreAllLinks = score;
                }

                // Plan-link distance, projection point and segment ends all come from the
                // best-scored route-plan link; they keep their previous values when none of the
                // returned links is a route-plan link.
                if (linkBrief.isRoutePlan && score > tmpMinScorePlanLinks) {
                    lastLoc.minDistPlanLinks = proj.dist;
                    lastLoc.planLinkProjX = proj.projLon;
                    lastLoc.planLinkProjY = proj.projLat;
                    lastLoc.startProj = proj.startPorj;
                    lastLoc.endProj = proj.endProj;
                    tmpMinScorePlanLinks = score;
                }
            }

            Collections.sort(distFeatures);
            if (distFeatures.size() > 0) {
                // Takes the sorted distance at index floor(size × 0.5): for 5 links index 2, the
                // middle one; for 4 links also index 2, the upper of the two middle values.
                lastLoc.percentDist50 = distFeatures.get((int) (distFeatures.size() * 0.5));
            }
        }
        locationHistory.set(locationHistory.size() - 1, lastLoc);
    }

    /**
     * Compute quality for the latest location using the native predictor.
     */
    public final int computeQuality(long currentTime) throws Exception {
        // Removes expired entries from both histories before any feature is built; the newest fix
        // has age zero here and survives.
        evictExpired(currentTime);

        // Direct return condition
        if (netLocationHistory.size() >= 1 ||
                !(locationHistory.get(locationHistory.size() - 1).minDistAllLinks < 0)) {
            // Feature collection
            List<QualityNL> closeNetworkLocs = new ArrayList<>();
            // Walks network fixes newest first, keeping those younger than 120; each further one
            // must lie within 2000 of the previously kept one. Index 0 is thus the newest recent
            // fix and index 1 the next that chains to it. Example: if the fix at age 50 is 2500
            // from the one at age 10, it is skipped and the one at age 90 is compared with the
            // age-10 fix.
            for (int i = netLocationHistory.size() - 1; i >= 0; i--) {
                QualityNL net = netLocationHistory.get(i);
                if (currentTime - net.timeStamp < 120) {
                    if (closeNetworkLocs.size() == 0) {
                        closeNetworkLocs.add(net);
                    } else {
                        double dist = CoordinateUtils.planarDistance(
                                net.lon, net.lat,
                                closeNetworkLocs.get(closeNetworkLocs.size() - 1).lon,
                                closeNetworkLocs.get(closeNetworkLocs.size() - 1).lat);
                        if (dist <= 2000) {
                            closeNetworkLocs.add(net);
                        }
                    }
                }
            }

            float minPlanLinkDist2NetLoc = -1;
            // Needs two kept network fixes with at least one route-plan distance set; the larger
            // of the two is used, so 30 and -1 give 30.
            if (closeNetworkLocs.size() >= 2 &&
                    !(closeNetworkLocs.get(0).minDistPlanLinks == -1 &&
                            closeNetworkLocs.get(1).minDistPlanLinks == -1)) {
                minPlanLinkDist2NetLoc = Math.max(
                        closeNetworkLocs.get(0).minDistPlanLinks,
                        closeNetworkLocs.get(1).minDistPlanLinks);
            }

            float lastNetLocDistance = -1;
            LocationWithQuality lastLoc = locationHistory.get(locationHistory.size() - 1);
            // With exactly one kept network fix, the feature is the plain distance from the newest
            // GPS fix to it.
            if (closeNetworkLocs.size() == 1) {
                lastNetLocDistance = (float) CoordinateUtils.planarDistance(
                        lastLoc.lon, lastLoc.lat,
                        closeNetworkLocs.get(0).lon, closeNetworkLocs.get(0).lat);
            } else if (closeNetworkLocs.size() > 1) {
                int prevLocIndex = locationHistory.size() - 1;
                // The downward scan never stops early, so the last assignment wins: prevLocIndex
                // ends as the lowest index whose timestamp is not before the second network fix,
                // or stays at the newest index when none qualifies.
                for (int i = locationHistory.size() - 2; i >= 0; i--) {
                    if (i < locationHistory.size() && locationHistory.get(i).timeStamp -
                            closeNetworkLocs.get(1).timeStamp >= 0) {
                        prevLocIndex = i;
                    }
                }
                // When the GPS track from that earlier fix to the newest one heads within 20° of
                // the direction from the second to the first network fix, the newest fix is
                // projected onto the line through both network fixes and the distance from that
                // projection to the nearer of them is used. Otherwise, and when no earlier fix was
                // found, the plain distance to the newest network fix is used.
                if (prevLocIndex != locationHistory.size() - 1) {
                    float direction = (float) CoordinateUtils.bearingBetween(
                            closeNetworkLocs.get(1).lon, closeNetworkLocs.get(1).lat,
                            closeNetworkLocs.get(0).lon, closeNetworkLocs.get(0).lat);
                    float lastDirection = (float) CoordinateUtils.bearingBetween(
                            locationHistory.get(prevLocIndex).lon,
                            locationHistory.get(prevLocIndex).lat,
                            lastLoc.lon, lastLoc.lat);
                    if ((float) CoordinateUtils.angleBetween(direction, lastDirection) <= 20) {
                        double[] projectPoint = CoordinateUtils.projectOntoLine(
                                closeNetworkLocs.get(0).lon, closeNetworkLocs.get(0).lat,
                                closeNetworkLocs.get(1).lon, closeNetworkLocs.get(1).lat,
                                lastLoc.lon, lastLoc.lat);
                        float dist1 = (float) CoordinateUtils.planarDistance(
                                closeNetworkLocs.get(0).lon, closeNetworkLocs.get(0).lat,
                                projectPoint[0], projectPoint[1]);
                        float dist2 = (float) CoordinateUtils.planarDistance(
                                closeNetworkLocs.get(1).lon, closeNetworkLocs.get(1).lat,
                                projectPoint[0], projectPoint[1]);
                        lastNetLocDistance = Math.min(dist1, dist2);
                    } else {
                        lastNetLocDistance = (float) CoordinateUtils.planarDistance(
                                lastLoc.lon, lastLoc.lat,
                                closeNetworkLocs.get(0).lon, closeNetworkLocs.get(0).lat);
                    }
                } else {
                    lastNetLocDistance = (float) CoordinateUtils.planarDistance(
                            lastLoc.lon, lastLoc.lat,
                            closeNetworkLocs.get(0).lon, closeNetworkLocs.get(0).lat);
                }
            }

            List<LocationWithQuality> recentLocs = new ArrayList<>();
            // Collects stored fixes younger than 15, newest first, stopping at the first older
            // one; the newest fix is always included because its age is zero.
            for (int i = locationHistory.size() - 1; i >= 0; i--) {
                if (currentTime - locationHistory.get(i).timeStamp < 15) {
                    recentLocs.add(locationHistory.get(i));
                } else {
                    break;
                }
            }

            float recentLocsMinDistPlanAllLinks = -1, recentLocsMinDistAllLinks = -1,
                    recentLocsMinDist2NetLoc = -1;
            if (closeNetworkLocs.size() > 0) {
                float minDist = Float.MAX_VALUE;
                LocationWithQuality closestLocWithQuality = null;
                // Finds the recent fix closest to the newest network fix and takes its two link
                // distances and that distance as features 6 to 8; all three stay -1 when no
                // network fix was kept.
                for (int i = 0; i < recentLocs.size(); i++) {
                    float dist = (float) CoordinateUtils.planarDistance(
                            recentLocs.get(i).lon, recentLocs.get(i).lat,
                            closeNetworkLocs.get(0).lon, closeNetworkLocs.get(0).lat);
                    if (dist < minDist) {
                        minDist = dist;
                        closestLocWithQuality = recentLocs.get(i);
                    }
                }
                if (closestLocWithQuality != null) {
                    recentLocsMinDistPlanAllLinks = closestLocWithQuality.minDistPlanLinks;
                    recentLocsMinDistAllLinks = closestLocWithQuality.minDistAllLinks;
                    recentLocsMinDist2NetLoc = minDist;
                }
            }

            // Bearing consistency of the last three recent projections
            float projectDirectionDeviation45 = -1;
            if (recentLocs.size() >= 3) {
                LocationWithQuality l0 = recentLocs.get(0);
                LocationWithQuality l1 = recentLocs.get(1);
                LocationWithQuality l2 = recentLocs.get(2);
                // Requires three recent fixes with non-negative plan-link projections and a newest
                // vdrAngleChange other than 361. The turn between the two projection steps, oldest
                // to middle and middle to newest, is then compared with that vdrAngleChange.
                if (l0.planLinkProjX >= 0 && l0.planLinkProjY >= 0 &&
                        l1.planLinkProjX >= 0 && l1.planLinkProjY >= 0 &&
                        l2.planLinkProjX >= 0 && l2.planLinkProjY >= 0 &&
                        l0.vdrAngleChange != 361) {
                    float proj01_direction = (float) CoordinateUtils.bearingBetween(
                            l1.planLinkProjX, l1.planLinkProjY, l0.planLinkProjX, l0.planLinkProjY);
                    float proj12_direction = (float) CoordinateUtils.bearingBetween(
                            l2.planLinkProjX, l2.planLinkProjY, l1.planLinkProjX, l1.planLinkProjY);
                    float projectDeviation = (float) CoordinateUtils.angleBetween(
                            (float) CoordinateUtils.angleDiff(proj12_direction, proj01_direction),
                            l0.vdrAngleChange);
                    projectDirectionDeviation45 = projectDeviation;
                }
            }

            float maxDistBias13s = -1, biasMaxMinusMin = -1;
            List<Float> bias = new ArrayList<>();
            List<Float> directionDeviation = new ArrayList<>();
            // For each pair of consecutive recent fixes that both have projections, records how
            // far the raw step differs from the projected step in length and in heading.
            for (int i = 0; i < recentLocs.size() - 1; i++) {
                LocationWithQuality l1 = recentLocs.get(i);
                LocationWithQuality l2 = recentLocs.get(i + 1);
                if (l1.planLinkProjX >= 0 && l1.planLinkProjY >= 0 &&
                        l2.planLinkProjX >= 0 && l2.planLinkProjY >= 0) {
                    float distBiasPart = (float) CoordinateUtils.planarDistance(
                            l1.lon, l1.lat, l2.lon, l2.lat);
                    float distBiasProjects = (float) CoordinateUtils.planarDistance(
                            l1.planLinkProjX, l1.planLinkProjY, l2.planLinkProjX, l2.planLinkProjY);
                    float dirBiasPart = (float) CoordinateUtils.bearingBetween(
                            l1.lon, l1.lat, l2.lon, l2.lat);
                    float dirBiasProject = (float) CoordinateUtils.bearingBetween(
                            l1.planLinkProjX, l1.planLinkProjY, l2.planLinkProjX, l2.planLinkProjY);
                    bias.add(Math.abs(distBiasPart - distBiasProjects));
                    directionDeviation.add((float) CoordinateUtils.angleBetween(dirBiasPart, dirBiasProject));
                }
            }
            // Each feature is the spread, maximum minus minimum, of its list: length differences
            // 2, 5 and 3 give 3, and a single pair gives 0.
            if (bias.size() > 0) {
                maxDistBias13s = Collections.max(bias) - Collections.min(bias);
            }
            if (directionDeviation.size() > 0) {
                biasMaxMinusMin = Collections.max(directionDeviation) - Collections.min(directionDeviation);
            }

            // Locations closest in time to the two latest network locations
            List<LocationWithQuality> closeLoc2Net = new ArrayList<>();
            float lateralTraj40s = -1, lateralTraj80s = -1, projectDist40s = -1, projectDist80s = -1;
            if (closeNetworkLocs.size() >= 2) {
                // For each of the two newest kept network fixes, picks the stored fix closest to
                // it in time among those whose age is under 60; on ties the earlier entry in
                // history order is kept.
                for (int j = 0; j <= 1; j++) {
                    QualityNL net = closeNetworkLocs.get(j);
                    int minTimeDiff = Integer.MAX_VALUE;
                    LocationWithQuality curCloseLoc = null;
                    for (LocationWithQuality loc : locationHistory) {
                        int timeDiff = (int) Math.abs(loc.timeStamp - net.timeStamp);
                        if ((int) Math.abs(currentTime - loc.timeStamp) < 60 && timeDiff < minTimeDiff) {
                            minTimeDiff = timeDiff;
                            curCloseLoc = loc;
                        }
                    }
                    if (curCloseLoc != null) {
                        closeLoc2Net.add(curCloseLoc);
                    }
                }
                if (closeLoc2Net.size() >= 2) {
                    List<Float> distance2Traj = new ArrayList<>();
                    List<Float> projectDist2Traj = new ArrayList<>();
                    // Stored fixes other than the newest, stamped between the two matched fixes
                    // inclusive, contribute their perpendicular distance from the line through the
                    // two network fixes, plus their plan-link distance when non-negative. If the
                    // fix matched to the second network fix is stamped after the other one,
                    // nothing falls in range and the four features stay -1.
                    for (int i = 0; i < locationHistory.size() - 1; i++) {
                        LocationWithQuality loc = locationHistory.get(i);
                        if (loc.timeStamp >= closeLoc2Net.get(1).timeStamp &&
                                loc.timeStamp <= closeLoc2Net.get(0).timeStamp) {
                            float latitudinal = (float) CoordinateUtils.perpendicularDistance(
                                    closeNetworkLocs.get(0).lon, closeNetworkLocs.get(0).lat,
                                    closeNetworkLocs.get(1).lon, closeNetworkLocs.get(1).lat,
                                    loc.lon, loc.lat);
                            distance2Traj.add(latitudinal);
                            float pd = loc.minDistPlanLinks;
                            if (pd >= 0) {
                                projectDist2Traj.add(pd);
                            }
                        }
                    }
                    if (distance2Traj.size() > 0) {
                        Collections.sort(distance2Traj);
                        // Takes the sorted values at indexes floor(size × 0.5) and floor(size ×
                        // 0.8): for 5 values indexes 2 and 4, for a single value index 0 both
                        // times.
                        lateralTraj40s = distance2Traj.get((int) (distance2Traj.size() * 0.5));
                        lateralTraj80s = distance2Traj.get((int) (distance2Traj.size() * 0.8));
                    }
                    if (projectDist2Traj.size() > 0) {
                        Collections.sort(projectDist2Traj);
                        projectDist40s = projectDist2Traj.get((int) (projectDist2Traj.size() * 0.5));
                        projectDist80s = projectDist2Traj.get((int) (projectDist2Traj.size() * 0.8));
                    }
                }
            }

            float absVdrDevice = -1;
            // Needs a non-negative vdrAngle and a GPS bearing above 0.
            if (lastLoc.vdrAngle >= 0 && lastLoc.bearing > 0) {
                absVdrDevice = (float) CoordinateUtils.angleBetween(lastLoc.bearing, lastLoc.vdrAngle);
            }

            float lastLocDist2NetLoc = -1, directionDeviation3s = -1, vdrAngleDeviation = -1,
                    distance3s = -1, speedDeviation3s = -1;
            if (locationHistory.size() >= 2) {
                LocationWithQuality lastTimeStampLoc = locationHistory.get(locationHistory.size() - 2);
                // The previous stored fix is used only when younger than 15; otherwise the five
                // features below stay -1.
                if (currentTime - lastTimeStampLoc.timeStamp >= 15) {
                    lastTimeStampLoc = null;
                }
                if (lastTimeStampLoc != null && closeNetworkLocs.size() >= 1) {
                    // Distance of the newest network fix from the line through the previous and
                    // the newest GPS fixes.
                    lastLocDist2NetLoc = (float) CoordinateUtils.perpendicularDistance(
                            lastTimeStampLoc.lon, lastTimeStampLoc.lat,
                            lastLoc.lon, lastLoc.lat,
                            closeNetworkLocs.get(0).lon, closeNetworkLocs.get(0).lat);
                }

                if (lastTimeStampLoc != null && lastTimeStampLoc.planLinkProjY >= 0 &&
                        lastTimeStampLoc.planLinkProjX >= 0 &&
                        lastLoc.planLinkProjX >= 0 && lastLoc.planLinkProjY >= 0) {
                    float projectDirection = (float) CoordinateUtils.bearingBetween(
                            lastTimeStampLoc.planLinkProjX, lastTimeStampLoc.planLinkProjY,
                            lastLoc.planLinkProjX, lastLoc.planLinkProjY);
                    float actualDirection = (float) CoordinateUtils.bearingBetween(
                            lastTimeStampLoc.lon, lastTimeStampLoc.lat, lastLoc.lon, lastLoc.lat);
                    directionDeviation3s = (float) CoordinateUtils.angleBetween(projectDirection, actualDirection);
                }

                if (lastTimeStampLoc != null && lastLoc.vdrAngle >= 0) {
                    float positionDirection = (float) CoordinateUtils.bearingBetween(
                            lastTimeStampLoc.lon, lastTimeStampLoc.lat, lastLoc.lon, lastLoc.lat);
                    vdrAngleDeviation = (float) CoordinateUtils.angleBetween(positionDirection, lastLoc.vdrAngle);
                }

                if (lastTimeStampLoc != null) {
                    distance3s = (float) CoordinateUtils.planarDistance(
                            lastTimeStampLoc.lon, lastTimeStampLoc.lat, lastLoc.lon, lastLoc.lat);
                    // The reported speed is compared with the distance between the two fixes
                    // divided by their timestamp difference, skipped when that difference isn't
                    // positive so it never divides by zero. Example: 20 apart over 4 gives 5, and
                    // a reported speed of 6 yields 1.
                    float dTime = (lastLoc.timeStamp - lastTimeStampLoc.timeStamp);
                    if (dTime > 0) {
                        float speed = distance3s / dTime;
                        speedDeviation3s = lastLoc.speed - speed;
                    }
                }
            }

            float lastNetLocDist2NetLine = -1;
            if (closeNetworkLocs.size() > 1) {
                lastNetLocDist2NetLine = (float) CoordinateUtils.perpendicularDistance(
                        closeNetworkLocs.get(0).lon, closeNetworkLocs.get(0).lat,
                        closeNetworkLocs.get(1).lon, closeNetworkLocs.get(1).lat,
                        lastLoc.lon, lastLoc.lat);
            }

            float distLastLoc2NetPlanProj = -1, distLastLoc2NetLoc = -1, distLastProj2NetLoc = -1;
            // Uses the route-plan segment attached to the newest network fix. Only when the newest
            // GPS fix's vdrAngle is within 30° of that segment's bearing are the fix and its own
            // projection measured against the segment's line.
            if (closeNetworkLocs.size() > 0 &&
                    closeNetworkLocs.get(0).startProj != null &&
                    closeNetworkLocs.get(0).endProj != null) {
                LinkGeoPointGcj startPoint = closeNetworkLocs.get(0).startProj;
                LinkGeoPointGcj endPoint = closeNetworkLocs.get(0).endProj;
                float lastNetLocBearing = (float) CoordinateUtils.bearingBetween(
                        startPoint.lon, startPoint.lat, endPoint.lon, endPoint.lat);
                float curPosVdrBearing = lastLoc.vdrAngle;
                if (curPosVdrBearing >= 0 &&
                        CoordinateUtils.angleBetween(lastNetLocBearing, curPosVdrBearing) <= 30) {
                    distLastLoc2NetPlanProj = (float) CoordinateUtils.perpendicularDistance(
                            startPoint.lon, startPoint.lat, endPoint.lon, endPoint.lat,
                            lastLoc.lon, lastLoc.lat);
                    if (lastLoc.planLinkProjX >= 0 && lastLoc.planLinkProjY >= 0) {
                        distLastProj2NetLoc = (float) CoordinateUtils.perpendicularDistance(
                                startPoint.lon, startPoint.lat, endPoint.lon, endPoint.lat,
                                lastLoc.planLinkProjX, lastLoc.planLinkProjY);
                    }
                }
            }

            float distNetLocPlanProj = -1;
            if (closeNetworkLocs.size() > 0) {
                QualityNL firstNet = closeNetworkLocs.get(0);
                // Copies the network fix's route-plan distance, then measures the network fix from
                // the line of the newest GPS fix's own plan segment when that segment exists.
                distNetLocPlanProj = firstNet.minDistPlanLinks;
                if (lastLoc.startProj != null && lastLoc.endProj != null) {
                    distLastLoc2NetLoc = (float) CoordinateUtils.perpendicularDistance(
                            lastLoc.startProj.lon, lastLoc.startProj.lat,
                            lastLoc.endProj.lon, lastLoc.endProj.lat,
                            firstNet.lon, firstNet.lat);
                }
            }

            // Position is the only link between a value and its slot in the array sent to the
            // native predictor, so adding or reordering entries shifts every later slot. Each
            // feature computed in this method defaults to -1 when its inputs were missing.
            float[] features = {
                    lastLoc.minDistAllLinks,        // 1
                    lastLoc.minDistPlanLinks,       // 2
                    lastLoc.percentDist50,          // 3
                    lastNetLocDist2NetLine,         // 4
                    lastLocDist2NetLoc,             // 5
                    recentLocsMinDistAllLinks,      // 6
                    recentLocsMinDistPlanAllLinks,  // 7
                    recentLocsMinDist2NetLoc,       // 8
                    minPlanLinkDist2NetLoc,         // 9
                    directionDeviation3s,           // 10
                    absVdrDevice,                   // 11
                    vdrAngleDeviation,              // 12
                    distance3s,                     // 13
                    speedDeviation3s,               // 14
                    lastLoc.speed,                  // 15
                    lastNetLocDistance,             // 16
                    lateralTraj40s,                 // 17
                    lateralTraj80s,                 // 18
                    projectDist40s,                 // 19
                    projectDist80s,                 // 20
                    distLastLoc2NetPlanProj,        // 21
                    distNetLocPlanProj,             // 22
                    distLastProj2NetLoc,            // 23
                    distLastLoc2NetLoc,             // 24
                    projectDirectionDeviation45,    // 25
                    maxDistBias13s,                 // 26
                    biasMaxMinusMin                 // 27
            };

            float result = 0;
            try {
                // Any Throwable from the native call is swallowed and leaves result at 0, which
                // reports the fix as good.
                result = JniUtils.predictQuality(features);
            } catch (Throwable ignored) {}
            // Scores above 0.7 mark the fix bad; exactly 0.7 still counts as good.
            if (result > 0.7) {
                return QUALITY_BAD;
            }
            return QUALITY_GOOD;
        }
        // Reached only when there are no network fixes and the newest fix's minDistAllLinks is
        // negative; the fix is then reported good without calling the model.
        return QUALITY_GOOD;
    }
}
