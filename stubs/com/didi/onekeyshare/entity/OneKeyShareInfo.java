/*
 * Stand-in for the OneKeyShare SDK's share to one platform (outside code): a link card or a picture
 * (as a bitmap or a file) for the platform, and its extras.
 */
package com.didi.onekeyshare.entity;

import android.graphics.Bitmap;

import java.util.HashMap;

public class OneKeyShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public Bitmap imageData;
    public String imagePath;
    public SharePlatform platform;
    public HashMap<String, String> extra;
    public String type;
}
