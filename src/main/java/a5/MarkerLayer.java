/*
 * Contract for one map marker: get it, update it from info and state, apply state lists, set
 * visibility, destroy.
 */
package a5;

import com.didi.map.outer.model.Marker;

import java.util.List;

public interface MarkerLayer {

    /**
     * 获得标记
     */
    Marker get();

    /**
     * 更新标记
     */
    void update(MarkerInfo markerInfo, MarkerState state);

    /**
     * 更新标记状态
     */
    void updateStates(List<MarkerState> states);

    /**
     * 设置是否可见
     */
    void setVisible2(MarkerState markerState, boolean visible);

    void destroy();
}
