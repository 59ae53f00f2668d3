package com.sdk.poibase.model.recoperation;

import com.sdk.poibase.model.HttpResultBase;

/** The POI server's operation banner for the recommendation list. */
public class RpcRecOperation extends HttpResultBase {
}
