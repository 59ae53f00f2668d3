/*
 * Lists prompt lines for an AdapterView, each line a plain TextView that reads the tag, a space,
 * then the message.
 */
package com.didi.unifylogin.view.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didi.unifylogin.base.net.pojo.entity.PromptContent;

import java.util.List;

/**
 * The lines of a prompt page: "tag message" per line.
 */
public class HintDesListAdapter extends BaseAdapter {

    public Context context;
    public List<PromptContent> contents;

    public HintDesListAdapter(Context context, List<PromptContent> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; otherwise builds a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        PromptContent content = contents.get(position);
        // A missing part is dropped: tag "Note" with a null msg gives "Note ", and a null tag with
        // msg "Hi" gives "Hi".
        view.setText((content.tag == null ? "" : content.tag + " ") + (content.msg == null ? "" : content.msg));
        return view;
    }
}
