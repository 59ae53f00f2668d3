package app.request;

/** The body a page's request carries (WebResourceRequest2.getBody); the platform's requests carry none. */
public interface Body {
}
