package com.didi.map.sdk.assistant.net.asr;

import java.util.List;

/** A recognition result of the speech SDK: the best texts (nbest) with the NLU result (backend), and the session (asr_param.sid). */
public class ASRResult {
    public Content content;
    public AsrParam asr_param;

    public static class Content {
        public List<String> nbest;
        public String backend;
    }

    public static class AsrParam {
        public String sid;
    }
}
