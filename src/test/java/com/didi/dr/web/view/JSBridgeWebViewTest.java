/*
 * Checks JSBridgeWebView through a minimal subclass whose overrides record, in a static list, what
 * the base class calls and in which order. The "handlers" entry is recorded during construction
 * alone, and it shows that the bridge helper and the settings already exist at that point. Adding
 * the view to a window's layout and removing it again shows the attach and detach hooks firing.
 */
package com.didi.dr.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import bridge.BridgeCallback;
import webclient.BridgeWebViewClient;

/**
 * A page's bridge web view (a subclass of JSBridgeWebView, as a page of the module declares one):
 * built, it has its bridge, its own web view client and the page settings (JavaScript, DOM storage,
 * no cache) before its handlers are registered; its bridge hooks run as it is attached and detached.
 */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeWebViewTest {

    static final class PageWebView extends JSBridgeWebView {
        /**
         * One shared instance, so the test can check with assertSame that the base class installed
         * exactly this client.
         */
        static final BridgeWebViewClient CLIENT = new BridgeWebViewClient();
        /**
         * Static and shared by every instance, so it is cleared before each view is built.
         */
        static final List<String> HEARD = new ArrayList<>();

        PageWebView(Activity activity) {
            super(activity);
        }

        @Override
        public void sendMessage(String handlerName, BridgeCallback callback) {
        }

        @Override
        public void registerHandlers() {
            // Records whether the bridge helper's view reference already points at this view, and
            // whether JavaScript is on, at the moment the handlers are registered.
            HEARD.add("handlers, bridge of " + (getJsBridgeHelper().webViewRef.get() == this ? "this view" : "another")
                    + ", javascript " + getSettings().getJavaScriptEnabled());
        }

        @Override
        public BridgeWebViewClient createWebViewClient() {
            return CLIENT;
        }

        @Override
        public void onBridgeAttach() {
            HEARD.add("attach");
        }

        @Override
        public void onBridgeDetach() {
            HEARD.add("detach");
        }
    }

    @Test
    public void aBridgeViewIsSetUpBeforeItsHandlersAndFollowsItsWindow() {
        // setup() takes the activity through create, start and resume, so the view has a real
        // window to attach to.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        try {
            PageWebView.HEARD.clear();
            PageWebView view = new PageWebView(page.get());
            WebSettings settings = view.getSettings();
            assertTrue(settings.getDomStorageEnabled());
            assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
            assertSame(PageWebView.CLIENT, shadowOf(view).getWebViewClient());

            FrameLayout root = new FrameLayout(page.get());
            page.get().setContentView(root);
            // Adding the view to a root in the activity's content view attaches it to the window
            // and fires onBridgeAttach. Removing it detaches it and fires onBridgeDetach.
            root.addView(view);
            root.removeView(view);
            assertEquals(List.of("handlers, bridge of this view, javascript true", "attach", "detach"), PageWebView.HEARD);
        } finally {
            // Ends the activity's lifecycle even when an assertion fails.
            page.pause().stop().destroy();
        }
    }
}
