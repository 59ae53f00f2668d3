package com.sdk.poibase.model.common;

import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/** A user's common addresses. */
public class RpcCommon extends HttpResultBase {
    public ArrayList<RpcCommonPoi> commonAddresses;
    /** 1: home and company are kept on the server too. */
    public int homeCompanySwitch;
}
