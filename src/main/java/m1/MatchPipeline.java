/*
 * Re-scores a window of GPS observations against candidate links chosen by time, and tracks which
 * batches of locations are new. matchFrom picks where the window starts from a new location's time
 * and hands that index to runMatching. For each later observation, runMatching filters the links
 * by time and calls MatchScores in a fixed order: transition, then observation, then Viterbi. That
 * order matters because each Viterbi step reads the previous point's scores together with the
 * current point's two cost maps. pickEarliest keeps history as the last batch it accepted and
 * compares each new batch against it.
 */
package m1;

import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.VirtualLink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MatchPipeline {
    /**
     * Holds the last batch pickEarliest accepted; that call replaces the list with the caller's
     * own list object.
     */
    public List<NetLocation> history = null;
    
    public MatchPipeline(){
        this.history = new CopyOnWriteArrayList<>();
    }
    
    public void runMatching(List<GPSInternalWrapper> observations,
                            Map<String, VirtualLink> new_links, int target_idx){
        // Index k is always at least target_idx + 1, so k - 1 is a valid earlier point whenever
        // target_idx is not negative.
        for (int k = target_idx + 1; k < observations.size(); k++) {
            Map<String, VirtualLink> valid_prevlinks = new HashMap<>();
            Map<String, VirtualLink> valid_curlinks = new HashMap<>();
            for (Map.Entry<String, VirtualLink> entry : new_links.entrySet()) {
                // The window is strict, in timeStamp units: with an observation at 1000, a link
                // stamped 1059 passes and one stamped 1060 does not.
                if (Math.abs(observations.get(k-1).timeStamp - entry.getValue().timeStamp) < 60) {
                    valid_prevlinks.put(entry.getKey(), entry.getValue());
                }
                if (Math.abs(observations.get(k).timeStamp - entry.getValue().timeStamp) < 60) {
                    valid_curlinks.put(entry.getKey(), entry.getValue());
                }
            }
            // When either side has no link in the window, the point's old transitions are dropped
            // and updateViterbi falls back to observation costs only.
            if (valid_prevlinks.size() <= 0 || valid_curlinks.size() <= 0) {
                observations.get(k).transMatrix.clear();
            } else {
                MatchScores.buildTransition(observations, valid_prevlinks, valid_curlinks, k);
            }
            MatchScores.computeObservation(observations, valid_curlinks, k);
            MatchScores.updateViterbi(observations, k);
        }
    }


    public void matchFrom(List<GPSInternalWrapper> observations_,
                            Map<String, VirtualLink> new_links,
                            NetLocation observation
                            ){
        int target_idx = 0;
        // Scans from the newest observation backwards. With timestamps 100, 110, 120, 130 and a
        // new location at 145, the cutoff is 115, so target_idx becomes 1 and points 2 and 3 are
        // re-scored. If no point is older than the cutoff, target_idx stays 0.
        for (int k = observations_.size() - 1; k >= 0; k--) {
            // last observation older than the hold time
            long holdTime = 30L;
            if (observations_.get(k).timeStamp < (observation.getTimeStamp() - holdTime)) {
                target_idx = k;
                break;
            }
        }
        runMatching(observations_,new_links, target_idx);
    }

    /**
     * Returns the earliest of the given locations when any of them is new since the last call, else null.
     */
    public NetLocation pickEarliest(List<NetLocation> in){
        List<NetLocation> final_locations_ = new ArrayList<NetLocation>();

        if(in.size() == 0 || history==null){
            return null;
        }
        // A batch counts as new when at least one of its timestamps is absent from the previous
        // batch. Only timestamps are compared, not positions.
        Set<Long> oldGpsTimestamp = new HashSet<>();

        for (NetLocation gps: history){
            oldGpsTimestamp.add(gps.getTimeStamp());
        }
        int newGps = 0;
        for (NetLocation gps: in){
            if(!oldGpsTimestamp.contains(gps.getTimeStamp())){
                newGps++;
            }
        }
        if(newGps == 0){
            return null;
        }

        final_locations_.addAll(in);
        // The batch is only remembered once it has passed the newness check, so a repeated batch
        // never replaces history.
        history = in;

        if(final_locations_.size() == 0){
            return null;
        }

        // Ascending by timestamp, so min yields the location with the smallest timestamp in the
        // accepted batch.
        return Collections.min(final_locations_, new Comparator<NetLocation>() {
            @Override
            public int compare(NetLocation r1, NetLocation r2) {
                if (r1.getTimeStamp() > r2.getTimeStamp()){
                    return 1;
                }else if(r1.getTimeStamp() < r2.getTimeStamp()){
                    return -1;
                }else {
                    return 0;
                }
            }
          });
    }
}
