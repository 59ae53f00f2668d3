package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.view.View;

/**
 * The home's control panel as its page drives it: the start-online and go-offline buttons and
 * their listeners, the listening panel between them (its dots, status and text), the switch
 * between the online and offline buttons, the driver's registration state.
 */
public interface IControlPanelView {

    void setOnStartOnlineListener(View.OnClickListener listener);

    void setOnGoOfflineListener(View.OnClickListener listener);

    void animateToOffline();

    void showOfflineButtons();

    void showOnlineButtons();

    void enableListening();

    void disableListening();

    void performGoOffline();

    void performStartOnline();

    void destroy();

    void stopDotsAnimation();

    void startDotsAnimation();

    void setStatus(String txtStatus, int opacityProgress);

    void setListeningTxt(String txt);

    void setShowModeChange(boolean show);

    void setDriverRegisterStatus(boolean hasRegisterService);

    View getView();
}
