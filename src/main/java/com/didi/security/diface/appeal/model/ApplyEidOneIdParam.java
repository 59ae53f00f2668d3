package com.didi.security.diface.appeal.model;

import androidx.annotation.Keep;

/**
 * The eID session request's params: the face run it is for and the eID data (dataJson).
 */
@Keep
public class ApplyEidOneIdParam {
    public String token;
    public int bizCode;
    public String oneId;
    public String dataJson;
}
