package app.picker;

import java.util.List;

/**
 * 数据过滤接口。
 *
 */
public interface ListFilter<T extends PickerData> {
    /**
     * 过滤数据。
     *
     * @param list 时间选择器原始数据
     * @return 新的数据
     */
    List<T> filter(List<T> list);

}
