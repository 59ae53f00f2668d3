/*
 * Drives MapOmegaUtilV2's hot-map tracking calls, then reads back what was recorded through the
 * event list that Omega.getTrackedEvents returns. That list is shared by every test and grows with
 * each call. The helpers therefore either take the newest event with an id or compare counts
 * before and after a call, never the list's absolute size.
 */
package cj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse;
import com.didi.sdk.business.core.hotmap.mode.RecommendTag;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The hot map's events: a recommended place's card as dHeatMapRecommend answers it, and the hot tags of
 * a followed place, reach the analytics SDK (Omega's stand-in) with the keys the rules give.
 */
@RunWith(RobolectricTestRunner.class)
public class MapOmegaUtilV2Test {

    /**
     * Scans from the end so that the newest event with this id wins over ones left by earlier
     * calls. Throwing an AssertionError turns a missing event into a test failure that names the
     * id.
     */
    private static Omega.Event last(String id) {
        List<Omega.Event> events = Omega.getTrackedEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).id.equals(id)) {
                return events.get(i);
            }
        }
        throw new AssertionError("no event " + id);
    }

    @Test
    public void aCardClickSendsTheTagDistanceFeaturesAndOnlineStateOfTheServersItem() {
        // Gson builds the response from JSON in the server's shape. The first place has a hot tag,
        // a distance and three features, one of which has an empty name; the second place has only
        // a name.
        RecommendListResponse response = new Gson().fromJson("{\"errno\":0,\"data\":{\"list\":["
                + "{\"detail\":{\"name\":\"East Station\",\"hot_tag\":\"busy\"},\"distance\":\"1.2km\","
                + "\"features\":[{\"name\":\"airport\"},{\"name\":\"\"},{\"name\":\"night\"}]},"
                + "{\"detail\":{\"name\":\"Mall\"}}]}}", RecommendListResponse.class);

        MapOmegaUtilV2.INSTANCE.trackRecommendCardClick(response.data.list.get(0));
        Map<String, Object> attrs = last("hh_hotmap_recommend_card_ck").attrs;
        assertEquals("busy", attrs.get("hot_tag"));
        assertEquals("1.2km", attrs.get("distance"));
        // The empty-named feature is skipped, so three features join as two names with a comma and
        // no spaces.
        assertEquals("airport,night", attrs.get("feature_tag"));
        // online_status follows the online service at the moment of the click, 1 when online and 0
        // otherwise. The expectation therefore reads the same service rather than a fixed value.
        assertEquals(OnlineStateBusinessService.getInstance().isOnline() ? 1 : 0, attrs.get("online_status"));

        // A place with no hot tag, distance or named feature sends none of those keys on its card's show.
        MapOmegaUtilV2.INSTANCE.trackRecommendCardSwitch(response.data.list.get(1));
        attrs = last("hh_hotmap_recommend_card_sw").attrs;
        assertFalse(attrs.containsKey("hot_tag"));
        assertFalse(attrs.containsKey("distance"));
        assertFalse(attrs.containsKey("feature_tag"));
        assertFalse(attrs.containsKey("online_status"));
    }

    /**
     * Counts every recorded event with this id, for checks that a call sent nothing.
     */
    private static int count(String id) {
        int n = 0;
        for (Omega.Event event : Omega.getTrackedEvents()) {
            if (event.id.equals(id)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aFollowedPlacesHotTagsAreJoinedByName() {
        RecommendTag a = new RecommendTag();
        a.name = "hospital";
        // A tag whose name is never set is left out of the joined string.
        RecommendTag unnamed = new RecommendTag();
        RecommendTag b = new RecommendTag();
        b.name = "school";

        MapOmegaUtilV2.INSTANCE.trackRecommendPoiGuideClick(Arrays.asList(a, unnamed, b));
        assertEquals("hospital,school", last("hh_hotmap_recommend_poi_guide_ck").attrs.get("hot_tag"));

        // No tags, no event.
        int sent = count("hh_hotmap_recommend_poi_guide_ck");
        MapOmegaUtilV2.INSTANCE.trackRecommendPoiGuideClick(Collections.<RecommendTag>emptyList());
        assertEquals(sent, count("hh_hotmap_recommend_poi_guide_ck"));
    }
}
