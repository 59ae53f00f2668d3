package com.didi.onehybrid.devmode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.container.IWebView;

/**
 * What a hybrid web view's current page did, for the engine's performance and safety records: when it started
 * and finished loading, which resources were served by the engine and which went to the network, the bridge
 * calls refused for their origin and the links the page was sent to (redirects marked).
 */
public class FusionRuntimeInfo {

    private volatile long pageStartTime;
    private volatile long pageFinishTime;
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private final List<String> misses = Collections.synchronizedList(new ArrayList<>());
    private final List<String> refusedCalls = Collections.synchronizedList(new ArrayList<>());
    private final List<String> redirects = Collections.synchronizedList(new ArrayList<>());

    /** The page started loading. */
    public void hundredthirteenbefbav(long time) {
        pageStartTime = time;
        pageFinishTime = 0;
    }

    /** The page finished loading. */
    public void hundredthirteenvmeeowib(long time) {
        pageFinishTime = time;
    }

    /** How long the page took to load (ms), 0 until it has started and finished. */
    public long hundredthirteenfmwxzjpv() {
        return pageStartTime > 0 && pageFinishTime >= pageStartTime ? pageFinishTime - pageStartTime : 0;
    }

    /** A bridge call refused because its origin is not trusted. */
    public void priberix(String url) {
        refusedCalls.add(url);
    }

    /** A resource the engine served itself. */
    public void hundredthirteenjwxtmua(String url) {
        hits.add(url);
    }

    /** A resource left to the network. */
    public void hundredthirteenwmoimkg(String url) {
        misses.add(url);
    }

    /** The page was sent to a link; a redirect the user did not ask for is marked. */
    public void hundredthirteenkgwxvmefm(IWebView view, boolean redirect, String url) {
        if (redirect) {
            redirects.add(url);
        }
    }

    public List<String> getHits() {
        return hits;
    }

    public List<String> getMisses() {
        return misses;
    }

    public List<String> getRefusedCalls() {
        return refusedCalls;
    }

    public List<String> getRedirects() {
        return redirects;
    }
}
