/*
 * Classifies route events into card-type strings and maps integer type codes to card types, wake
 * scenes and a scene code. getCardType and toCardType agree on codes 1 to 4 (fast, jam, charge,
 * try-avoid), but for any other code getCardType returns null and toCardType returns the charge
 * card.
 */
package n8;

import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.navi.outer.navigation.DynamicRouteListener;

public class RouteCardHelper {

    public static final String CARD_TYPE_FAST_ROUTE = "faster";
    public static final String CARD_TYPE_CHARGE = "charge";
    public static final String CARD_TYPE_TRY_AVOID = "avoidevent";
    public static final String CARD_TYPE_JAM_ROUTE = "avoidjam";


    /**
     * Only type 8 with subtype 1 to 4 counts. A null event or any other combination gives false,
     * and getCardType relies on this to return null.
     */
    public static boolean isRouteCard(route.RouteEvent event) {
        if (event == null) {
            return false;
        }
        return (event.type == 8 && (event.subType == 1 || event.subType == 2 || event.subType == 3 || event.subType == 4));
    }

    public static String getCardType(route.RouteEvent event) {
        if (isRouteCard(event)) {
            if (event.subType == 1) {
                return CARD_TYPE_FAST_ROUTE;
            } else if (event.subType == 2) {
                return CARD_TYPE_JAM_ROUTE;
            } else if (event.subType == 3) {
                return CARD_TYPE_CHARGE;
            } else if (event.subType == 4) {
                return CARD_TYPE_TRY_AVOID;
            }
        }
        return null;
    }

    /**
     * A code of 3, or any code outside 0 to 4, yields null, so callers must handle a missing
     * scene.
     */
    public static WakeScene toWakeScene(int type) {
        switch (type) {
            case 1:
                return WakeScene.FAST_ROUTE;
            case 0:
            case 2:
            case 4:
                return WakeScene.AVOID_JAM;
            default:
                return null;
        }
    }

    /**
     * Never returns null: 0, 3 and any unknown code fall to the charge card.
     */
    public static String toCardType(int type) {
        switch (type) {
            case 1:
                return CARD_TYPE_FAST_ROUTE;
            case 2:
                return CARD_TYPE_JAM_ROUTE;
            case 4:
                return CARD_TYPE_TRY_AVOID;
            default:
                return CARD_TYPE_CHARGE;
        }
    }

    /**
     * 获取对外透出的sceneCode
     */
    public static int getSceneCode(DynamicRouteListener.TextParam textParam) {
        // A null parameter is treated like a consistent scene and gives 1; only
        // isInconsistentScence being true gives 0.
        if (textParam == null) {
            return 1;
        }
        return !textParam.isInconsistentScence ? 1 : 0;
    }
}
