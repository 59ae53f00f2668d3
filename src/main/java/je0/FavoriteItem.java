/*
 * Plain data record for one favorite, filled either field by field through setters or all at once
 * through the positional constructor.
 */
package je0;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates a getter for every field, but each setter is written out below, so Lombok does
 * not generate setters with those names.
 */
@Getter
@Setter
public class FavoriteItem {
    /**
     * The fields are public, so direct writes bypass the setters. The boxed id, rating, price and
     * createTime may be null, while status and sortOrder stay 0 after the no-arg constructor.
     */
    public Long id;
    public Double rating;
    public Double price;
    public String title;
    public String subtitle;
    public String address;
    public String imageUrl;
    public String category;
    public String description;
    public int status;
    public String remark;
    public Long createTime;
    public int sortOrder;
    public String shopName;
    public String note;

    public FavoriteItem(){}
    /**
     * Arguments are positional, and several adjacent parameters are Strings, so swapping two of
     * them still compiles and silently stores the values in the wrong fields.
     */
    public FavoriteItem(Long id, Double rating, Double price, String title, String subtitle, String address, String imageUrl, String category,
                        String description, int status, String remark, Long createTime, int sortOrder, String shopName, String note){
        this.id = id;
        this.rating = rating;
        this.price = price;
        this.title = title;
        this.subtitle = subtitle;
        this.address = address;
        this.imageUrl = imageUrl;
        this.category = category;
        this.description = description;
        this.status = status;
        this.remark = remark;
        this.createTime = createTime;
        this.sortOrder = sortOrder;
        this.shopName = shopName;
        this.note = note;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public void setRating(Double rating) {
        this.rating = rating;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setPrice(Double price) {
        this.price = price;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setNote(String note) {
        this.note = note;
    }
}
