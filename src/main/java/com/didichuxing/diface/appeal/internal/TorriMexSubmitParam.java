package com.didichuxing.diface.appeal.internal;

import com.didichuxing.diface.appeal.AppealParam;

/**
 * An eID appeal's materials: the appeal's and the face check's sessions, the token, the business
 * and the values put to it, as an appeal's (AppealParam).
 */
public class TorriMexSubmitParam extends AppealParam {

    public void put(String key, Object value) {
        putParam(key, value);
    }
}
