package com.sdk.poibase.model.collection;

import com.sdk.poibase.model.HttpResultBase;

/** The POI server's answer to adding a place to the user's favourites. */
public class AddCollection extends HttpResultBase {
}
