/*
 * A share-panel entry, annotated as a ServiceProvider of ShareItemProvider, that adds one button
 * to a ShareView and reports 16 from getPlatform. itemView stays null until attachTo runs. Clicks
 * go to the container, and setListener and share are empty.
 */
package zc;

import android.content.Context;
import android.view.View;

import com.didi.sdk.component.share.ShareItemProvider;
import com.didi.sdk.component.share.ShareItemView;
import com.didi.sdk.component.share.ShareView;

import sdk.didi.com.sharewx.R;

import spi.ServiceProvider;

@ServiceProvider(ShareItemProvider.class)
public class WeChatMomentsItem implements ShareItemProvider {
    public ShareItemView itemView;

    @Override
    public void setListener(ShareView.ItemListener listener) {

    }

    @Override
    public void attachTo(ShareView container) {
        Context context = container.getContext();
        // The view returned by addItem is kept so that getItemView can hand it back.
        itemView = container.addItem(R.drawable.share_btn_weixin_moments_selector,
                1, context.getString(R.string.share_weixin_circle_txt));
        // The container receives the click, so no handling happens in this class.
        itemView.setOnClickListener(container);
    }

    @Override
    public void share(int shareTo, Context context, ShareView.ShareListener listener) {

    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public int getPlatform() {
        // The platform code is fixed and differs from the 1 passed to addItem.
        return 16;
    }
}
