/*
 * Keeps a short trail of recent best positions so that a new network response is accepted only
 * when it lies near that trail. addLocation picks the highest-confidence point and then, depending
 * on elapsed time and distances, starts the trail, extends it, restarts it from the new point, or
 * rejects the point. clear empties the trail and resets its timestamp. Time is measured in
 * wall-clock milliseconds since the last accepted point, and a rejected point leaves both the
 * trail and the timestamp unchanged.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.EvilTransform;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 *
 * 将多次采集的信号连接在一起
 * 1. 超过60秒没有收到新的有效点串, 切断连接
 * 2. 如果最新信号与全部历史信号距离都超过10公里，不处理该信号
 * 3. 避免单次采集的信号突兀地漂的很远，要不就不动， 要不就一起动
 *
 */
class LocBuffer implements ILocBuffer{

    /**
     * Ordered oldest first; only addToHistory enforces the cap of maxHistorySize.
     */
    public Queue<LonLat> history;
    public final long timeWindowMs; 		// 时间窗口大小（60秒）
    public final long distanceThreshold; 	// 距离阈值（10公里）
    public final int maxHistorySize;       // 历史序列最大长度
    /**
     * Wall-clock time of the last accepted point; 0 after clear.
     */
    public long lastUpdateTime;

    public LocBuffer() {
        history = new LinkedList<>();
        timeWindowMs = 60 * 1000; // 60秒
        distanceThreshold = 10_000; // 10公里
        maxHistorySize = 10;
        history.clear();
        lastUpdateTime = 0;
    }

    @Override
    public void clear() {
        history.clear();
        lastUpdateTime = 0;
    }

    // 选择置信度最高的位置
    public final LonLat pickBestLocation(LocationServiceResponse response) {
        List<location_info_t> locations = response.locations;
        // The list must not be empty, which addLocation checks first; because the comparison is
        // strict, the earliest entry wins a tie in confidence.
        location_info_t loc = locations.get(0);
        for(int i=1;i<locations.size();i++){
            if(locations.get(i).confidence>loc.confidence){
                loc = locations.get(i);
            }
        }
        return new LonLat(loc.lon_gcj, loc.lat_gcj);
    }

    // 添加新数据到历史记录，保持长度不超过 max_size
    public final void addToHistory(LonLat lonLat) {
        // With 10 entries stored, the oldest is dropped before the add, so the size stays at 10.
        if(history.size()>=maxHistorySize){
            history.poll();
        }
        history.add(lonLat);
    }

    /**
     * 将最新信号与历史信号进行融合
     * @param latest 定位结果
     * @return  如果最新信号突兀地漂走，返回false，否则为true。
     */
    @Override
    public boolean addLocation(LocationServiceResponse latest) {
        if(latest==null||latest.locations.size()<=0){
            return false;
        }
        // 1. 从信号中找到最优定位点
        LonLat lonLat = pickBestLocation(latest);

        // 2. 判断是否添加到当前点串
        if (history.size() <= 0) {
            // ------------------------步骤 1: 没有历史信号，初始化--------------------
            lastUpdateTime = System.currentTimeMillis();
            history.add(lonLat);
            return true;
        }
        long currentTime = System.currentTimeMillis();

        // -------------步骤 2: 最新定位和历史记录的最新一次定位时间超过60秒---------
        if (currentTime - lastUpdateTime > timeWindowMs) {
            // 距离上次添加超过 60秒，清空缓存，并设置该信号为第一个定位信号
            history.clear();
            history.add(lonLat);
            lastUpdateTime = currentTime;
            return true;
        }

        //-----------步骤 3: 和所有历史定位点比较距离，如果与全部历史点都超过阈值，则禁止该信号-----------
        int timesBeyond = 0;
        Iterator<LonLat> iterator = history.iterator();
        while (iterator.hasNext()) {
            LonLat stored = iterator.next();
            // Counts the stored points farther than distanceThreshold (10_000, which the field
            // describes as 10 km) from the new point.
            if(EvilTransform.distance(lonLat.lon,lonLat.lat,stored.lon,stored.lat)>distanceThreshold){
                timesBeyond++;
            }
        }
        if(timesBeyond<=0){
            // 最新定位信号和历史信号方位相同，合并
            addToHistory(lonLat);
            lastUpdateTime = currentTime;
            return true;
        }else{
            // Example: with 3 stored points, a point far from all 3 is rejected, while a point far
            // from only 2 of them restarts the trail from itself.
            if(timesBeyond==history.size()){
                // 最新信号比较突兀，放弃
                return false;
            }else{
                // 最新定位和历史信号之间存在漂移，抛弃历史信号，直接以最新信号为开始
                history.clear();
                history.add(lonLat);
                lastUpdateTime = currentTime;
                return true;
            }
        }
    }

    /**
     * Inner class holding the GCJ longitude and latitude taken by pickBestLocation.
     */
    public class LonLat{
        public double lon;
        public double lat;
        public LonLat(double lon,double lat){
            this.lon = lon;
            this.lat = lat;
        }
    }
}
