package com.didichuxing.map.maprouter.sdk.base;

/**
 * The order a driver is shown before taking it (play order): its route points plus the map's custom
 * config (JSON, e.g. hide_dest_name_control) and whether the map shows in night mode.
 */
public class PlayOrderParam extends PlayOrderScene {
    public String mapCustomConfig;
    public boolean nightMode;

    public String getMapCustomConfig() {
        return mapCustomConfig;
    }

    public boolean isNightMode() {
        return nightMode;
    }
}
