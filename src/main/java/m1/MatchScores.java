/*
 * Scores GPS points against candidate links as costs, which are negative logs where lower is
 * better, and combines them in Viterbi fashion. computeObservation fills a point's obsMatrix keyed
 * by link, and buildTransition fills its transMatrix keyed by previous link, then current link.
 * Both skip keys already present, so rerunning over the same points reuses earlier costs.
 * updateViterbi then adds the cheapest previous total plus transition to each observation cost and
 * stores the sum in viterbi. applyViterbi does similar work over the underscore-suffixed
 * Long-keyed maps, while transProbabilities and computeObsScore pass link data and a feature
 * vector to JniUtils native code and turn failures into null or a cost of 10.
 */
package m1;

import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.data_structure.LinkGeoPoint;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.Point2Link;
import com.didi.flp.data_structure.VirtualLink;
import com.didi.flp.v2.JniUtils;
import i1.CoordinateUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class MatchScores {

    /**
     * Fills the observation cost of every candidate link for the point at index.
     */
    public static void computeObservation(List<GPSInternalWrapper> GPS, Map<String, VirtualLink> cur_links, int index) {
        // An index at or past the end is ignored, and the point's matrices are left untouched.
        if(index < GPS.size()){
            // most recent earlier point moving faster than 2, else the first point
            int navIndex = 0;
            for (int i = index - 1; i >= 0; i--) {
                if (GPS.get(i).speed > 2) {
                    navIndex = i;
                    break;
                }
                navIndex = 0;
            }

            GPSInternalWrapper readcor = GPS.get(index);
            // The map is created once per point and kept across calls, so it also serves as a
            // cache of earlier costs.
            if (readcor.obsMatrix == null) {
                readcor.obsMatrix = new ConcurrentHashMap<>();
            }

            // observation cost of every current candidate link
            for (Map.Entry<String, VirtualLink> entry : cur_links.entrySet()) {
                    // Links already scored for this point are skipped, so a rerun from matchFrom
                    // over the same window keeps the first cost computed for each link name.
                    if (readcor.obsMatrix.containsKey(entry.getKey()) == false) {
                        String link_name = entry.getKey();
                        VirtualLink link = entry.getValue();
                        // distance
                        double[] res = CoordinateUtils.clampProjectOntoSegment(link.sNode.getLon(), link.sNode.getLat(), link.eNode.getLon(), link.eNode.getLat(), readcor.lon, readcor.lat);
                        // mean_dis is the planar distance from the fix to the point
                        // clampProjectOntoSegment returns for the link's sNode–eNode segment.
                        double mean_dis = CoordinateUtils.planarDistance(res[0], res[1], readcor.lon, readcor.lat);
                        // if in the same link
                        double in_same_link = 0.8d;
                        if (CoordinateUtils.isWithinLinkAngles(readcor, link)) {
                            in_same_link = 1.0;
                        }
                        // angle
                        double angle_kal;
                        // With at least two points the heading comes from the track itself: from
                        // the previous point when moving faster than 2, else from the last point
                        // that was. At index 0 there is no previous point, so the heading is taken
                        // as from the point at navIndex.
                        if (GPS.size() > 1) {
                            double temp;
                            if (GPS.get(index).speed > 2 && index > 0) {
                                temp = CoordinateUtils.bearingBetween(GPS.get(index - 1).lon, GPS.get(index - 1).lat, GPS.get(index).lon, GPS.get(index).lat);
                            } else {
                                temp = CoordinateUtils.bearingBetween(GPS.get(navIndex).lon, GPS.get(navIndex).lat, GPS.get(index).lon, GPS.get(index).lat);
                            }
                            angle_kal = temp;
                        } else {
                            angle_kal = GPS.get(index).bearing;
                        }

                        // A negative track heading falls back to the fix's reported bearing.
                        if(angle_kal<0){
                            angle_kal = GPS.get(index).bearing;
                        }

                        // angle
                        double s = CoordinateUtils.angleBetween(link.direction,angle_kal);
                        double ss = CoordinateUtils.angleBetween(link.direction,readcor.bearing);
                        // weight rises linearly from 0 at speed 0 to 2 at speed 10 and stays at 2
                        // above that; speed 4 gives 0.8.
                        double weight = readcor.speed <= 10 ? readcor.speed / 5.0 : 2.0;
                        // The distance term decays slowly: 120 gives exp(-0.1) ≈ 0.905, and 1200
                        // gives exp(-1) ≈ 0.368.
                        double obs_score = Math.exp((mean_dis / 120) * (-0.1));
                        obs_score = obs_score * in_same_link;
                        // The three term weights 0.6, 0.4·(1 − w/2) and 0.4·w/2 always sum to 1,
                        // so speed shifts trust from track heading to reported bearing. At w = 0
                        // both angle terms are the constant exp(-0.1), since any power 0 is 1.
                        // Example: mean_dis 120 on the same link, speed 10 (w = 2) and ss = 5 make
                        // each used term 0.905, so the cost is −ln(0.905) = 0.1.
                        float obs_cost = (float) (-Math.log(0.6 * obs_score + (1.0 - weight / 2.0) * 0.4 * Math.exp((Math.pow(s / 5.0, weight) * (-0.1)))
                                + weight * 0.4 / 2.0 * Math.exp((Math.pow(ss / 5.0, weight) * (-0.1)))));
                        // track
                        readcor.obsMatrix.put(link_name, obs_cost);
                    }
                }
                // Writes back the same object read above; the changes were already made in place.
                GPS.set(index, readcor);
        }

    }


    public static void buildTransition(List<GPSInternalWrapper> GPS, Map<String, VirtualLink> last_links,
                                    Map<String, VirtualLink> cur_links, int index) {
        if(index < GPS.size()){
            GPSInternalWrapper readcor = GPS.get(index);
            if (readcor.transMatrix == null) {
                readcor.transMatrix = new ConcurrentHashMap<>();
            }
            // Calculate the probable transition density from all previous links to every current one
            for (Map.Entry<String, VirtualLink> last_link_entry : last_links.entrySet()) {
                VirtualLink last_link = last_link_entry.getValue();
                if (readcor.transMatrix.containsKey(last_link_entry.getKey()) == false) {
                    readcor.transMatrix.put(last_link_entry.getKey(), new ConcurrentHashMap<String, Float>());
                }
                for (Map.Entry<String, VirtualLink> cur_link_entry : cur_links.entrySet()) {
                    // Pairs already scored are skipped, so costs from an earlier run over this
                    // point are kept.
                    if (readcor.transMatrix.get(last_link_entry.getKey()).containsKey(cur_link_entry.getKey())) {
                        continue;
                    }
                    VirtualLink cur_link = cur_link_entry.getValue();

                    Map<String, Float> kv = readcor.transMatrix.get(last_link_entry.getKey());
                    if (cur_link_entry.getKey().equals(last_link_entry.getKey())) {
                        kv.put(cur_link_entry.getKey(), 0.0f);
                        readcor.transMatrix.put(last_link_entry.getKey(), kv);
                    }

                    // projection onto the previous link
                    double[] link1_point = CoordinateUtils.projectOntoLine(last_link.sNode.getLon(), last_link.sNode.getLat(), last_link.eNode.getLon(), last_link.eNode.getLat(),
                            readcor.lon, readcor.lat);

                    // projection onto the current link
                    double[] link2_point = CoordinateUtils.projectOntoLine(cur_link.sNode.getLon(), cur_link.sNode.getLat(), cur_link.eNode.getLon(), cur_link.eNode.getLat(),
                            readcor.lon, readcor.lat);

                    double dis = CoordinateUtils.planarDistance(link1_point[0], link1_point[1], link2_point[0], link2_point[1]);
                    // ang_diff compares how far each link deviates from locDirection. Two links
                    // deviating equally score 0 even if they point in different directions.
                    double ang_diff = Math.abs(CoordinateUtils.angleBetween(readcor.locDirection, last_link.direction) - CoordinateUtils.angleBetween(readcor.locDirection, cur_link.direction));

                    // loss
                    double dis_score = Math.exp((-dis) / 100);
                    double ang_score = Math.exp((-ang_diff) / 80);
                    // time
                    long ts1, ts2;
                    // Each link's time comes from its start node when that node's timestamp is
                    // valid, else from its end node.
                    if (last_link.sNode.tsIsValid()) {
                        ts1 = last_link.sNode.getTimeStamp();
                    } else {
                        ts1 = last_link.eNode.getTimeStamp();
                    }
                    if (cur_link.sNode.tsIsValid()) {
                        ts2 = cur_link.sNode.getTimeStamp();
                    } else {
                        ts2 = cur_link.eNode.getTimeStamp();
                    }
                    long deta_time = ts2 - ts1;
                    // sanity check
                    float u_score = (deta_time < 0) ? (float) Math.exp(deta_time / 3.0) : 1.0f;
                    // The weights sum to 1 and each score lies in (0, 1], so the cost below is
                    // never negative. With dis 0, ang_diff 0 and a gap of −3, kd is 0.3 + 0.2 +
                    // 0.184 = 0.684, giving a cost of 0.38.
                    double kd_score_ = 0.3 * dis_score + 0.2 * ang_score + 0.5 * u_score;

                    Float dis_score_ = (float) -Math.log(kd_score_);
                    kv.put(cur_link_entry.getKey(), dis_score_);
                    readcor.transMatrix.put(last_link_entry.getKey(), kv);
                }
            }
            GPS.set(index, readcor);
        }

    }


    public static void applyViterbi(GPSInternalWrapper preObs, GPSInternalWrapper curObs) {
        // Without transitions a point's score is its observation cost; viterbi_ then refers to the
        // very same map as obsMatrix_.
        if (curObs.transMatrix_ == null) {
            curObs.viterbi_ = curObs.obsMatrix_;
            return;
        }
        // get links
        if (curObs.transMatrix_.size() == 0) {
            curObs.viterbi_ = curObs.obsMatrix_;
            return;
        } else {
            // Unlike transMatrix, the outer key here is the current link and the inner keys are
            // previous links, looked up in preObs.viterbi_.
            for (Map.Entry<Long, Map<Long, Float>> entry : curObs.transMatrix_.entrySet()) {
                float m_min = Float.MAX_VALUE;
                Iterator<Map.Entry<Long, Float>> iterator = entry.getValue().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, Float> trans = iterator.next();
                    // With no previous point or no previous scores every transition is skipped,
                    // m_min stays Float.MAX_VALUE and nothing is written for that link.
                    if (preObs == null) {
                        continue;
                    } else if (preObs.viterbi_ == null) {
                        continue;
                    } else {
                        if (preObs.viterbi_.containsKey(trans.getKey()) == false) {
                            continue;
                        }
                    }
                    float preScore = preObs.viterbi_.get(trans.getKey());
                    float m = preScore + trans.getValue();
                    if (m < m_min) {
                        m_min = m;
                    }
                }
                // add the current observation cost
                if (m_min != Float.MAX_VALUE) {
                    m_min += curObs.obsMatrix_.get(entry.getKey());
                    curObs.viterbi_.put(entry.getKey(), m_min);
                }          
            }
        }
    }

    public static int[][] transProbabilities(LinkBrief[] preLinkBrief, LinkBrief[] curLinkBrief, long[] preLinkId, long[] curLinkId) {

        int[][] trip_probability = null;
        // The native call receives the previous briefs first, then the current ones, in one array.
        LinkBrief[] linkBrief = new LinkBrief[preLinkBrief.length + curLinkBrief.length];
        System.arraycopy(preLinkBrief, 0, linkBrief, 0, preLinkBrief.length);
        System.arraycopy(curLinkBrief, 0, linkBrief, preLinkBrief.length, curLinkBrief.length);

        // Null id arrays skip the call, and the method returns null.
        if (preLinkId != null && curLinkId != null) {
            // Catching Throwable also covers Errors such as UnsatisfiedLinkError, so callers must
            // handle a null result.
            try {
                trip_probability = JniUtils.calcTransProbability(linkBrief, preLinkId, curLinkId);
            } catch (Throwable err) {
                // no probabilities when the native call fails
            }
        }

        return trip_probability;
    }

    /**
     * Observation cost of a candidate link from the native model; 10 when there is no usable score.
     */
    public static float computeObsScore(GPSInternalWrapper preInfo, GPSInternalWrapper info, Point2Link res, List<NetLocation> ori_tar_traces, LinkBrief link_brief_t, float prob_inside) {
        // 0.5 is never returned; every path below reassigns obs_score.
        float obs_score = 0.5f;
        if (res == null) {
            obs_score = 10.0f;
            return obs_score;
        }
        // Candidates farther than 400 get the fallback cost without calling the model.
        if (res.minDistGps > 400) {
            obs_score = 10.0f;
            return obs_score;
        }
        // These are one-hot flags for two specific kind values.
        float inputs_10 = link_brief_t.kind == 0x10000 ? 1 : 0;
        float inputs_11 = link_brief_t.kind == 0x400 ? 1 : 0;
        float inputs_7 = 0.0f;
        // inputs_7 is filled only for non-vertical results on links with at least two shape
        // points; otherwise it stays 0.
        if (res.notVertical) {
            if (link_brief_t.geoPreLinkCnt >= 2) {
                int j = link_brief_t.geoPreLinkCnt - 1;
                int k = link_brief_t.geoPreLinkCnt - 2;
                int pm = -1;
                // closeIndex 0 uses the first two shape points with a positive sign; otherwise the
                // last two are used with a negative sign.
                if (res.closeIndex == 0) {
                    j = 0; k = 1; pm = 1;
                }
                LinkGeoPoint link_geo_point = link_brief_t.geoPreLink[j];
                double[] trk1_params = CoordinateUtils.toLonLat(link_geo_point.lon, link_geo_point.lat);
                LinkGeoPoint link_geo_point0 = link_brief_t.geoPreLink[k];
                double[] trk0_params = CoordinateUtils.toLonLat(link_geo_point0.lon, link_geo_point0.lat);
                double trk1_trk0_angle = CoordinateUtils.angleBetween(
                        (float) CoordinateUtils.bearingBetween(trk1_params[0], trk1_params[1], info.lon, info.lat),
                        (float) CoordinateUtils.bearingBetween(trk0_params[0], trk0_params[1], trk1_params[0], trk1_params[1]));
                float dist = (float) CoordinateUtils.planarDistance(trk1_params[0], trk1_params[1], info.lon, info.lat);
                // This is the component of the offset from the end shape point along the link's
                // end direction. A distance of 20 at an angle of 60° gives 20 · 0.5 = 10, signed
                // −10 at the tail end.
                float featureAngle = (float) (pm * Math.abs(dist * Math.cos(Math.toRadians(trk1_trk0_angle))));
                inputs_7 = featureAngle;
            }
        }
        // dis is minDistGps scaled by 30, so 30 becomes 1.
        float dis = (float) (res.minDistGps / 30.0);
        float angle = (float) CoordinateUtils.angleBetween(info.bearing, res.lineDirection);
        float position_diff = dis;
        // Above speed 1.39 with a valid bearing, the heading error inflates the distance: dis 1 at
        // 30° (0.5236 rad) becomes 1.5236³ ≈ 3.54.
        if (info.speed > 1.39 && info.bearing >= 0) {
            position_diff = (float) (dis * Math.pow(1 + Math.toRadians(angle), 3));
        }
        float angle_diff = position_diff;
        // Adding −log(0.8) ≈ 0.223 raises the cost of a non-vertical match that is off the link.
        if (res.minDistGps > 0 && res.notVertical) {
            angle_diff -= Math.log(0.8);
        }
        float inputs_9 = position_diff;
        float inputs_8 = angle_diff;
        float inputs_6 = res.notVertical ? 1 : 0;
        // −1 marks a feature that could not be computed, because its inputs were missing or
        // negative.
        float inputs_0 = -1.0f;
        float inputs_1 = -1.0f;
        float inputs_23 = -1.0f;
        float inputs_24 = -1.0f;
        float inputs_25 = -1.0f;
        float inputs_20 = -1.0f;
        float inputs_21 = -1.0f;
        float inputs_22 = -1.0f;
        float inputs_19 = -1.0f;
        float inputs_12 = -1.0f;
        float inputs_13 = -1.0f;
        float inputs_14 = -1.0f;
        float inputs_15 = -1.0f;
        float inputs_16 = -1.0f;
        float inputs_17 = -1.0f; // bearing between the two latest traces
        float inputs_18 = -1.0f; // time between the latest trace and the fix

        // Negative directions mark unknown headings, so those features stay at −1.
        if (info.vdrAngle >= 0 && res.lineDirection >= 0) {
            inputs_0 = (float) CoordinateUtils.angleBetween(info.vdrAngle, res.lineDirection); // bearing link计算偏差角度;
        }
        if (info.locDirection > 0) {
            inputs_1 = (float) CoordinateUtils.angleBetween(info.locDirection, res.lineDirection); // bearing link计算偏差角度;
        }
        if (info.dists50 > 0) {
            inputs_23 = res.minDistGps / info.dists50;
        }
        if (info.dists80 > 0) {
            inputs_24 = res.minDistGps / info.dists80;
        }
        if (info.verticalDist50 > 0) {
            inputs_25 = res.minDistGps / info.verticalDist50;
        }
        // These features exist only when the point already has a matched link; inputs_22 measures
        // from the candidate's projection to the fused position.
        VirtualLink select_link = info.matchLink;
        if (select_link != null) {
            double angle_diff_link = 0.0;
            if (select_link.direction >= 0 && res.lineDirection >= 0) {
                angle_diff_link = (float) CoordinateUtils.angleBetween(select_link.direction, res.lineDirection);
            } else {
                angle_diff_link = -1.0;
            }
            inputs_20 = (float) angle_diff_link;

            angle_diff_link = CoordinateUtils.angleBetween(info.bearing, select_link.direction);
            inputs_21 = (float) angle_diff_link;

            double dist = CoordinateUtils.planarDistance(res.closeProjLon, res.closeProjLat, info.fusion_lon, info.fusion_lat);
            inputs_22 = (float) dist;
        }

        // The bearing runs from element 1 to element 0 of the trace list.
        if (ori_tar_traces.size() > 1) {
            NetLocation ori_tar_traces1 = ori_tar_traces.get(1);
            NetLocation ori_tar_traces0 = ori_tar_traces.get(0);
            inputs_17 = (float) CoordinateUtils.bearingBetween(ori_tar_traces1.getLon(), ori_tar_traces1.getLat(),
                    ori_tar_traces0.getLon(), ori_tar_traces0.getLat());
            if (inputs_17 >= 0 && res.lineDirection >= 0) {
                inputs_19 = (float) CoordinateUtils.angleBetween(inputs_17, res.lineDirection); // 区间计算方向
            }
        }

        // Features relative to element 0: distance and bearing to the candidate projection, and
        // bearing, distance and absolute time difference to the fix.
        if (ori_tar_traces.size() > 0) {
            NetLocation ori_tar_traces0 = ori_tar_traces.get(0);
            double dist = CoordinateUtils.planarDistance(ori_tar_traces0.getLon(), ori_tar_traces0.getLat(),
                    res.closeProjLon, res.closeProjLat);
            inputs_12 = (float) dist;
            dist = CoordinateUtils.bearingBetween(ori_tar_traces0.getLon(), ori_tar_traces0.getLat(),
                    res.closeProjLon, res.closeProjLat);
            inputs_13 = (float) dist;
            if (inputs_13 >= 0) {
                inputs_14 = (float) CoordinateUtils.angleBetween(inputs_13, res.lineDirection);
            }

            dist = CoordinateUtils.bearingBetween(ori_tar_traces0.getLon(), ori_tar_traces0.getLat(),
                    info.lon, info.lat);
            inputs_15 = (float) dist;

            dist = CoordinateUtils.planarDistance(ori_tar_traces0.getLon(), ori_tar_traces0.getLat(),
                    info.lon, info.lat);
            inputs_16 = (float) dist;

            inputs_18 = Math.abs(info.timeStamp - ori_tar_traces0.getTimeStamp());
        }

        float inputs_26 = link_brief_t.isRoutePlan ? 1 : 0;
        float inputs_28 = info.isContainMainSideRoad  ? 1 : 0;
        float inputs_27 = prob_inside;

        // The predictObs call sees only array positions, so each feature's slot is fixed by this
        // order (37 values), not by the variable suffixes. Reordering the array changes what the
        // model reads.
        float[] inputs = {info.speed, info.locDirection, info.isVdrAngle, res.lineDirection, res.minDistGps, angle, inputs_6, dis, inputs_9,
                inputs_8, inputs_22, inputs_20, inputs_21, inputs_17, inputs_12, inputs_13, inputs_15, inputs_19, info.dists50, info.dists80,
                info.angleDiffs50, info.angleDiffs80, inputs_0, inputs_1, inputs_23, inputs_24, inputs_14, inputs_26, inputs_27, inputs_28,
                inputs_7, info.verticalDist50, inputs_25, inputs_10, inputs_11, inputs_16, inputs_18};
        // A score s ≥ 0 becomes the cost −log(s): 1 gives 0, and 0.5 gives 0.69. A negative score
        // or a thrown error gives the fallback 10.
        try {
            float score = JniUtils.predictObs(inputs);
            if (score >= 0) {
                obs_score = (float) -Math.log(score);
            } else {
                obs_score = 10.0f;
            }
        } catch (Throwable err) {
            obs_score = 10.0f;
        }
        return obs_score;
    }

    public static void updateViterbi(List<GPSInternalWrapper> traces, int i) {
        // An index at or past the end is ignored.
        if(i < traces.size()){
            int count = i;
            GPSInternalWrapper cur_tra = traces.get(count);
            if(cur_tra.viterbi == null){
                cur_tra.viterbi = new ConcurrentHashMap<String, Float>();
            }
            // A single point has no predecessor, so its score is its observation cost. Assigning
            // the map itself makes viterbi and obsMatrix the same object.
            if(traces.size() <= 1){
                cur_tra.viterbi = cur_tra.obsMatrix;
                return;
            }
            // viterbi
            if (cur_tra.transMatrix == null || traces.get(count - 1).viterbi == null ) {
                cur_tra.viterbi = cur_tra.obsMatrix;
                return;
            }
            if (cur_tra.transMatrix.size() > 0 && traces.get(count - 1).viterbi.size() > 0
            ) {
                // Links already holding a viterbi score are skipped. If viterbi was earlier set to
                // obsMatrix itself, every key is already present and nothing is recomputed.
                for (Entry<String, Float> entry : cur_tra.obsMatrix.entrySet()) {
                    if (cur_tra.viterbi.containsKey(entry.getKey())){
                        continue;
                    }
                    float obs_cost = entry.getValue();
                    // :: k-1时刻的每一条link
                    float m_star = Float.MAX_VALUE;
                    for (Entry<String, Float> preEntry : traces.get(count - 1).viterbi.entrySet()) {
                        // 筛选出前一时刻与当前时刻存在关联的候选点
                        if (cur_tra.transMatrix.containsKey(preEntry.getKey()) == false || cur_tra.transMatrix.get(preEntry.getKey()).containsKey(entry.getKey()) == false) {
                            continue;
                        }
                        // The total for a previous link is its accumulated score plus the
                        // transition cost plus the current observation cost; the minimum over
                        // previous links is kept.
                        float link_score = preEntry.getValue() + cur_tra.transMatrix.get(preEntry.getKey()).get(entry.getKey()) + obs_cost;
                        m_star = Math.min(m_star, link_score);
                    }

                    // A current link that no scored previous link connects to is stored with
                    // Float.MAX_VALUE.
                    cur_tra.viterbi.put(entry.getKey(), m_star);

                }
            } else {
                // With an empty transition map or empty previous scores, the point falls back to
                // its observation costs.
                cur_tra.viterbi = cur_tra.obsMatrix;
            }
        }

    }
}
