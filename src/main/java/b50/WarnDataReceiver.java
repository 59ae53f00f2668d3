/*
 * Receives per-city warning data with its version; both warn checkers store all three values
 * unchanged.
 */
package b50;

import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;

import java.util.List;
import java.util.Map;

public interface WarnDataReceiver {
    void setWarnData(int cityId, String dataVersion, Map<String, List<DrivingWarnData>> warnData);
}
