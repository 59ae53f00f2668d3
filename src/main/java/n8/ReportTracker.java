package n8;

/**
 * The navigation page's reports of its tips: each is one Omega event with the tip's text.
 */
public final class ReportTracker {

    private ReportTracker() {
    }

    /** The multi-route tips were shown with this text. */
    public static void reportTipsShow(String tips) {
        OmegaTracker.create("map_navi_multiroute_tips_sw").put("tips", tips).track();
    }
}
