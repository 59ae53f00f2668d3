package network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.net.URL;

/**
 * The host rewrite table: a URL whose text holds a rule's host comes back with the rule's host in
 * its place, the rest of the URL as it was.
 */
public class UrlRewriterTest {

    @Test
    public void aRewrittenUrlKeepsItsQueryOnce() throws Exception {
        UrlRewriter rewriter = new UrlRewriter();
        rewriter.addRule("api.example.com", "backup.example.com");

        URL rewritten = rewriter.rewriteUrl(new URL("https://api.example.com/order/list?city=1&page=2"));

        assertEquals("https://backup.example.com/order/list?city=1&page=2", rewritten.toString());
    }
}
