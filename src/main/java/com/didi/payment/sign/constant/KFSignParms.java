package com.didi.payment.sign.constant;

import java.io.Serializable;

/** What the sign SDK needs from its host: the payer's token. */
public class KFSignParms implements Serializable {

    public String token;
}
