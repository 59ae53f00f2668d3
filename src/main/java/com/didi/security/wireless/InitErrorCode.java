package com.didi.security.wireless;

/**
 * Codes from 101 up are init states or failures. Codes 0 to 4 are success or addl results.
 */
public class InitErrorCode {
    /**
     * These are plain static fields, so any code could change them.
     */
    public static int NOT_INIT = 101; //这是还没调用init
    public static int IN_INIT = 121; //正在初始化中
    public static int DOWNGRADE = 122; //目前接入降级
    public static int OTHER = 123; //其它错误
    public static int SO_LOAD_FAIL = 198; //加载so失败

    public static int SUCCESS = 0; //wsg初始化成功
    public static int ADDL_INIT_SUCCESS = 1; //明确附加信息(addl), wsg初始化成功
    public static int ADDL_INIT_FAIL_WSG_NOT_INTI = 2; //明确附加信息(addl), wsg没进行过初始化，所以没有bizType相关的信息
    public static int ADDL_INIT_FAIL_APOLLO_CLOSED = 3; //明确附加信息(addl), 由于apollo的关闭而失败，要判断就不初始化
    public static int ADDL_INIT_FAIL_BIZ_SOURCE_EXCEPTION = 4; //明确附加信息(addl), IBizSource出现异常
}
