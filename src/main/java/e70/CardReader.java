package e70;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;

import d70.SnReader;
import f70.VeltefenResultListener;
import f70.ImageTransform;
import f70.ResultCallback;

/**
 * 读卡模块接口
 */
public interface CardReader {

    /**
     * 初始化
     *
     * @param context    应用上下文
     * @param readerMode 读卡类型设置
     */
    void init(Context context, int readerMode);

    /**
     * 获取当前SDK版本
     *
     * @return the version-name
     */
    String getVersion();

    /**
     * 设置读卡模式
     *
     * @param mode 读卡模式,如 {@link CardType#CARD}、{@link CardType#ECCARD}
     */
    void setMode(int mode);

    /**
     * 设置超时时间
     *
     * @param timeInSeconds 超时时间
     */
    void setTimeout(int timeInSeconds);

    /**
     * 通过nfc tag读取卡片信息
     *
     * @param tag 由app传递过来的NFC tag
     * @param l   回调(successful,failed)
     */
    void readFromTag(Tag tag, final VeltefenResultListener l);

    /**
     * 通过intent读取卡片信息
     *
     * @param intent the value of intent
     * @param l      回调(successful,failed)
     */
    void readFromIntent(Intent intent, final VeltefenResultListener l);


    /**
     * 开始读取卡片信息
     *
     * @param convertor 图片转换器
     * @param l         the listener
     */
    void startReading(ImageTransform convertor, final VeltefenResultListener l);

    /**
     * 发送开始扫描命令，需先设置{@link Context}
     * (见{@link CardReader#setContext(Context)})。
     */
    void startScan();

    /**
     * 释放OCR部分资源
     */
    void release();

    /**
     * 设置回调函数，用于读卡结果返回。
     *
     * @param callback 回调函数
     */
    void setResultCallback(ResultCallback callback);

    /**
     * 设置Context,设置后才能调用{@link CardReader#startScan()}
     *
     * @param context context
     */
    void setContext(Context context);

    /**
     * 设置是否读取A卡,false为不读
     *
     * @param flagA 读取A卡标志
     */
    void setFlagA(boolean flagA);

    /**
     * 设置是否读取B卡,false为不读
     *
     * @param flagB 读取B卡标志
     */
    void setFlagB(boolean flagB);

    /**
     * 设置是否读取C卡,false为不读
     *
     * @param flagC 读取C卡标志
     */
    void setFlagC(boolean flagC);

    /**
     * 设置是否开启自动对焦,false为不开启
     *
     * @param autofocus 自动对焦标志
     */
    void setAutoFocus(boolean autofocus);

    /**
     * 判断是否支持相应类型的校验
     *
     * @param cardType 卡类型
     * @return true 支持此类型，false不支持
     */
    boolean isCardTypeSupported(int cardType);

    /**
     * 读取sn码
     *
     * @param reader SN读取器
     * @return sn码
     */
    String readSn(SnReader reader);


}
