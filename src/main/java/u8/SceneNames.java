/*
 * Holds fixed string names for the driver navigation scenes so other code can refer to a scene by
 * name. The class is final and defines only these constants.
 */
package u8;

public final class SceneNames {

    /**
     * Unlike the other names, this one lacks the Scene suffix.
     */
    public static final String HH_SFC_TRAVEL_DETAIL = "HHSfcTravelDetail";

    public static final String PLAY_ORDER = "PlayOrderScene";
    public static final String WAIT = "WaitScene";
    public static final String SELF_NAV = "SelfNavScene";
    public static final String PICK_UP = "PickUpScene";
    public static final String CAR_POOL_TRIP = "CarPoolTripScene";
    public static final String CAR_POOL_WAIT = "CarPoolWaitScene";
    public static final String SEND_OFF = "SendOffScene";
    public static final String SEND_OFF_EX_ORDER = "SendOffExScene";
    public static final String PROSPECT_ORDER_WAIT = "ProspectWaitScene";
    public static final String PROSPECT_ORDER_TRIP = "ProspectTripScene";
}
