/*
 * Inflates a row layout for one bundle entry and keeps its name and size TextViews. The
 * constructor calls init, so setName and setSize write into the inflated views as soon as the
 * object exists.
 */
package zb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.onehybrid.R;
import com.peltelin.driver.util.ContextUtils;

public class AllOfflineBundleItemView {
    public View itemView;
    public TextView nameText;

    public TextView sizeText;

    public AllOfflineBundleItemView(Context context){
        init(context);
    }

    public void setName(String name){
        nameText.setText(name);
    }

    public final void init(Context context){
        LayoutInflater inflater = (LayoutInflater) ContextUtils.getSystemService(context, Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the inflater attaches nothing, so the caller must add getView() to a
        // parent itself.
        itemView = inflater.inflate(R.layout.all_offline_bundle_item_detail_layout, null);
        nameText = itemView.findViewById(R.id.tv_all_offline_item_bundle_name);

        sizeText = itemView.findViewById(R.id.tv_all_offline_item_bundle_size);
    }

    public View getView(){
        return itemView;
    }

    public void setSize(String size){
        sizeText.setText(size);
    }


}
