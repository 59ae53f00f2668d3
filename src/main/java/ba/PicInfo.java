/*
 * Holds a picture entry with a title, a description and two groups of image URLs, each group a
 * thumbnail URL plus a list of picture URLs; fields are public and also reachable through getters
 * and setters.
 */
package ba;

import java.util.List;

public class PicInfo {

    public String title;
    public String desc;
    public PicUrls picInfo;
    public PicUrls extraPicInfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setPicInfo(PicUrls picInfo) {
        this.picInfo = picInfo;
    }

    public PicUrls getPicInfo() {
        return picInfo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public PicUrls getExtraPicInfo() {
        return extraPicInfo;
    }

    public void setExtraPicInfo(PicUrls extraPicInfo) {
        this.extraPicInfo = extraPicInfo;
    }

    /**
     * Shape shared by both picInfo and extraPicInfo.
     */
    public static class PicUrls {
        public String thumbPicUrl;

        public List<String> picUrls;
    }
}
