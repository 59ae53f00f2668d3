/*
 * Shows evaluation tags in a RecyclerView and tracks which ones the user picks. setTags drops tags
 * without an id or text before storing them. onBindViewHolder styles each item; when the order is
 * not yet evaluated it also wires a click that toggles the tag's selected flag, restyles it,
 * updates selectedTags and notifies the listener. Each tag's own selected flag and selectedTags
 * are shared state kept in step by onTagClicked. setTags must run before the RecyclerView asks for
 * the item count, because getItemCount reads tags directly.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces.TagSelectChangeListener;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.TagEvaluate;

import java.util.ArrayList;
import java.util.List;

public class EvaluateRecyclerViewAdapter extends RecyclerView.Adapter<EvaluateViewHolder> {

    /**
     * Null until setTags is called; after that it holds only the filtered tags.
     */
    public List<TagEvaluate> tags;

    /**
     * getSelectedTags hands out this same list, so callers see later changes to it.
     */
    public final List<TagEvaluate> selectedTags = new ArrayList<>();
    public TagSelectChangeListener selectChangeListener;
    public final Context context;
    /**
     * A value of 1 means already evaluated: every tag is drawn checked and no click listener is
     * set.
     */
    public final int isEvaluated;

    public EvaluateRecyclerViewAdapter(Context context, int isEvaluated) {
        this.context = context;
        this.isEvaluated = isEvaluated;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public final void setTagStyle(EvaluateViewHolder holder, int drawableResId, int colorRes) {
        if (null != holder) {
            holder.mTvTagItem.setBackgroundResource(drawableResId);
            holder.mTvTagItem.setTextColor(context.getResources().getColor(colorRes));
        }
    }

    /**
     * The flag is toggled first and the new value picks the branch: an unselected tag becomes
     * selected, gets the checked style and is appended to selectedTags; a second click reverses
     * all three.
     */
    public final void onTagClicked(int position, EvaluateViewHolder holder, View view) {
        TagEvaluate tagEvaluate = tags.get(position);
        tagEvaluate.setSelected(!tagEvaluate.isSelected());
        if (tagEvaluate.isSelected()) {
            setTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
            selectedTags.add(tags.get(position));
        } else {
            setTagStyle(holder, R.drawable.hh_main_bg_unchecked_tag, R.color.color_333333);
            selectedTags.remove(tags.get(position));
        }
        // The listener is optional; selection still updates when none is set.
        if (selectChangeListener != null) {
            selectChangeListener.onTagSelectChanged(tagEvaluate, tagEvaluate.isSelected());
        }
    }

    /**
     * Filters the argument, not the field, and always returns a new list. Null or empty input
     * gives an empty list, and a tag with an empty id or empty text is dropped.
     */
    public final List<TagEvaluate> filterValidTags(List<TagEvaluate> tags) {
        final List<TagEvaluate> result = new ArrayList<>();
        if (tags == null || tags.isEmpty()) {
            return result;
        }
        for (TagEvaluate tagEvaluate : tags) {
            if (!TextUtil.isEmpty(tagEvaluate.tagId) && !TextUtil.isEmpty(tagEvaluate.tagInfo)) {
                result.add(tagEvaluate);
            }
        }
        return result;
    }

    public List<TagEvaluate> getSelectedTags() {
        return selectedTags;
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluateViewHolder holder, int i) {
        // Leaves the holder unchanged when there are no tags to show.
        if (tags == null || tags.isEmpty()) {
            return;
        }
        holder.mTvTagItem.setText(tags.get(i).tagInfo);
        // Evaluated tags are styled as checked but keep no click listener. Unevaluated holders are
        // restyled here from the tag's selected flag.
        if (isEvaluated == 1) {
            setTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
        } else {
            if (tags.get(i).isSelected()) {
                setTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
            } else {
                setTagStyle(holder, R.drawable.hh_main_bg_unchecked_tag, R.color.color_333333);
            }
            // The listener captures the bind-time position i and passes it to onTagClicked.
            holder.mTvTagItem.setOnClickListener(view -> {
                onTagClicked(i, holder, view);
            });
        }
    }

    @NonNull
    @Override
    public EvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.hh_main_layout_tag_item, viewGroup, false);
        return new EvaluateViewHolder(itemView);
    }

    public void setTags(List<TagEvaluate> tags) {
        // Stores a new filtered list in place of the caller's list; it does not clear selectedTags
        // or notify the RecyclerView.
        this.tags = filterValidTags(tags);
    }

    public void setSelectChangeListener(TagSelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

}
