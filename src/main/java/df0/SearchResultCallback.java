package df0;

import com.sdk.poibase.model.search.SearchResult;

/**
 * 搜索结果回调
 */
public interface SearchResultCallback {
    void onSearchResult(SearchResult result);
}
