/*
 * Carries the data for the NFC guide page: texts, image URLs, two page switches, a session id and
 * a color set. FaceNfcGuideActivity receives it as an intent extra and reads writing, cardImgDesc
 * and previewUrl from it. ViewColor is Serializable so it can travel inside the result.
 */
package com.didi.security.diface.appeal.eid;

import androidx.annotation.Keep;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

import java.io.Serializable;

@Keep
public class FaceNfcGuideResult extends BaseInnerResult {

    /**
     * 引导语
     */
    public String writing;

    /**
     * 证件类型
     */
    public String cardName;

    /**
     * 缺图引导语
     */
    public String hintWriting;

    /**
     * 页面标题
     */
    public String cardImgDesc;

    /**
     * 引导页图片
     */
    public String guidePageFrameUrl;

    /**
     * 卡片轮廓
     */
    public String outlineUrl;

    /**
     * 预览图片
     */
    public String previewUrl;

    /**
     * 是否开启引导页展示 true开启 false关闭
     */
    public boolean guidePageSwitch;

    /**
     * 上传前二次确认页展示 true展示 false不展示
     */
    public boolean confirmUploadPageSwitch;

    /**
     * 会话 ID
     */
    public String sessionId;

    /**
     * 色彩配置
     */
    public ViewColor viewColor = new ViewColor();

    /**
     * Lists the texts, URLs and switches but leaves out sessionId and viewColor.
     */
    @Override
    public String toString() {
        return "Result{"
                + "writing='" + writing + '\''
                + ", cardName=" + cardName
                + ", hintWriting='" + hintWriting + '\''
                + ", cardImgDesc=" + cardImgDesc
                + ", guidePageFrameUrl=" + guidePageFrameUrl
                + ", outlineUrl=" + outlineUrl
                + ", previewUrl=" + previewUrl
                + ", guidePageSwitch=" + guidePageSwitch
                + ", confirmUploadPageSwitch=" + confirmUploadPageSwitch
                + '}';
    }

    /**
     * Each color is a "#RRGGBB" hex string that keeps its initializer value unless something
     * assigns another.
     */
    @Keep
    public static class ViewColor implements Serializable {

        /**
         * 主色调
         */
        public String themeColor = "#FF7E33";

        /**
         * 渐变色开始
         */
        public String gradientStartColor = "#FF5303";

        /**
         * 渐变色结束
         */
        public String gradientEndColor = "#FF9143";
    }

}
