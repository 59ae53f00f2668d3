/*
 * Rearranges a list of BaseMarker objects in two passes, each over new MarkerWrapper objects.
 * arrangeGroups chains markers that isNear reports as touching, and resolveBounds flips their
 * directions to keep them within the screen width and apart; apply runs only if something changed.
 * arrangeClusters gathers markers within CLUSTER_DISTANCE of a head marker and hides every ZalraRa
 * but the head. Links between wrappers live in mHitTarget, which each pass builds from scratch.
 */
package layout;

import com.sdk.poibase.model.poi.FenceInfo;

import fence.FenceUtils;
import marker.BaseMarker;
import marker.MarkerWrapper;
import gs.ZalraRa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MarkerLayoutUtils {

    /**
     * Margin passed to isNear when clustering; grouping uses 0.
     */
    public static final double CLUSTER_DISTANCE = 10.0;

    /**
     * count is passed on as the screen width. Clustering runs after the direction pass, and only
     * when it is enabled and FenceUtils.isAbsorbFence is false for the fence.
     */
    public static void layout(List<BaseMarker> markers, int count, FenceInfo fenceInfo, boolean isClusterEnable) {
        arrangeGroups(markers, count);
        if (!FenceUtils.isAbsorbFence(fenceInfo) && isClusterEnable) {
            arrangeClusters(markers);
        }
    }

    // 反复调整越界或与前一个相邻的标注方向，直到没有调整或达到轮数上限
    public static boolean resolveBounds(List<MarkerWrapper> list, int screenWidth) {
        // moveCount restarts each pass and keeps the loop going, while dirty records any change
        // across all passes. maxLoop allows at most size + 1 passes, e.g. four for three markers,
        // because a near pair counts as a move even when both are fixed, so the count alone may
        // never reach zero.
        int moveCount = 0;
        boolean dirty = false;
        int maxLoop = list.size() + 1;

        do {
            maxLoop--;
            moveCount = 0;
            MarkerWrapper prev = null;
            for (MarkerWrapper info : list) {
                BaseMarker bounds = info.getBounds();
                // A marker past the left edge gets direction 1 and one past the right edge gets
                // direction 0. Either is then marked fixed, so the edge checks skip it in later
                // passes.
                if (!info.mIsFixed && bounds.getX() < 0d) {
                    info.getBounds().applyDirection(1);
                    moveCount++;
                    info.mIsFixed = true;
                    dirty = true;
                }
                if (!info.mIsFixed && bounds.getX() + bounds.getWidth() > screenWidth) {
                    info.getBounds().applyDirection(0);
                    moveCount++;
                    info.mIsFixed = true;
                    dirty = true;
                }
                // For two consecutive near markers: if the current one is fixed, a free previous
                // one flips; otherwise the previous one takes direction 0 and the current one
                // direction 1.
                if (prev != null && prev.isNear(info, 0d)) {
                    if (info.mIsFixed) {
                        if (!prev.mIsFixed) {
                            if (prev.getBounds().getDirection() == 0) {
                                prev.getBounds().applyDirection(1);
                            } else {
                                prev.getBounds().applyDirection(0);
                            }
                        } else {
                            prev.mIsFixed = true;
                        }
                    } else {
                        prev.getBounds().applyDirection(0);
                        info.getBounds().applyDirection(1);
                    }
                    moveCount++;
                    dirty = true;
                }
                prev = info;
            }

        } while (moveCount > 0 && maxLoop > 0);
        return dirty;
    }

    /**
     * Sorts by BaseMarker's own ordering, then gives each marker that overlaps its predecessor the
     * opposite direction, so a run of overlaps alternates 0, 1, 0.
     */
    public static void alternateDirections(List<BaseMarker> markers) {
        if (markers == null || markers.isEmpty()) {
            return;
        }
        Collections.sort(markers);
        BaseMarker prev = null;
        for (BaseMarker marker : markers) {
            if (prev != null && isOverlapping(prev, marker)) {
                marker.setDirection(prev.getDirection() == 0 ? 1 : 0);
            }
            prev = marker;
        }
    }

    public static void arrangeGroups(List<BaseMarker> markers, int screenWidth) {
        if (markers == null || markers.isEmpty()) {
            return;
        }

        ArrayList<MarkerWrapper> wrapped = new ArrayList<MarkerWrapper>();
        for (BaseMarker marker : markers) {
            wrapped.add(new MarkerWrapper(marker));
        }
        // For two ZalraRa markers, a selected one sorts after the other and lower weight sorts
        // first. Any other pair compares equal, and the stable sort keeps their input order.
        Collections.sort(wrapped, new Comparator<MarkerWrapper>() {
            @Override
            public int compare(MarkerWrapper param1, MarkerWrapper param2) {
                BaseMarker marker1 = param1.getBounds();
                BaseMarker marker2 = param2.getBounds();
                if(marker1 instanceof ZalraRa && marker2 instanceof ZalraRa){
                    ZalraRa rm2 =(ZalraRa) marker2;
                    if(rm2.isSelected()){
                        return  -1;
                    }
                    ZalraRa rm1 =(ZalraRa) marker1;
                    if(rm1.isSelected()){
                        return  1;
                    }
                    if(rm1.getPoi().base_info.weight > rm2.getPoi().base_info.weight){
                        return 1;
                    }
                    else if(rm1.getPoi().base_info.weight < rm2.getPoi().base_info.weight){
                        return  -1;
                    }
                }
                return 0;
            }
        });

        boolean dirty = false;
        for (int i = 0; i < wrapped.size(); i++) {
            List<MarkerWrapper> clusters = new ArrayList<MarkerWrapper>();
            MarkerWrapper oldWapped = wrapped.get(i);
            clusters.add(oldWapped);
            // Builds a chain from marker i: each later unchained marker near the current tail
            // becomes the new tail, linked through the old tail's mHitTarget. The final tail keeps
            // a null mHitTarget, so it starts its own chain when i reaches it.
            if (oldWapped.mHitTarget == null) {
                for (int j = i + 1; j < wrapped.size(); j++) {
                    MarkerWrapper currentWapped = wrapped.get(j);
                    if (currentWapped.mHitTarget == null && currentWapped.isNear(oldWapped, 0d)) {
                        oldWapped.mHitTarget = currentWapped;
                        oldWapped = currentWapped;
                        clusters.add(currentWapped);
                    }
                }
                dirty |= resolveBounds(clusters, screenWidth);
            }
        }

        // apply runs on every marker, not just the moved ones.
        if (dirty) {
            for (MarkerWrapper wrapper : wrapped) {
                wrapper.getBounds().apply();
            }
        }
    }

    /**
     * Only the first marker's half width and half height are used as thresholds, so swapping the
     * arguments can change the answer. E.g. with width 40, an x gap of 15 counts as overlapping if
     * the y gap is also under half the height.
     */
    public static boolean isOverlapping(BaseMarker marker1, BaseMarker marker2) {
        return Math.abs(marker1.getX() - marker2.getX()) < (marker1.getWidth() / 2.0f) && Math.abs(marker1.getY() - marker2.getY()) < (marker1.getHeight() / 2.0f);
    }

    public static void arrangeClusters(List<BaseMarker> markers) {
        if (markers == null || markers.isEmpty()) {
            return;
        }

        ArrayList<MarkerWrapper> wrapped = new ArrayList<MarkerWrapper>();
        for (BaseMarker marker : markers) {
            wrapped.add(new MarkerWrapper(marker));
        }
        // Reverse of the grouping order: a selected ZalraRa sorts first and higher weight comes
        // earlier, so each cluster's head is the selected or heaviest marker.
        Collections.sort(wrapped, new Comparator<MarkerWrapper>() {
            @Override
            public int compare(MarkerWrapper param1, MarkerWrapper param2) {
                BaseMarker marker1 = param1.getBounds();
                BaseMarker marker2 = param2.getBounds();
                if(marker1 instanceof ZalraRa && marker2 instanceof ZalraRa){
                    ZalraRa rm2 =(ZalraRa) marker2;
                    if(rm2.isSelected()){
                        return  1;
                    }
                    ZalraRa rm1 =(ZalraRa) marker1;
                    if(rm1.isSelected()){
                        return  -1;
                    }
                    if(rm1.getPoi().base_info.weight > rm2.getPoi().base_info.weight){
                        return -1;
                    }
                    else if(rm1.getPoi().base_info.weight < rm2.getPoi().base_info.weight){
                        return  1;
                    }
                }
                return 0;
            }
        });

        int clusterSize = 0;
        for (int i = 0; i < wrapped.size(); i++) {
            List<MarkerWrapper> clusters = new ArrayList<MarkerWrapper>();
            MarkerWrapper oldWapped = wrapped.get(i);
            clusters.add(oldWapped);
            // A marker already claimed by an earlier head forms a one-member cluster and gathers
            // nothing. Otherwise every later unclaimed marker within CLUSTER_DISTANCE of this head
            // joins it. Distance to other members does not count: if B is near head A and C is
            // near only B, C is left for its own cluster.
            if (oldWapped.mHitTarget == null) {
                for (int j = i + 1; j < wrapped.size(); j++) {
                    MarkerWrapper currentWapped = wrapped.get(j);
                    if (currentWapped.mHitTarget == null && oldWapped.isNear(currentWapped, CLUSTER_DISTANCE)) {
                        currentWapped.mHitTarget = oldWapped;
                        clusters.add(currentWapped);
                    }
                }
            }

            clusterSize = clusters.size();

            // 聚合后只保留第一个，其余推荐点隐藏
            if (clusterSize > 1) {
                for (int j = 1; j < clusters.size(); j++) {
                    MarkerWrapper wrapper = clusters.get(j);
                    BaseMarker marker = wrapper.getBounds();

                    // Members that are not ZalraRa stay visible but remain claimed.
                    if (marker instanceof ZalraRa) {
                        ZalraRa zalraRa = (ZalraRa) marker;
                        zalraRa.hide();
                    }

                }
            }
        }
    }

}
