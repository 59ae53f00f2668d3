/*
 * Describes a POI search request: center point, keyword, radius, paging, result caps, open and
 * indoor filters, cache and refresh flags, and a retry count. Callers fill a PoiQuery.Builder
 * through chained setters, and build() copies every builder field into a new PoiQuery at once.
 * Nothing is checked or defaulted beyond Java's defaults, and the fields of both classes stay
 * public and writable.
 */
package e3;

import com.didi.map.outer.model.LatLng;

public class PoiQuery {
    public int maxResults;        // 最大返回结果数
    public int pageIndex;         // 页码（第几页）
    public int pageSize;          // 每页结果数
    public int limit;
    public boolean forceRefresh;           // 强制刷新
    public int pageOffset;
    public int radius;            // 搜索半径
    public boolean cacheEnabled;           // 是否启用缓存
    public LatLng location;               // 查询中心点（经纬度）
    public boolean includeIndoor;         // 是否包含室内 POI
    public boolean onlyOpen;              // 是否只返回营业中 POI
    public String keyword;                // 搜索关键词
    public int retryCount;
    // Getter 方法

    public boolean isIncludeIndoor() { return includeIndoor; }
    /**
     * Getters return the fields as stored; the same fields are public and can also be read or
     * changed directly.
     */
    public LatLng getLocation() { return location; }
    public int getPageIndex() { return pageIndex; }
    public int getRadius() { return radius; }
    public int getPageOffset() { return pageOffset; }

    public int getMaxResults() { return maxResults; }
    public int getLimit() { return limit; }
    public boolean isForceRefresh() { return forceRefresh; }
    public int getRetryCount() { return retryCount; }

    public boolean isOnlyOpen() { return onlyOpen; }
    public int getPageSize() { return pageSize; }
    public boolean isCacheEnabled() { return cacheEnabled; }
    public String getKeyword() { return keyword; }



    // 构造函数（由 Builder 创建对象）
    public PoiQuery(Builder builder) {
        // Copies all 13 builder fields; a null builder throws NullPointerException on this first
        // read.
        this.pageIndex = builder.pageIndex;
        this.pageSize = builder.pageSize;
        this.radius = builder.radius;
        this.pageOffset = builder.pageOffset;
        this.onlyOpen = builder.onlyOpen;
        this.includeIndoor = builder.includeIndoor;
        this.forceRefresh = builder.forceRefresh;
        // Only the reference is copied, so the query and the builder share the same LatLng object.
        this.location = builder.location;
        this.keyword = builder.keyword;
        this.cacheEnabled = builder.cacheEnabled;
        this.limit = builder.limit;
        this.retryCount = builder.retryCount;
        this.maxResults = builder.maxResults;

    }

    // 内部静态 Builder 类（用于链式调用构建对象）
    public static class Builder {
        /**
         * Each builder field starts at Java's default (0, false or null) and keeps it unless its
         * setter is called.
         */
        public int maxResults;        // 最大返回结果数
        public int pageIndex;         // 页码（第几页）
        public int pageSize;
        public int limit;
        public boolean forceRefresh;           // 强制刷新
        public int pageOffset;
        public int radius;            // 搜索半径
        public boolean cacheEnabled;           // 是否启用缓存
        public LatLng location;               // 查询中心点（经纬度）
        public boolean includeIndoor;         // 是否包含室内 POI
        public boolean onlyOpen;              // 是否只返回营业中 POI
        public String keyword;                // 搜索关键词
        public int retryCount;

        // 链式调用方法（返回 Builder 自身，方便连续调用）
        public Builder setIncludeIndoor(boolean includeIndoor) {
            // Setters store values unchecked and return this for chaining; negatives, zero and
            // null pass through as given.
            this.includeIndoor = includeIndoor;
            return this;
        }

        public Builder setLocation(LatLng location) {
            this.location = location;
            return this;
        }

        public Builder setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setPageOffset(int pageOffset) {
            this.pageOffset = pageOffset;
            return this;
        }

        public Builder setOnlyOpen(boolean onlyOpen) {
            this.onlyOpen = onlyOpen;
            return this;
        }
        public Builder setMaxResults(int maxResults) {
            this.maxResults = maxResults;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }
        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }
        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }



        // 构建方法：用 Builder 中的参数创建 PoiQuery 对象
        public PoiQuery build() {

            // Each call makes a new query from the builder's current values, so one builder can be
            // changed and built again. For example, new
            // Builder().setKeyword("cafe").setRadius(500).build() yields radius 500 and keyword
            // cafe, with every other field at 0, false or null.
            return new PoiQuery(this);
        }
    }
}
