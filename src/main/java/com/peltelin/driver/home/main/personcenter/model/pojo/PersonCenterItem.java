package com.peltelin.driver.home.main.personcenter.model.pojo;

/**
 * One row of the person center list: its type and the data it shows.
 */
public class PersonCenterItem {

    /** The driver's name and photo; data is a {@link DInfoNewInfo.DriverInfo}. */
    public static final int TYPE_HEADER = 1;
    /** A tool entry; data is a {@link DInfoNewInfo.DInfoTool}. */
    public static final int TYPE_TOOL = 2;
    /** The entry that edits the driver's info; data is a {@link DInfoNewInfo.ModifyInfo}. */
    public static final int TYPE_MODIFY_INFO = 3;

    public int type;
    public Object data;

    public PersonCenterItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
