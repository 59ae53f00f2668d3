package com.didi.sdk.business.api;

import java.io.Serializable;

/**
 * The settings the host gives the map module (MapServiceProvider.setMapConfig); the map module
 * keeps it and hands it back through getMapConfig. No caller reads a member of it yet.
 */
public class MapConfig implements Serializable {
}
