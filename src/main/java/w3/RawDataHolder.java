/*
 * Holds a list of NavRouteAvoidInterInfo records plus a flag saying whether setRawDataList ran
 * since the last clear or resetRawDataSet; every method locks the instance.
 */
package w3;

import androidx.annotation.Nullable;

import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;

import java.util.ArrayList;
import java.util.List;

public class RawDataHolder {
    public List<NavRouteAvoidInterInfo> rawDataList;
    public boolean rawDataSet;

    public RawDataHolder() {
        this.rawDataList = new ArrayList<>();
        this.rawDataSet = false;
    }

    public synchronized List<NavRouteAvoidInterInfo> getRawDataList() {
        // Returns the stored list itself, so callers share it with later clear calls.
        return this.rawDataList;
    }

    public synchronized boolean isRawDataSet() {
        return this.rawDataSet;
    }

    public synchronized void resetRawDataSet() {
        this.rawDataSet = false;
    }

    public synchronized void clear() {
        if (!CollectionsUtils.isEmpty(this.rawDataList)) {
            // Empties the list in place, which also empties any list a caller handed to
            // setRawDataList.
            this.rawDataList.clear();
        }
        this.rawDataSet = false;
    }

    public synchronized void setRawDataList(@Nullable List<NavRouteAvoidInterInfo> list) {
        this.rawDataList = list;
        this.rawDataSet = true;
    }
}
