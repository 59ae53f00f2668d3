package rh0;

import android.view.View;

/**
 * Provide View Information
 */
public interface ViewInspector {

    /**
     * 获取View的标识key，用于视图聚合
     * 例如可以命名为所在页面名称+控件名称，如果控件有id取id
     */
    String getViewKey(View view);

    /**
     * 是否处理该View
     */
    boolean accept(View view);

    /**
     * 获取View的名称，用于展示
     */
    String getViewName(View view);

}
