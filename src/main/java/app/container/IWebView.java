package app.container;

/** A web view of the web container, as the engine's page records see it: the page it shows. */
public interface IWebView {

    String getUrl();
}
