/*
 * Entry hook for the 100% tunnel state. It notifies the listener with the value of
 * VEHICLE_STYLE_TUNNEL_100, hides the route, sets the mode flag and plays a voice prompt before
 * clearing the prompt flag.
 */
package k3;

public class Tunnel100Action extends StateAction {

    public Tunnel100Action(LocationSwitchState switchState) {
        super(switchState);
    }

    @Override
    public void enter() {
        if (switchState.getListener() != null) {
            switchState.getListener().onVehicleStyleChanged(4);
        }
        switchState.getNaviSetting().setRouteVisible(false);
        switchState.getNaviSetting().isStyleSupported(2);
        // The flag is true only when the navi flag's mode is 1 or 3.
        switchState.getNaviSetting().setModeFlag(switchState.getNaviFlag().getMode() == 1 || switchState.getNaviFlag().getMode() == 3);

        switchState.getVoicePlayer().playVoicePrompt(1, "卫星导航信号弱，星途导航智能定位已开启", 60);
        switchState.getVoicePlayer().setPromptFlag(false);
    }

}
