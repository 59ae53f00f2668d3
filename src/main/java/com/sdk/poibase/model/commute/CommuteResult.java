package com.sdk.poibase.model.commute;

import com.sdk.poibase.model.HttpResultBase;

/** The POI server's answer about the user's commute settings. */
public class CommuteResult extends HttpResultBase {
}
