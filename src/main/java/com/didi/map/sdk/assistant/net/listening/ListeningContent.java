package com.didi.map.sdk.assistant.net.listening;

import java.util.List;

/** The assistant server's listening hints of a page (what the driver may say). */
public class ListeningContent {
    public List<String> texts;

    @Override
    public String toString() {
        return "ListeningContent{texts=" + texts + "}";
    }
}
