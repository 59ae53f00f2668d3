/*
 * String tags that name how a map point was chosen; the memberless annotation has SOURCE
 * retention, so it is dropped at compile time.
 */
package app.favorite;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 地图选点类型
 */
public class MapCheeseType {

    public static final String REC_MAP_CHEESE_TYPE = "rec_map_choose_t";//推荐
    public static final String SUG_MAP_CHEESE_TYPE = "sug_map_choose_t";//搜索建议
    public static final String NO_SUG_MAP_CHEESE_TYPE = "no_sug_map_choose_t";//无搜索建议

    @Retention(RetentionPolicy.SOURCE)
    public @interface CheeseTypeDef {

    }

}
