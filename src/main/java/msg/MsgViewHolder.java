/*
 * Abstract RecyclerView holder; each subclass must supply bind for a message and its list
 * position.
 */
package msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import java.util.HashMap;

public abstract class MsgViewHolder extends RecyclerView.ViewHolder {

    public MsgViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(HomeMsg msg, int pos);

    /**
     * Does nothing by default; subclasses may override it to use the extras map.
     */
    public void bindExtras(HashMap<String, Object> extras) {

    }

}
