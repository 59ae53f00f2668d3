package ba;

import java.util.List;

/**
 * The pick-up point's guide pictures on the waiting page: the point's description, the driver's
 * reminder and the picture sets for the light and the dark map.
 */
public class PickupPageGuide {
    private String desc;
    private String drvRemindMsg;
    private PicInfo lightPicInfo;
    private PicInfo darkPicInfo;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDrvRemindMsg(String drvRemindMsg) {
        this.drvRemindMsg = drvRemindMsg;
    }

    public void setLightPicInfo(PicInfo lightPicInfo) {
        this.lightPicInfo = lightPicInfo;
    }

    public void setDarkPicInfo(PicInfo darkPicInfo) {
        this.darkPicInfo = darkPicInfo;
    }

    /** A picture set: its thumbnail and its pictures. */
    public static class PicInfo {
        public String thumbPicUrl;
        public List<String> picUrls;
    }
}
