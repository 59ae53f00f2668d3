/*
 * Inflates a detail row for one cached item and holds its size and md5 TextViews. init runs in the
 * constructor, so getView returns the inflated root and setSize and setMd5 update its text right
 * away.
 */
package zb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.onehybrid.R;
import com.peltelin.driver.util.ContextUtils;

public class CacheItemDetailView {
    public View itemView;
    public TextView sizeText;
    public TextView md5Text;

    public CacheItemDetailView (Context context){
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) ContextUtils.getSystemService(context, Context.LAYOUT_INFLATER_SERVICE);
        // No parent is given, so the view stays detached until a caller adds getView() somewhere.
        itemView = inflater.inflate(R.layout.cache_item_detail_layout, null);
        sizeText = itemView.findViewById(R.id.tv_cache_size);
        md5Text = itemView.findViewById(R.id.tv_cache_md5);
    }

    public View getView(){
        return itemView;
    }

    public void setSize(String size){
        sizeText.setText(size);
    }

    public void setMd5(String md5){
        md5Text.setText(md5);
    }


}
