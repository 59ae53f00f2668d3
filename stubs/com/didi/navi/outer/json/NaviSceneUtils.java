package com.didi.navi.outer.json;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the navigation SDK's scene helper (com.didi.navi.outer.json.NaviSceneUtils): whether
 * a scene id is a passenger's self navigation. The SDK's list is not part of the app; a run or test
 * names such scenes in psgSelfNaviScenes (none by default).
 */
public final class NaviSceneUtils {
    public static final Set<Integer> psgSelfNaviScenes = new HashSet<>();

    private NaviSceneUtils() {
    }

    public static boolean isPsgSelfNavi(int sceneId) {
        return psgSelfNaviScenes.contains(sceneId);
    }
}
