package com.didi.security.diface.appeal.eid.model;

import androidx.annotation.Keep;

/**
 * The eID record upload's dataJson: the chip read's request id (reqId) and the card kind read.
 */
@Keep
public class FaceNfcUploadDataJson {
    public String reqId;
    public String cardsImgCode;
}
