/*
 * Holds the integer codes for each recognisable document or plate type, grouped by kind. Negative
 * values mark unknown or unrecognised results, small values (1 to 28, plus 88) cover mainland and
 * Hong Kong documents, and the 100, 200 and 300 ranges hold Brazilian plates, Mexican plates and
 * the old and new-energy plate formats. The class has only public constants, so callers compare
 * result codes against them directly.
 */
package j40;

/**
 * Every member is a public static final int, so the values are inlined into callers at compile
 * time; changing one means recompiling any code that uses it.
 */
public class CardType {

    /**
     * 未知
     */
    public static final int TYPE_WJ1 = -1;

    /**
     * 未识别
     */
    public static final int TYPE_WY1 = -2;

    /**********************************Jolt车牌类型与编号**********************************/

    public static final int TYPE_CL_J1 = 1;//车辆新车牌编号

    /**
     * Old-plate codes sit in the 300 range, apart from TYPE_CL_J1, which holds 1, the same value
     * as TYPE_J1, so a code of 1 alone does not say which of the two is meant.
     */
    public static final int TYPE_CL_S1 = 301;//旧车牌编号
    public static final int TYPE_CL_S2 = 302;
    /**
     * New-energy plates take the next code, 303, keeping the three plate variants in one
     * contiguous block from 301 to 303.
     */
    public static final int TYPE_CL_X1 = 303;//新能源车牌编号

    /**********************************巴西车牌类型与编号**********************************/

    /**
     * 巴西车牌，旧车牌类型
     */
    public static final int TYPE_BR_S1 = 101;

    /**
     * 巴西车牌，摩托车车牌
     */
    public static final int TYPE_BR_S2 = 102;

    /**
     * 巴西车牌，Mercosur 车牌
     */
    public static final int TYPE_BR_J1 = 103;

    /**
     * 巴西车牌，小车或货车车牌
     */
    public static final int TYPE_BR_J2 = 104;

    /**********************************墨西哥车牌类型与编号**********************************/

    /**
     * 墨西哥车牌
     */
    public static final int TYPE_MX_S1 = 201;

    /**
     * 墨西哥车牌
     */
    public static final int TYPE_MX_S2 = 202;

    /**********************************驾驶证类型1***********************************/

    /**
     * 驾驶证，副本
     */
    public static final int TYPE_J1 = 1;

    /**
     * 驾驶证，主页
     */
    public static final int TYPE_J2 = 2;

    /**********************************行驶证类型&编号***********************************/

    /**
     * 行驶证，副页
     */
    public static final int TYPE_X1 = 3;

    /**
     * 行驶证，副页新版
     */
    public static final int TYPE_X3 = 4;

    /**
     * 行驶证，主页
     */
    public static final int TYPE_X2 = 5;

    /**********************************国内身份证&港澳通行证类型&编号***********************************/

    /**
     * 中国大陆身份证, 人像面
     */
    public static final int TYPE_S1 = 6;

    /**
     * 中国大陆身份证, 国徽面
     */
    public static final int TYPE_S2 = 7;


    /**
     * 港澳通行证，香港地区
     */
    public static final int TYPE_C1 = 8;

    /**
     * 港澳通行证，澳门地区
     */
    public static final int TYPE_C2 = 88;


    /**********************************从业资格证/交通运输从业资格证***********************************/

    /**
     * 从业资格证编号
     */
    public static final int TYPE_ZGZ1 = 10;


    /**********************************加油卡***********************************/

    /**
     * 加油卡编号
     */
    public static final int TYPE_JDK1 = 11;


    /**********************************集卡终端***********************************/

    /**
     * VIN码识别编号
     */
    public static final int TYPE_VIN1 = 12;


    /**********************************中国居住证***********************************/

    /**
     * 居住证，首页
     */
    public static final int TYPE_CN1 = 13;

    /**
     * 居住证，背面
     */
    public static final int TYPE_CN2 = 14;

    /**
     * 居住证，副页-居住证信息页
     */
    public static final int TYPE_CN3 = 15;

    /**********************************银行卡***********************************/
    public static final int TYPE_YHK = 16;

    /**********************************香港驾驶证&车辆登记证***********************************/

    /**
     * 香港驾驶证编号
     */
    public static final int TYPE_HK_J1 = 17;

    /**
     * 香港车辆登记证编号
     */
    public static final int TYPE_HK_DSZ1 = 18;

    /**
     * 香港车辆登记证编号
     */
    public static final int TYPE_HK_C1 = 19;


    /**************************************EID***************************************/

    /**
     * EID
     */
    public static final int TYPE_EID = 20;


    /**********************************香港通行证***********************************/

    /**
     * 香港通行证
     */
    public static final int TYPE_HK_PZ1 = 26;

    /**********************************香港全真（简体）通行证***********************************/

    /**
     * 香港全真（简体）通行证
     */
    public static final int TYPE_HK_QZ1 = 28;

}
