package com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces;

import com.peltelin.driver.order_serving.tripend.component.evaluate.model.TagEvaluate;

/**
 * Fired after a tag's selected state has already been updated, so isSelected matches the tag's
 * current state.
 */
public interface TagSelectChangeListener {
    /**
     * 当点击某一个标签的时候, 修改内部状态之后会回调这个接口
     * @param tag 改变的标签
     * @param isSelected 此时该标签的选择情况
     */
    public void onTagSelectChanged(TagEvaluate tag, boolean isSelected);
}
