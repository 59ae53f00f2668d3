/*
 * Wraps an inflated row view for one offline cache file, holding five TextViews for its name,
 * modification time, size, url and path. The constructor calls init, which inflates the layout and
 * looks up each view by id. Each setter then copies its string into one of those views, and
 * getView hands the root to whatever container shows it.
 */
package zb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.onehybrid.R;
import com.peltelin.driver.util.ContextUtils;

public class OfflineCacheItemView {

    public View itemView;
    public TextView nameText;

    public TextView modifyTimeText;

    public TextView sizeText;

    public TextView urlText;

    public TextView pathText;

    public void setName(@NonNull String name){
        nameText.setText(name);
    }

    public void setUrl(@NonNull String url) {
        this.urlText.setText(url);
    }

    /**
     * Final, so a subclass can't override this method while the constructor is calling it.
     */
    public final void init(Context context){
        LayoutInflater inflater = (LayoutInflater) ContextUtils.getSystemService(context, Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.offline_cache_item_view, null);
        nameText = itemView.findViewById(R.id.tv_file_name);
        modifyTimeText = itemView.findViewById(R.id.tv_file_modify_time);
        sizeText = itemView.findViewById(R.id.tv_file_size);
        urlText = itemView.findViewById(R.id.tv_file_url);
        pathText = itemView.findViewById(R.id.tv_file_path);
    }

    public OfflineCacheItemView (Context context){
        init(context);
    }

    public void setModifyTime(@NonNull String time){
        modifyTimeText.setText(time);
    }

    public void setPath(@NonNull String path){
        pathText.setText(path);
    }

    public  View getView(){
        return itemView;
    }

    public void setSize( @NonNull String size){
        sizeText.setText(size);
    }

}
