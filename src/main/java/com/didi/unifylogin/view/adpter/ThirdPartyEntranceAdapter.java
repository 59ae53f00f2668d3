/*
 * Turns a list of third-party login channels into centred text cells for an AdapterView, each
 * showing the channel's login name. A tap reports the cell's position to the listener, which maps
 * it back into the same list.
 */
package com.didi.unifylogin.view.adpter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

import java.util.List;

/**
 * The third-party entrances under the phone input: one cell per channel, named after it.
 */
public class ThirdPartyEntranceAdapter extends BaseAdapter {

    /** A channel's cell was tapped. */
    public interface ItemClickListener {
        /**
         * index is the tapped cell's position in the adapter's list.
         */
        void onItemClick(int index);
    }

    public Context context;
    /**
     * May be null, in which case taps are ignored.
     */
    public ItemClickListener listener;
    public List<AbsThirdPartyLoginBase> list;

    public ThirdPartyEntranceAdapter(Context context, ItemClickListener listener, List<AbsThirdPartyLoginBase> list) {
        this.context = context;
        this.listener = listener;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no cells instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; otherwise builds a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(list.get(position).getLoginName());
        // A new listener is set on each bind, so a recycled cell reports the position it now
        // shows, not the one it was first made for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return view;
    }
}
