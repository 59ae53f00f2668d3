/*
 * Carries the remaining time and distance for a stretch of route and whether the current position
 * is jammed, tagged with uniqueId.
 */
package ba;

public class RemainTrafficInfo {
    public long uniqueId;
    // 完成整个路段需要的eta的总时间
    public int remainEta;
    // 完成整个路段需要的eda的总距离
    public int remainEda;
    //当前的位置是否是拥堵状态
    public boolean isNowJam;

    public RemainTrafficInfo() {
        reset();
    }

    public void reset() {
        uniqueId = 0;
        remainEta = 0;
        remainEda = 0;
        isNowJam = false;
    }

    @Override
    public String toString() {
        // Prints the fields unlabeled, in the order uniqueId, remainEta, remainEda, isNowJam.
        return "RemainTrafficInfo{ "+uniqueId+"," +remainEta + ","+ remainEda + ","+ isNowJam + "}";
    }

    /**
     * Copy constructor; a null source leaves Java defaults, which equal what reset sets.
     */
    public RemainTrafficInfo(RemainTrafficInfo pTrafficInfo) {
        if (pTrafficInfo != null) {
            this.uniqueId = pTrafficInfo.uniqueId;
            this.remainEda = pTrafficInfo.remainEda;
            this.remainEta = pTrafficInfo.remainEta;
            this.isNowJam = pTrafficInfo.isNowJam;
        }
    }
}
