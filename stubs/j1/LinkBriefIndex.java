package j1;

import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.data_structure.LinkGeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Stand-in for the fused positioning's native road-link index (the map data the engine loads; its
 * library is not here). It holds the links a run hands it (add) and answers queryLinks as the index
 * does: the links whose bounds meet the box [minX, minY, maxX, maxY] (Mercator units, as
 * i1.CoordinateUtils.computeErrorBox gives them), at most maxCount; null when none.
 */
public class LinkBriefIndex {

    private static final List<LinkBrief> LINKS = new CopyOnWriteArrayList<>();

    public static void add(LinkBrief link) {
        LINKS.add(link);
    }

    public static void clear() {
        LINKS.clear();
    }

    public LinkBrief[] queryLinks(int minX, int minY, int maxX, int maxY, long maxCount) {
        List<LinkBrief> found = new ArrayList<>();
        for (LinkBrief link : LINKS) {
            if (found.size() >= maxCount) {
                break;
            }
            if (link.geoPreLinkCnt <= 0) {
                continue;
            }
            int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = Integer.MIN_VALUE, y1 = Integer.MIN_VALUE;
            for (int i = 0; i < link.geoPreLinkCnt; i++) {
                LinkGeoPoint p = link.geoPreLink[i];
                x0 = Math.min(x0, p.lon);
                y0 = Math.min(y0, p.lat);
                x1 = Math.max(x1, p.lon);
                y1 = Math.max(y1, p.lat);
            }
            if (x0 <= maxX && x1 >= minX && y0 <= maxY && y1 >= minY) {
                found.add(link);
            }
        }
        return found.isEmpty() ? null : found.toArray(new LinkBrief[0]);
    }
}
