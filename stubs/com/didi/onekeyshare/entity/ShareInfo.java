/*
 * Stand-in for the OneKeyShare SDK's share content (outside code): a link card (title, text, link,
 * picture), the platforms it may go to, and its extras (a mini program's).
 */
package com.didi.onekeyshare.entity;

import java.util.HashMap;
import java.util.List;

public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public List<SharePlatform> platforms;
    public HashMap<String, String> extra;
    public String type;
}
