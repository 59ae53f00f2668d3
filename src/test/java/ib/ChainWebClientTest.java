/*
 * Builds a two-link chain of ChainWebClient subclasses joined with setNext, recording in heard
 * which link saw which event. Each Link takes one URL and otherwise defers to super, which passes
 * the event on to the next link. onPageFinished always records and passes on. Null web views are
 * passed throughout.
 */
package ib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.hybrid.JsPromptResult;
import ya.HybridWebView;

/**
 * The chain of web clients: each event goes from link to link in the order they were joined, a link that
 * answers ends it; at the chain's end a link is left to the web view and a prompt counts as handled.
 */
public class ChainWebClientTest {

    private final List<String> heard = new ArrayList<>();

    private final class Link extends ChainWebClient {
        private final String name;
        private final String takes;

        Link(String name, String takes) {
            this.name = name;
            this.takes = takes;
        }

        @Override
        public boolean shouldOverrideUrl(HybridWebView view, String url) {
            heard.add(name + " " + url);
            // Short-circuits: on a match it returns true without calling super, so later links
            // never see that URL.
            return url.equals(takes) || super.shouldOverrideUrl(view, url);
        }

        @Override
        public void onPageFinished(HybridWebView view, String url) {
            heard.add(name + " finished");
            super.onPageFinished(view, url);
        }
    }

    @Test
    public void eventsGoLinkToLinkUntilOneAnswers() {
        Link first = new Link("first", "app://scan");
        Link second = new Link("second", "app://pay");
        first.setNext(second);

        // onPageFinished reaches both links in the order they were joined.
        first.onPageFinished(null, "https://h/page");
        assertEquals(List.of("first finished", "second finished"), heard);

        heard.clear();
        assertTrue(first.shouldOverrideUrl(null, "app://scan"));
        assertEquals(List.of("first app://scan"), heard);

        heard.clear();
        assertTrue(first.shouldOverrideUrl(null, "app://pay"));
        // Neither link takes this URL, so super at the chain's end gives false after both have
        // seen it.
        assertFalse(first.shouldOverrideUrl(null, "https://h/other"));
        assertEquals(List.of("first app://pay", "second app://pay", "first https://h/other", "second https://h/other"), heard);

        // second has no next link, yet a prompt reaching the chain's end is reported as handled.
        assertTrue(second.onJsPrompt(null, "https://h/page", "name?", "", new JsPromptResult() {
            @Override
            public void confirm(String result) {
            }

            @Override
            public void confirm() {
            }

            @Override
            public void cancel() {
            }

            @Override
            public Object getPayload() {
                return null;
            }
        }));
    }
}
