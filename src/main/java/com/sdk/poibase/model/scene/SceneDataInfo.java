package com.sdk.poibase.model.scene;

import com.sdk.poibase.model.HttpResultBase;

/** The POI server's scene facts for a point. */
public class SceneDataInfo extends HttpResultBase {
}
