/*
 * Supplies a map marker's info window contents from a single inflated layout. setContents stores a
 * title and a snippet, and each getInfoContents call renders them into the title and snippet views
 * before returning the layout. Because rendering happens at request time, calling setContents
 * again changes what the next shown window displays.
 */
package ho;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.model.Marker;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;

public class CustomInfoWindowAdapter implements Map.InfoWindowAdapter {

    public final KfTextView titleView;
    public final KfTextView snippetView;
    public final View contentView;

    public SpannableString title;
    public String snippet;

    public CustomInfoWindowAdapter(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.custom_info_contents, null);
        titleView = contentView.findViewById(R.id.title);
        snippetView = contentView.findViewById(R.id.content);
    }

    @Override
    public View getInfoWindow(Marker marker, Position position) {
        return null;
    }

    @Override
    public View[] getInfoContents(Marker marker, Position position) {
        renderContents();
        // The returned array holds the rendered layout first, followed by a null second entry.
        return new View[]{contentView, null};
    }

    public final void renderContents() {
        // A null title clears the text so that a previously rendered title does not remain on
        // screen.
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
        // An empty snippet hides its view. Otherwise the view is made visible again, since an
        // earlier render may have hidden it.
        if (TextUtil.isEmpty(snippet)) {
            snippetView.setVisibility(View.GONE);
        } else {
            snippetView.setText(snippet);
            snippetView.setVisibility(View.VISIBLE);
        }
    }

    public void setContents(SpannableString title, String snippet) {
        this.title = title;
        this.snippet = snippet;
    }
}
