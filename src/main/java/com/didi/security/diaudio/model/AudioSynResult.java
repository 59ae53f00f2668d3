package com.didi.security.diaudio.model;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;
import com.didichuxing.diface.utils.http.BaseResult;

/**
 * The face server's answer to an audio sync or a voiceprint agreement: the gateway's envelope
 * (apiCode) around the service's code and message.
 */
public class AudioSynResult extends BaseResult {

    public BaseInnerResult data;
}
