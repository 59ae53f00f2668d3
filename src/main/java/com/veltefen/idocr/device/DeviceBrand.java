/*
 * Pairs each brand constant with a name string and an eight-character code made of 0 and 1 digits,
 * all distinct. Codes for the constants named with POS, plus SUNMI, start with 10, the rest start
 * with 01, and Other, the unknown-brand entry, has 01111111.
 */
package com.veltefen.idocr.device;

/**
 * @description 设备品牌枚举类
 */

public enum DeviceBrand {

    /**
     * POS 终端
     */
    SHENGTENGPOS("CENTERM","10000000"),
    LIANDIPOS("LANDI","10000001"), //联迪
    HZRPOS("BROADCOM","10000010"),
    WANGPOS("WEIPASS","10000101"),
    SUNMI("SUNMI","10000110"), //商米

    /**
     * 智能终端
     */
    SAMSUNG("SAMSUNG","01000000"), //三星
    VIVO("VIVO","01000001"), //vivo
    HUAWEI("HUAWEI","01000010"), //华为
    ZTE("ZTE","01000011"), //中兴
    OPPO("OPPO","01000100"), //oppo
    LG("LGE","01000101"), //LG
    HTC("HTC","01010111"), //HTC
    Coolpad("COOLPAD","01001010"), //酷派
    CMCC("CMDC","01110001"), //中国移动
    HUIYINGPOS("WIZARPOS","10001001"),

    /**
     * 小米手机
     */
    XIAOMI("XIAOMI", "01010011"), //小米

    /**
     * 魅族手机
     */
    MEIZU("MEIZU", "01000111"), //魅族

    /**
     * 未知类型
     */
    Other("OTHER","01111111"); //未知品牌


    /**
     * brandName does not always equal the constant's name(), so matches against it must use this
     * string. Both fields are public and final, so the getters return exactly what direct field
     * reads give.
     */
    public final String brandName;
    public final String brandCode;

    DeviceBrand(String name, String code){
        this.brandName = name;
        this.brandCode = code;
    }

    public String getBrandCode(){
        return brandCode;
    }

    public String getBrandName(){
        return brandName;
    }
}
