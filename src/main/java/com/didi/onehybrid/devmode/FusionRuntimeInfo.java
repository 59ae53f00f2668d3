package com.didi.onehybrid.devmode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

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
    private final Map<String, Object> extraParams = new ConcurrentHashMap<>();
    private final AtomicInteger hitCount = new AtomicInteger();
    private volatile RenderInfo renderInfo = new RenderInfo(null);

    /** The page started loading. */
    public void setPageStartTime(long time) {
        pageStartTime = time;
        pageFinishTime = 0;
    }

    /** The page finished loading. */
    public void setPageFinishTime(long time) {
        pageFinishTime = time;
    }

    /** How long the page took to load (ms), 0 until it has started and finished. */
    public long getPageLoadTime() {
        return pageStartTime > 0 && pageFinishTime >= pageStartTime ? pageFinishTime - pageStartTime : 0;
    }

    /** A bridge call refused because its origin is not trusted. */
    public void recordRefusedCall(String url) {
        refusedCalls.add(url);
    }

    /** A resource the engine served itself. */
    public void recordHit(String url) {
        hits.add(url);
        hitCount.incrementAndGet();
    }

    /** A resource left to the network. */
    public void recordMiss(String url) {
        misses.add(url);
    }

    /** The page was sent to a link; a redirect the user did not ask for is marked. */
    public void recordNavigation(IWebView view, boolean redirect, String url) {
        if (redirect) {
            redirects.add(url);
        }
    }

    /** A page started rendering: its render record starts. */
    public void startRender(String url) {
        renderInfo = new RenderInfo(url);
    }

    /** The page's render record. */
    public RenderInfo getRenderInfo() {
        return renderInfo;
    }

    /** What the page's business adds to its metrics (behavior_id, launch_state, net_state, brand, ...). */
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    /** The page goes to another hybrid page: its resource records start over. */
    public void clearResourceRecords() {
        hits.clear();
        misses.clear();
        hitCount.set(0);
    }

    /** How many of the page's resources the engine served itself. */
    public AtomicInteger getHitCount() {
        return hitCount;
    }

    /** The resources the engine served from its caches for the page. */
    public List<String> getFileCacheRes() {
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

    /** A page's render: its link, when it started and when it was first seen finished. */
    public static class RenderInfo {
        private final String url;
        private final long startTime;
        private volatile long endTime;

        RenderInfo(String url) {
            this.url = url;
            this.startTime = url == null ? 0 : System.currentTimeMillis();
        }

        /** The page's link; the first call once the page has finished marks the render's end. */
        public String markRenderEnd() {
            if (startTime > 0 && endTime == 0) {
                endTime = System.currentTimeMillis();
            }
            return url;
        }

        // The page's own timing (ms), as its performance bridge hands it on.
        private volatile long navigationToDns;
        private volatile long dnsDuration;
        private volatile long tcpDuration;
        private volatile long requestDuration;
        private volatile long responseDuration;
        private volatile long domInteractiveDuration;
        private volatile long domContentLoadedDuration;
        private volatile long onLoadDelay;
        private volatile long domContentLoadedTime;
        private volatile long loadTotalTime;

        /** The page's link, without marking the render's end. */
        public String getUrl() {
            return url;
        }

        /** When the page started (its load request). */
        public long getPageOnCreateTime() {
            return startTime;
        }

        public long getWvLoadRequestStartTime() {
            return startTime;
        }

        /** When the web view was made, where the engine records it (the app's web views record no such time: 0). */
        public long getWebviewCreateTime() {
            return 0;
        }

        public long getAssemblerInitTime() {
            return 0;
        }

        public long getWvInitStartTime() {
            return 0;
        }

        public void setNavigationToDns(long time) {
            navigationToDns = time;
        }

        public void setDnsDuration(long time) {
            dnsDuration = time;
        }

        public void setTcpDuration(long time) {
            tcpDuration = time;
        }

        public void setRequestDuration(long time) {
            requestDuration = time;
        }

        public void setResponseDuration(long time) {
            responseDuration = time;
        }

        public void setDomInteractiveDuration(long time) {
            domInteractiveDuration = time;
        }

        public void setDomContentLoadedDuration(long time) {
            domContentLoadedDuration = time;
        }

        public void setOnLoadDelay(long time) {
            onLoadDelay = time;
        }

        public void setDomContentLoadedTime(long time) {
            domContentLoadedTime = time;
        }

        public void setLoadTotalTime(long time) {
            loadTotalTime = time;
        }

        public long getLoadTotal() {
            return loadTotalTime;
        }

        public long getDnsTime() {
            return dnsDuration;
        }

        public long getTcpTime() {
            return tcpDuration;
        }

        /** From the request to its first byte. */
        public long getFirstByteTime() {
            return requestDuration;
        }

        public long getResponseTime() {
            return responseDuration;
        }

        @Override
        public String toString() {
            return "RenderInfo{url=" + url + ", navigationToDns=" + navigationToDns + ", dns=" + dnsDuration
                    + ", tcp=" + tcpDuration + ", request=" + requestDuration + ", response=" + responseDuration
                    + ", domInteractive=" + domInteractiveDuration + ", domContentLoaded=" + domContentLoadedDuration
                    + ", onLoadDelay=" + onLoadDelay + ", domContentLoadedTime=" + domContentLoadedTime
                    + ", loadTotal=" + loadTotalTime + "}";
        }

        /** How long the page took to render (ms), 0 until its end is marked. */
        public long getRenderTime() {
            return endTime > 0 ? endTime - startTime : 0;
        }
    }
}
