/*
 * Names the event IDs and parameter keys used when reporting one-key login tracking, split into
 * events sent by the statistics SDK, events sent to the statistics service, and shared parameter
 * keys.
 */
package com.didi.thirdpartylogin.base;

/**
 * 此类内包含[本地登陆埋点],[一键登陆埋点]
 */

public class ThirdTrackConstants {

    public static final String KEY_ERRNO = "errno";

    // 一键登陆统计sdk上报埋点

    /** 一键码获取耗时总维度 */
    public static final String PUB_PAS_ONE_CLICK_LOGIN_CHECK_SW = "pub_pas_one_click_login_check_sw";

    /**
     * Check and token events each come as a pair of IDs that differ only in their suffix, one per
     * outcome.
     */
    public static final String PUB_PAS_ONE_CLICK_LOGIN_CHECKWRG_SW = "pub_pas_one_click_login_checkwrg_sw";

    public static final String PUB_PAS_ONE_CLICK_LOGIN_TOKEN_OK_SW = "pub_pas_one_click_login_token_ok_sw";

    public static final String PUB_PAS_ONE_CLICK_LOGIN_TOKEN_WRG_SW = "pub_pas_one_click_login_token_wrg_sw";


    // 一键登陆统计sdk状态点位
    public static final String PREFETCH_NUMBER_STATE = "prefetch_number_state";//获取一键码结果状态码

    public static final String KEY_ONEKEY_CHANNEL = "prefetch_number";//获取预取号状态

    public static final String TOKEN_CHANNEL = "token_from";//获取免密登陆token状态

    public static final String PRENUMBER_SCENE = "prenumber_scene";//场景

    //一键登陆统计服务上报埋点
    public static final String PUB_PASSPORT_PRENUMBER_BT = "pub_passport_prenumber_bt";

    /**
     * Prefetch outcomes also come as a pair of IDs differing only in their suffix.
     */
    public static final String PUB_ONE_CLICK_LOGIN_PREFETCH_NUMBEROK_SW = "pub_one_click_login_prefetch_numberok_sw";

    public static final String PUB_ONE_CLICK_LOGIN_PREFETCH_NUMBERWRG_SW = "pub_one_click_login_prefetch_numberwrg_sw";

    // 预取号结果上报
    public static final String PASSPORT_PRENUMBER_EL = "passport_prenumber_el";

    public static final String PASSPORT_AKEY_TOKEN_EL = "passport_akey_token_el";

    // 一键登陆上报
    public static final String ONE_LOGIN_EVENT = "event";//事件

    /**
     * Keys for the parameter map attached to a one-key login report.
     */
    public static final String ONE_LOGIN_SCENE = "scene";//场景

    public static final String ONE_LOGIN_SUPPLIER = "supplier";//采用渠道

    public static final String ONE_LOGIN_RESULT = "pre_state";//结果(成功,失败)


    /**
     * ONE_LOGIN_TIMES and COST hold the same key, so a map filled through both keeps only the
     * value put last.
     */
    public static final String ONE_LOGIN_TIMES = "cost";//各阶段统计时间

    public static final String ONE_LOGIN_WOATER = "woater";//woater字段

    public static final String COST = "cost";

    /** 页面访问相关埋点statType */
    public static final String STAT_TYPE_PAGEVIEW = "pageview";

    /** 用户点击率统计埋点statType */
    public static final String STAT_TYPE_CLICK = "click";

    /** 客户端耗时相关埋点statType */
    public static final String STAT_TYPE_ELAPSE = "elapse";


}
