package je0;

/**
 * A recommended or suggested place kept in the POI selector's local cache (the DB of
 * PoiSelectorDataManager, table "poi_data_base_entity"): read back when the POI server fails, by
 * city, address type and user. The latitude is kept in the rating column and the coordinate type
 * in the title column, as AddressPoiUtils writes and reads them.
 */
public class PoiDataBaseEntity {
    public Long id;
    public String poiId;
    public String displayName;
    public String address;
    public String addressAll;
    public String fullName;
    public int cityId;
    public String cityName;
    public double rating;
    public double lng;
    public String title;
    public String searchId;
    /** The address type the place was recommended for. */
    public int sortOrder;
    /** The user the place was recommended to. */
    public String remark;
    public long createTime;

    public PoiDataBaseEntity() {
    }

    public PoiDataBaseEntity(Long id, String poiId, String displayName, String address, String addressAll, String fullName,
            int cityId, String cityName, double rating, double lng, String title, String searchId, int sortOrder,
            String remark, long createTime) {
        this.id = id;
        this.poiId = poiId;
        this.displayName = displayName;
        this.address = address;
        this.addressAll = addressAll;
        this.fullName = fullName;
        this.cityId = cityId;
        this.cityName = cityName;
        this.rating = rating;
        this.lng = lng;
        this.title = title;
        this.searchId = searchId;
        this.sortOrder = sortOrder;
        this.remark = remark;
        this.createTime = createTime;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getPoiId() { return poiId; }
    public void setPoiId(String poiId) { this.poiId = poiId; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAddressAll() { return addressAll; }
    public void setAddressAll(String addressAll) { this.addressAll = addressAll; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public int getCityId() { return cityId; }
    public void setCityId(int cityId) { this.cityId = cityId; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public double getRating() { return rating; }
    public void setRating(double rating) { this.rating = rating; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSearchId() { return searchId; }
    public void setSearchId(String searchId) { this.searchId = searchId; }
    public int getSortOrder() { return sortOrder; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
}
