package com.didi.sdk.tools.widgets.tag;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.tools.widgets.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link FlowLayout} of tags: {@link #setTags(List)} replaces its cells with one per tag. The cells
 * come from the adapter set ({@link ITagFlowAdapter} for {@link ITag}s, {@link TagAdapter} for
 * {@code bv.Tag}s); without one, a tag shows as a plain text chip.
 */
public class TagFlowLayout extends FlowLayout {

    /** Builds and binds the cells of {@link ITag}s. */
    public interface ITagFlowAdapter {
        View onCreateView(ViewGroup parent);

        void onBind(View itemView, ITag tag);
    }

    /** Builds and binds the cells of {@code bv.Tag}s. */
    public interface TagAdapter {
        View createView(ViewGroup parent);

        void bindView(View itemView, bv.Tag tag);
    }

    private ITagFlowAdapter tagFlowAdapter;
    private TagAdapter tagAdapter;
    private final List<Object> tags = new ArrayList<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(ITagFlowAdapter adapter) {
        this.tagFlowAdapter = adapter;
        refresh();
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        refresh();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    /** Shows tags (null: none), one cell each, in order. */
    public void setTags(List<?> tags) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
        refresh();
    }

    public List<Object> getTags() {
        return new ArrayList<>(tags);
    }

    private void refresh() {
        removeAllViews();
        for (Object tag : tags) {
            View cell = null;
            if (tag instanceof ITag && tagFlowAdapter != null) {
                cell = tagFlowAdapter.onCreateView(this);
                tagFlowAdapter.onBind(cell, (ITag) tag);
            } else if (tag instanceof bv.Tag && tagAdapter != null) {
                cell = tagAdapter.createView(this);
                tagAdapter.bindView(cell, (bv.Tag) tag);
            } else if (tag instanceof ITag) {
                ITag t = (ITag) tag;
                cell = chip(t.optText(), t.optTextColor());
            } else if (tag instanceof bv.Tag) {
                bv.Tag t = (bv.Tag) tag;
                cell = chip(t.optText(), t.optTextColor());
            }
            if (cell != null) {
                addView(cell);
            }
        }
    }

    /** A plain text cell. */
    private View chip(String text, String color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        if (!TextUtils.isEmpty(color)) {
            try {
                view.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // not a colour: keep the default
            }
        }
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = pad;
        lp.bottomMargin = pad;
        view.setLayoutParams(lp);
        return view;
    }
}
