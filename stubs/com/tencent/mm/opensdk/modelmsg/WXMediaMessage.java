/*
 * Stand-in for the WeChat OpenSDK (outside code): a message that WeChat hands the app; its extra text
 * (messageExt) is what the sender put in for the app.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public String messageExt;
}
