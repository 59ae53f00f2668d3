package com.didi.sdk.keyreport.ui.widge;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.didi.sdk.keyreport.LiveViewParams;

/**
 * The live-view gallery of a traffic event: shows the event's title and how many pictures it has
 * (the pictures load through the image loader of the page that opens it).
 */
public class LiveViewGalleryActivity extends Activity {
    /** The params of the last gallery opened, kept until the pick-up that showed it ends. */
    public static LiveViewParams lastParams;

    /** Forgets the pictures of the last gallery (a later order opens its own). */
    public static void clearCache() {
        lastParams = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveViewParams params = (LiveViewParams) getIntent().getSerializableExtra("LiveViewParams");
        lastParams = params;
        TextView text = new TextView(this);
        if (params != null) {
            text.setText(params.title + " (" + params.imageUrls.size() + ")");
        }
        setContentView(text);
    }
}
