package com.sdk.poibase.homecompany;

import com.sdk.poibase.model.HttpResultBase;

/** The POI server's answer about the destination-guess switch. */
public class GuessDestSwitchInfo extends HttpResultBase {
}
