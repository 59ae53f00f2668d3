/*
 * Models the home-screen reward response as a tree of Gson-mapped classes under Data: a header,
 * banners, grouped activity cards, web cards, two sections built from NewDriverActivity, and
 * per-section sort weights. Small lookup methods turn raw JSON strings into int constants, and two
 * of them (CardGroup.getState and CardItem.getTypeValue) cache their first result in a field that
 * starts at -1. Static or instance helpers fill missing header titles, either from Android string
 * resources or from fixed literals, and CardGroup.normalize drops groups whose status is not
 * recognised. Types implementing LocationProvider return themselves from getItem and a fixed code
 * from getViewType.
 */
package com.peltelin.driver.home.model;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.view.banner.HhBannerView;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.home.component.mainview.MainViewAdapter.LocationProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Parameterises HomeResponse with the nested Data class, so the payload type of this response is
 * the Data tree declared below. Apart from static constants and the two sample strings it declares
 * no instance state of its own, so any instance fields it carries come from HomeResponse.
 */
public class HomeRewardInfo extends HomeResponse<HomeRewardInfo.Data> {

    public static final int DEFAULT_CODE = 22246;

    /**
     * Sample payload with errno 0, a head object, a single banner_card object and two card_groups:
     * an ing group of six cards and a pre group of three. It exercises the edge cases of the
     * mapping below: one card whose progress tpl is texts (TYPE_TEXTS via getTplType), one point
     * reward (TYPE_POINT via getRewardType), cards whose status_info value is end (STATUS_NONE via
     * getStatusValue), one card with neither progress_data nor now_reward and one without
     * progress_data. After Gson parsing those missing sections are null fields. Every card_type
     * here is the empty string, so getTypeValue gives TYPE_DEFAULT for all of them.
     */
    static String SAMPLE_JSON_A = "{\n" +
            "    \"errno\": 0,\n" +
            "    \"errmsg\": \"\",\n" +
            "    \"data\": {\n" +
            "        \"head\": {\n" +
            "            \"jump_url\": \"https://xxx/abc?some_key=some_value...\",\n" +
            "            \"jump_text\": \"全部\",\n" +
            "            \"title\": \"奖励活动(测试)\"\n" +
            "        },\n" +
            "        \"banner_card\": {\n" +
            "            \"jump_url\": \"https://xxx/abc?some_key=some_value...\",\n" +
            "            \"image_url\": \"http://hbimg.b0.upaiyun.com/55d8ca2ab31baf0ebc59a72d22d05b39f37e0d5ab2bd-UnHHwh_fw658\"\n" +
            "        },\n" +
            "        \"card_groups\": [\n" +
            "            {\n" +
            "                \"status_text\": \"进行中...（测试）\",\n" +
            "                \"status_value\": \"ing\",\n" +
            "                \"list\": [\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题111\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成11单，活动奖励11元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"进行中\",\n" +
            "                            \"value\": \"ing\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"sign_in\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题222\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成22单，活动奖励22元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"即将开始\",\n" +
            "                            \"value\": \"pre\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"texts\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 1,\n" +
            "                            \"text\": \"可以参加\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"point\",\n" +
            "                            \"unit_text\": \"积分\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题333\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成33单，活动奖励33元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"已结束\",\n" +
            "                            \"value\": \"end\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"sign_in\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                            \"desc\": \"已达成目标\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题444\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成4单，活动奖励4元，完成44单，活动奖励44元哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"进行中\",\n" +
            "                            \"value\": \"ing\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"sign_in\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.04\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.05\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.06\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.07\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.08\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.09\",\n" +
            "                                    \"status\": 0\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 1,\n" +
            "                            \"text\": \"可以参加\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题555\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成5单，活动奖励55元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"已结束\",\n" +
            "                            \"value\": \"end\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"sign_in\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题666\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成6单，活动奖励666wesdjfirutyhiyu非你不就是死活\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"即将开始\",\n" +
            "                            \"value\": \"pre\"\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"\"\n" +
            "                        }\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"status_text\": \"待开始\",\n" +
            "                \"status_value\": \"pre\",\n" +
            "                \"list\": [\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题777\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成7单，活动奖励77元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"即将开始\",\n" +
            "                            \"value\": \"pre\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"sign_in\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题888\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成8单，活动奖励88元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"即将开始\",\n" +
            "                            \"value\": \"pre\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"sign_in\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题999\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成9单，活动奖励99元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"即将开始\",\n" +
            "                            \"value\": \"pre\"\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"\"\n" +
            "                        }\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}";

    /**
     * Second sample that differs from the first in two places. It adds a sort_weight object (head
     * 10, card_groups 9, banner_card 2, broadcast 0) that maps onto SortWeight's four int fields.
     * It also sends banner_card as an array of three entries with image, link and linkType keys,
     * which matches the List<Banner> field and Banner's serialized names. The card_groups section
     * repeats the nine-card layout of the first sample. No log_data, imp_tracks or click_tracks
     * keys appear, so those Banner fields stay null when this sample is parsed.
     */
    static String SAMPLE_JSON_B = "{\n" +
            "    \"errno\": 0,\n" +
            "    \"errmsg\": \"\",\n" +
            "    \"data\": {\n" +
            "        \"head\": {\n" +
            "            \"jump_url\": \"https://xxx/abc?some_key=some_value...\",\n" +
            "            \"jump_text\": \"全部\",\n" +
            "            \"title\": \"奖励活动(测试)\"\n" +
            "        },\n" +
            "        \"sort_weight\": {\n" +
            "                            \"head\": 10,\n" +
            "                            \"card_groups\": 9,\n" +
            "                            \"banner_card\": 2,\n" +
            "                            \"broadcast\": 0\n" +
            "        },\n" +
            "        \"banner_card\": [\n" +
            "                                {\n" +
            "                                       \"image\": \"https://gift-static.example/static/kfpub/2961/司机端首页10元.png\",\n" +
            "                                       \"link\": \"https://www.company.example\",\n" +
            "                                       \"linkType\": \"h5\"\n" +
            "                                },\n" +
            "                                {\n" +
            "                                       \"image\": \"https://gift-static.example/static/kfpub/2961/无按钮司机端首页.png\",\n" +
            "                                       \"link\": \"https://www.baidu.com\",\n" +
            "                                       \"linkType\": \"applets\"\n" +
            "                                },\n" +
            "                                {\n" +
            "                                       \"image\": \"https://gift-static.example/static/kfpub/2961/天天领现金司机端首页.png\",\n" +
            "                                       \"link\": \"https://www.baidu.com\",\n" +
            "                                       \"linkType\": \"h5\"\n" +
            "                                }\n" +
            "                            ],\n" +
            "        \"card_groups\": [\n" +
            "            {\n" +
            "                \"status_text\": \"进行中...（测试）\",\n" +
            "                \"status_value\": \"ing\",\n" +
            "                \"list\": [\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题111\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成11单，活动奖励11元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"进行中\",\n" +
            "                            \"value\": \"ing\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"sign_in\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题222\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成22单，活动奖励22元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"即将开始\",\n" +
            "                            \"value\": \"pre\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"texts\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 1,\n" +
            "                            \"text\": \"可以参加\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"point\",\n" +
            "                            \"unit_text\": \"积分\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题333\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成33单，活动奖励33元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"已结束\",\n" +
            "                            \"value\": \"end\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"sign_in\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                            \"desc\": \"已达成目标\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题444\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成4单，活动奖励4元，完成44单，活动奖励44元哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"进行中\",\n" +
            "                            \"value\": \"ing\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"sign_in\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.04\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.05\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.06\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.07\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.08\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.09\",\n" +
            "                                    \"status\": 0\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 1,\n" +
            "                            \"text\": \"可以参加\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题555\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成5单，活动奖励55元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"已结束\",\n" +
            "                            \"value\": \"end\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"sign_in\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题666\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成6单，活动奖励666wesdjfirutyhiyu非你不就是死活\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"即将开始\",\n" +
            "                            \"value\": \"pre\"\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"\"\n" +
            "                        }\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"status_text\": \"待开始\",\n" +
            "                \"status_value\": \"pre\",\n" +
            "                \"list\": [\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题777\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成7单，活动奖励77元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"即将开始\",\n" +
            "                            \"value\": \"pre\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"sign_in\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题888\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成8单，活动奖励88元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"即将开始\",\n" +
            "                            \"value\": \"pre\"\n" +
            "                        },\n" +
            "                        \"progress_data\": {\n" +
            "                            \"tpl\": \"sign_in\",\n" +
            "                            \"dates\": [\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 1\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.02\",\n" +
            "                                    \"status\": 0\n" +
            "                                },\n" +
            "                                {\n" +
            "                                    \"text\": \"12.03\",\n" +
            "                                    \"status\": 1\n" +
            "                                }\n" +
            "                            ],\n" +
            "                            \"texts\": [\n" +
            "                               \"完成进度5/5单\"\n" +
            "                            ]\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"\"\n" +
            "                        }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"活动标题999\",\n" +
            "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n" +
            "                        \"desc_text\": \"完成9单，活动奖励99元\",\n" +
            "                        \"card_type\": \"\",\n" +
            "                        \"status_info\": {\n" +
            "                            \"text\": \"即将开始\",\n" +
            "                            \"value\": \"pre\"\n" +
            "                        },\n" +
            "                        \"join_condition\": {\n" +
            "                            \"status\": 0,\n" +
            "                            \"text\": \"暂不符合参与条件\"\n" +
            "                        },\n" +
            "                        \"now_reward\": {\n" +
            "                            \"icon_url\": \"\",\n" +
            "                            \"desc\": \"已累积\",\n" +
            "                            \"type\": \"cash\",\n" +
            "                            \"unit_text\": \"元\",\n" +
            "                            \"amount\": \"60.2\"\n" +
            "                        },\n" +
            "                        \"time_info\": {\n" +
            "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n" +
            "                            \"short_time_text\": \"15:00:00结束\"\n" +
            "                        },\n" +
            "                        \"biz_external\": {\n" +
            "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n" +
            "                            \"finish_pic_url\": \"\"\n" +
            "                        }\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}";

    /**
     * Returns this instance itself, not a copy. Any mutation made through the returned reference,
     * such as normalizing its card groups or filling its header, changes this response too.
     */
    public HomeRewardInfo getInfo() {
        return this;
    }

    /**
     * Root of the payload. Every field here is an object or list reference, and Gson leaves a
     * field null when its key is absent: newcommer_activity, h5_card and web_card are missing from
     * both samples, and sort_weight is missing from the first. Code that reads a section must
     * check it for null first. Head.withDefaults and CardGroup.normalize turn missing or partial
     * sections into usable ones.
     */
    public static class Data {

        /**
         * Gson matches keys exactly, so the annotation string must stay spelled as written. If the
         * key in the JSON differs, Gson ignores it and leaves this field null without raising an
         * error.
         */
        @SerializedName("newcommer_activity")
        public NewDriverActivity newDriverActivity;

        /**
         * Top header with title, jump text and jump URL. Passing it through Head.withDefaults
         * gives a non-null instance whose title has the resource fallback applied.
         */
        @SerializedName("head")
        public Head head;

        /**
         * Banners under banner_card. Gson expects a JSON array here, as in the second sample, and
         * each element becomes a Banner. Banner equality ignores the local hasReportError flag, so
         * list comparisons are not affected by that flag.
         */
        @SerializedName("banner_card")
        public List<Banner> banners;

        /**
         * Reuses the NewDriverActivity shape (a head plus cards_list) for each h5_card element, so
         * every element has its own optional header and RewardCard list. The value = form of the
         * annotation maps only this single name and lists no alternates.
         */
        @SerializedName(value = "h5_card")
        public List<NewDriverActivity> h5CardArea;

        /**
         * Grouped activity cards, kept in JSON order and not filtered at parse time. A group with
         * an unknown status_value or an empty list stays in this list until a caller applies
         * CardGroup.normalize or isEmptyGroup to it.
         */
        @SerializedName("card_groups")
        public List<CardGroup> cardGroups;

        /**
         * Flat list of RewardCard items under web_card, each with a content URL and a float
         * card_ratio. The samples do not include this key, so it parses as null for them.
         */
        @SerializedName("web_card")
        public List<RewardCard> rewardCards;


        /**
         * Per-section weights under sort_weight. When the key is missing, as in the first sample,
         * this field stays null and none of the four weights is available, not even as zeros.
         */
        @SerializedName("sort_weight")
        public SortWeight sortWeight;

        /**
         * Holds one int weight per home section. It implements HomeCard with fixed placeholder
         * answers (an empty title, a null extra and a priority of -1), so it can travel as a
         * HomeCard while contributing nothing through those three methods. Gson leaves a weight at
         * 0 when its key is missing, and that cannot be told apart from an explicit 0 such as
         * broadcast in the second sample.
         */
        public static final class SortWeight implements HomeCard {

            /**
             * These four getters return the public fields unchanged, so reading the fields
             * directly gives the same values. If a field is renamed or retyped, keep its getter in
             * step with it.
             */
            public int getHead() {
                return head;
            }

            public int getCardGroups() {
                return cardGroups;
            }

            public int getBannerCard() {
                return bannerCard;
            }

            public int getBroadcast() {
                return broadcast;
            }

            /**
             * 头部的排序权重
             */
            @SerializedName("head")
            public int head;

            /**
             * 活动列表的排序权重
             */
            @SerializedName("card_groups")
            public int cardGroups;

            /**
             * banner的排序权重
             */
            @SerializedName("banner_card")
            public int bannerCard;

            /**
             * Broadcast的排序权重
             */
            @SerializedName("broadcast")
            public int broadcast;

            /**
             * Returns an empty string rather than null, so callers can use the title without a
             * null check.
             */
            @Override
            public String getTitle() {
                return "";
            }

            /**
             * No extra object is attached to a weight set, so callers always get null here.
             */
            @Override
            public Object getExtra() {
                return null;
            }

            /**
             * Fixed at -1 whatever the weights hold. The per-section values are exposed only
             * through the getters above, not through this priority.
             */
            @Override
            public int getPriority() {
                return -1;
            }
        }

        /**
         * One banner entry. Gson fills the six annotated fields from image, link, linkType,
         * log_data, imp_tracks and click_tracks, while hasReportError starts false on each new
         * instance. It satisfies HhBannerView.BannerItem by exposing imgUrl through getImageUrl.
         * Equality and hashing cover only the six JSON-backed fields.
         */
        public static final class Banner implements
                HhBannerView.BannerItem {

            /**
             * Maps the JSON key image. The same value is returned by getImageUrl and tested by
             * hasImage.
             */
            @SerializedName("image")
            public String imgUrl;
            /**
             * Maps link. In the second sample each link is paired with a linkType of either h5 or
             * applets.
             */
            @SerializedName("link")
            public String jumpUrl;

            /**
             * Raw string from linkType. Nothing in this class interprets it, so any value, null
             * included, is kept exactly as parsed.
             */
            @SerializedName("linkType")
            public String jumpUrlType;

            /**
             * Key/value pairs from log_data with untyped Object values. For such values Gson
             * produces numbers as Double, nested objects as maps and arrays as lists, so readers
             * must not assume an integer or string type.
             */
            @SerializedName("log_data")
            public HashMap<String, Object> logData;

            /**
             * Strings from imp_tracks. The field is null, not an empty list, when the key is
             * absent.
             */
            @SerializedName("imp_tracks")
            public ArrayList<String> impTracks;

            /**
             * Same shape as impTracks but read from click_tracks, and also null when the key is
             * missing.
             */
            @SerializedName("click_tracks")
            public ArrayList<String> clickTracks;

            /**
             * Mutable per-instance flag with no SerializedName. Gson still maps a JSON key of the
             * same name onto it, because the field is neither transient nor excluded. It is left
             * out of equals and hashCode, so setting it never changes how a Banner compares or
             * hashes, and a Banner stays findable in hash-based collections after the flag flips.
             * toString still prints it.
             */
            public boolean hasReportError = false;

            /**
             * 注意：图片地址为空时返回 true。
             */
            public boolean hasImage() {
                // The result is TextUtil.isEmpty applied to imgUrl as a CharSequence. A caller
                // that should go ahead only when an image exists must negate this call.
                return TextUtil
                        .isEmpty((CharSequence) imgUrl);
            }

            /**
             * Field-by-field equality over the six JSON-backed fields with Objects.equals, so two
             * nulls count as equal. Lists and maps compare by content.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof Banner)) return false;
                Banner banner = (Banner) o;
                return Objects.equals(imgUrl, banner.imgUrl) &&
                        Objects.equals(jumpUrl, banner.jumpUrl) &&
                        Objects.equals(jumpUrlType, banner.jumpUrlType) &&
                        Objects.equals(logData, banner.logData) &&
                        Objects.equals(impTracks, banner.impTracks) &&
                        Objects.equals(clickTracks, banner.clickTracks);
            }

            /**
             * Hashes exactly the fields equals compares, which keeps the equals/hashCode contract.
             * A field added to one of the two methods must be added to the other.
             */
            @Override
            public int hashCode() {
                return Objects.hash(imgUrl, jumpUrl, jumpUrlType, logData, impTracks, clickTracks);
            }

            /**
             * Debug text that also prints hasReportError, so two banners that are equal can still
             * print differently.
             */
            @Override
            public String toString() {
                return "Banner{" +
                        "imgUrl='" + imgUrl + '\'' +
                        ", jumpUrl='" + jumpUrl + '\'' +
                        ", jumpUrlType='" + jumpUrlType + '\'' +
                        ", logData=" + logData +
                        ", impTracks=" + impTracks +
                        ", clickTracks=" + clickTracks +
                        ", hasReportError=" + hasReportError +
                        '}';
            }

            /**
             * BannerItem accessor that returns imgUrl unchanged, including null or empty values.
             */
            @Override
            public String getImageUrl() {
                return imgUrl;
            }
        }

        /**
         * Section header with title, jump text and jump URL. As a LocationProvider it returns
         * itself as the item and 7 as its view type. The same class is also the header of
         * NewDriverActivity, where fillDefaults applies different fallbacks from withDefaults.
         */
        public static final class Head implements LocationProvider {

            /**
             * Returns a non-null header whose title is filled. A null argument is replaced by a
             * fresh Head, and an empty title is replaced by the hh_main_reward_list_header_title
             * string resource. The argument is changed in place, so the caller's object is both
             * modified and returned. Example: a Head with a null title and a set jumpUrl comes
             * back as the same object, now holding the resource title and the original jumpUrl.
             */
            public static Head withDefaults(Head head) {
                // A fresh Head has all three fields null, so the title check below always fills it
                // in this case.
                if (head == null) {
                    head = new Head();
                }
                // Only the title gets a fallback. jumpText and jumpUrl stay as parsed, so an empty
                // jump link remains empty.
                if (TextUtil.isEmpty((CharSequence) head.title)) {
                    // Resolves the text through the context that AppContextProvider returns, so
                    // the title comes from the app's string resources rather than a fixed literal.
                    final String tips = AppContextProvider
                            .getInstance().getContext().getString(
                                    R.string.hh_main_reward_list_header_title);
                    head.title = tips;
                }
                return head;
            }

            /**
             * Maps title. This is the only field withDefaults may overwrite.
             */
            @SerializedName("title")
            public String title;


            /**
             * Maps jump_text. NewDriverActivity.fillDefaults sets it only when jumpUrl is
             * non-empty and this text is empty.
             */
            @SerializedName("jump_text")
            public String jumpText;


            /**
             * Maps jump_url. withDefaults leaves it untouched even when it is empty.
             */
            @SerializedName("jump_url")
            public String jumpUrl;

            /**
             * Compares all three fields with null-safe Objects.equals. Once defaults are filled
             * in, a header compares equal to any other header holding the same title, jump text
             * and URL.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof Head)) return false;
                Head head = (Head) o;
                return Objects.equals(title, head.title) &&
                        Objects.equals(jumpText, head.jumpText) &&
                        Objects.equals(jumpUrl, head.jumpUrl);
            }

            /**
             * Hashes the same three fields that equals compares, so the two methods stay
             * consistent.
             */
            @Override
            public int hashCode() {
                return Objects.hash(title, jumpText, jumpUrl);
            }

            /**
             * Debug text listing the three fields in the same order equals compares them.
             */
            @Override
            public String toString() {
                return "Head{" +
                        "title='" + title + '\'' +
                        ", jumpText='" + jumpText + '\'' +
                        ", jumpUrl='" + jumpUrl + '\'' +
                        '}';
            }

            /**
             * Returns this header itself as the item, so edits to the returned object change the
             * header.
             */
            @Override
            public Object getItem() {
                return this;
            }

            /**
             * View-type code 7. The four LocationProvider types in this file use 7, 8, 9 and 10,
             * and keeping these values distinct lets each type be told apart by this method alone.
             */
            @Override
            public int getViewType() {
                return 7;
            }
        }

        /**
         * Group of activity cards that share one status. status_value is turned into a lazily
         * cached int state (ongoing, pre or none). That state drives both normalize, which removes
         * groups in the none state and fills a missing title, and isEmptyGroup. As a
         * LocationProvider it has view type 8 and returns itself as the item.
         */
        public static final class CardGroup implements
                LocationProvider {

            /**
             * Returns null for a null group or for one whose status_value is neither ing nor pre.
             * Otherwise it returns the same object, with an empty title replaced by a status
             * string resource. Trace: status_value ing with no status_text gives state 1 and the
             * on-going string; pre gives state 2 and the about-to-start string; end gives state 0
             * and a null result. It does not look at list, so a recognised group with no cards is
             * still returned.
             */
            public static CardGroup normalize(CardGroup group) {
                // The null check must come first, because getState is an instance call and would
                // throw on a null group if the operands were swapped.
                if (group == null || group.getState() == STATUS_NONE) {
                    return null;
                }

                // The title is filled only when it is empty. A status_text sent by the server
                // always wins over the resource text.
                if (TextUtil.isEmpty((CharSequence) group.title)) {
                    // By this point the state can only be ONGOING or PRE, because NONE already
                    // returned null, so every group that is not ongoing gets the about-to-start
                    // text.
                    final int tipsResultId = group.getState() == STATUS_ONGOING ?
                            R.string.hh_main_reward_status_on_going :
                            R.string.hh_main_reward_status_about_to_start;
                    // Writes the fallback into the group itself, so it is visible to anyone
                    // holding the same instance and it changes what equals and hashCode see.
                    group.title = AppContextProvider
                            .getInstance().getContext().getResources().getString(tipsResultId);
                }
                return group;
            }

            /**
             * 分组标题，如`进行中`、`即将开始`等。
             */
            @SerializedName("status_text")
            public String title;

            /**
             * 分组状态值，如 ing、pre。
             */
            @SerializedName("status_value")
            private String type;

            /**
             * Cards of this group in JSON order. The field is null when the list key is absent and
             * empty when it is []; isEmptyGroup treats both cases the same.
             */
            @SerializedName("list")
            public List<CardItem> list;

            /**
             * -1 marks a state that has not been computed yet. Gson builds these classes through
             * their implicit no-argument constructors, so the initializer is in place before
             * parsing. The state is worked out on the first getState call and then reused. The
             * field is not transient, so Gson also writes it out under its own name and would read
             * a key of that name. equals and hashCode ignore it.
             */
            private int cachedState = -1;

            public static final String TAG = "t";

            /**
             * Numeric states produced by getState. 0 covers every value other than ing and pre,
             * including end and null.
             */
            public static final int STATUS_NONE = 0;
            public static final int STATUS_ONGOING = 1;
            public static final int STATUS_PRE = 2;

            /**
             * Exact, case-sensitive strings compared against status_value. An upper-case ING, or a
             * value with spaces around it, falls through to STATUS_NONE.
             */
            private static final String ONGOING_VALUE = "ing";
            private static final String PRE_VALUE = "pre";

            /**
             * Lazy mapping from the private type string to a state constant. Nothing in this class
             * assigns type after parsing, so once cached the result stays the same on later calls.
             */
            private int getState() {
                if (cachedState == -1) {
                    // Chained conditional: ing gives 1, pre gives 2, anything else gives 0. equals
                    // is called on the constant, so a null type does not throw.
                    cachedState = ONGOING_VALUE.equals(type) ? STATUS_ONGOING :
                            PRE_VALUE.equals(type) ? STATUS_PRE :
                                    STATUS_NONE;
                }
                return cachedState;
            }

            /**
             * True when there is nothing to show: list is null, list is empty, or the state is
             * NONE. Because of short-circuit evaluation, getState (and so its caching) runs only
             * when the list has entries.
             */
            public boolean isEmptyGroup() {
                return list == null
                        || list.isEmpty()
                        || getState() == STATUS_NONE;
            }

            /**
             * Returns this group itself as the item. It is the same object that normalize may have
             * modified.
             */
            @Override
            public Object getItem() {
                return this;
            }

            /**
             * View-type code 8, distinct from Head's 7, CardItem's 9 and RewardCard's 10.
             */
            @Override
            public int getViewType() {
                return 8;
            }

            /**
             * One activity card. Gson fills the identifiers, the display strings and the nested
             * Status, Progress, JoinCondition, Reward, DateInfo and BizInfo objects, each of which
             * is null when its key is absent. getTypeValue turns card_type into a lazily cached
             * int. Several Java names differ from their JSON keys (title holds desc_text, typeText
             * holds title, activityType holds activity_tpl_type), so read the annotations before
             * renaming anything. View type 9.
             */
            public static final class CardItem implements
                    LocationProvider {

                /**
                 * The two values getTypeValue can return.
                 */
                public static final int TYPE_DEFAULT = 1;
                public static final int TYPE_SIGN_IN = 2;

                private static final String DEFAULT_VALUE = "default";
                private static final String SIGN_IN_VALUE = "sign_in";

                /**
                 * -1 means the type value has not been computed yet. toString prints this raw
                 * cache, so it shows -1 until getTypeValue has run once, for example through
                 * equals or hashCode.
                 */
                private int cachedTypeValue = -1;

                /**
                 * Maps card_type to TYPE_SIGN_IN only for the exact string sign_in. Every other
                 * value, including null and the empty string used by all sample cards, gives
                 * TYPE_DEFAULT. The first result is cached and returned unchanged on later calls.
                 */
                public int getTypeValue() {
                    if (cachedTypeValue == -1) {
                        // equals is called on the constant, so a null card_type yields
                        // TYPE_DEFAULT instead of throwing.
                        cachedTypeValue = SIGN_IN_VALUE.equals(type) ? TYPE_SIGN_IN :
                                TYPE_DEFAULT;
                    }
                    return cachedTypeValue;
                }

                /**
                 * Shortcut into bizInfo. It returns null when biz_external is absent, and
                 * otherwise whatever jump_url held, which may itself be null or empty, so callers
                 * still need an emptiness check.
                 */
                public String getJumpUrl() {
                    return bizInfo != null ? bizInfo.jumpUrl : null;
                }

                /**
                 * Identifier strings from activity_id and display_id, and both take part in
                 * equality. The samples omit them, so they are null there, and cards without ids
                 * are compared on their remaining fields.
                 */
                @SerializedName("activity_id")
                public String activityId;

                @SerializedName("display_id")
                public String displayId;

                /**
                 * Maps order_type and is kept as a raw string. Unlike the other identifiers it is
                 * not part of equals, hashCode or toString, so two cards that differ only here
                 * compare equal.
                 */
                @SerializedName("order_type")
                public String orderType;

                /**
                 * activityType maps to activity_tpl_type, not to card_type. The card_type value
                 * lives in the private type field below.
                 */
                @SerializedName("activity_tpl_type")
                public String activityType;

                /**
                 * Maps activity_display_type. It is compared in equals but not interpreted
                 * anywhere in this class.
                 */
                @SerializedName("activity_display_type")
                public String activityDisplayType;

                /**
                 * Raw card_type string. It is private, so it is read only by getTypeValue and the
                 * equality and debug methods.
                 */
                @SerializedName("card_type")
                private String type;

                /**
                 * Holds the JSON title key, not desc_text. In the samples this is the short
                 * heading of each card.
                 */
                @SerializedName("title")
                public String typeText;

                /**
                 * Maps the card-level icon_url. This is separate from Reward.iconUrl, which maps
                 * the icon_url inside now_reward.
                 */
                @SerializedName("icon_url")
                public String typeIconUrl;

                /**
                 * Holds desc_text, not the JSON title. In the samples this is the longer
                 * descriptive line, and the fourth card shows it can run well past a single short
                 * phrase.
                 */
                @SerializedName("desc_text")
                public String title;

                /**
                 * Card-level status from status_info. It can disagree with the enclosing group's
                 * status_value: the first sample puts pre and end cards inside an ing group.
                 */
                @SerializedName("status_info")
                public Status status;

                /**
                 * Null when progress_data is absent, as for two cards in each sample. Readers must
                 * check for null before calling getTplType.
                 */
                @SerializedName("progress_data")
                public Progress progress;

                /**
                 * Null when join_condition is absent. When it is present but has no status inside,
                 * the status reads as 0, the not-joinable value.
                 */
                @SerializedName("join_condition")
                public JoinCondition joinCondition;

                /**
                 * From now_reward. It is null for the one sample card that omits the key, so a
                 * reward must be checked before getRewardType is called.
                 */
                @SerializedName("now_reward")
                public Reward reward;

                /**
                 * From time_info, holding the full and short time texts exactly as sent.
                 */
                @SerializedName(value = "time_info")
                public DateInfo date;

                /**
                 * From biz_external. getJumpUrl reads through it and handles a null value.
                 */
                @SerializedName("biz_external")
                public BizInfo bizInfo;

                /**
                 * Compares the derived type value plus every JSON field except order_type, all
                 * with null-safe Objects.equals. Nested objects compare through their own equals,
                 * so two cards parsed from identical JSON are equal.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    if (!(o instanceof CardItem)) return false;
                    CardItem cardItem = (CardItem) o;
                    // Calls getTypeValue on both cards so the cached value is always computed
                    // before comparing; hashCode shares the same dependency.
                    return getTypeValue() == cardItem.getTypeValue() &&
                            Objects.equals(activityId, cardItem.activityId) &&
                            Objects.equals(displayId, cardItem.displayId) &&
                            Objects.equals(activityType, cardItem.activityType) &&
                            Objects.equals(activityDisplayType, cardItem.activityDisplayType) &&
                            Objects.equals(type, cardItem.type) &&
                            Objects.equals(typeText, cardItem.typeText) &&
                            Objects.equals(typeIconUrl, cardItem.typeIconUrl) &&
                            Objects.equals(title, cardItem.title) &&
                            Objects.equals(status, cardItem.status) &&
                            Objects.equals(progress, cardItem.progress) &&
                            Objects.equals(joinCondition, cardItem.joinCondition) &&
                            Objects.equals(reward, cardItem.reward) &&
                            Objects.equals(date, cardItem.date) &&
                            Objects.equals(bizInfo, cardItem.bizInfo);
                }

                /**
                 * Hashes the same fields equals uses, with getTypeValue included. That value is
                 * derived from type, so equal cards always produce equal hashes. Calling it here
                 * also fills the cache as a side effect.
                 */
                @Override
                public int hashCode() {
                    return Objects.hash(activityId, displayId, activityType, activityDisplayType, type, getTypeValue(), typeText, typeIconUrl, title, status, progress, joinCondition, reward, date, bizInfo);
                }

                /**
                 * Prints the cached type value directly rather than calling getTypeValue, so
                 * printing a card has no side effect on the cache.
                 */
                @Override
                public String toString() {
                    return "Item{" +
                            "activityId='" + activityId + '\'' +
                            ", displayId='" + displayId + '\'' +
                            ", activityType='" + activityType + '\'' +
                            ", activityDisplayType='" + activityDisplayType + '\'' +
                            ", type='" + type + '\'' +
                            ", typeValue=" + cachedTypeValue +
                            ", typeText='" + typeText + '\'' +
                            ", typeIconUrl='" + typeIconUrl + '\'' +
                            ", title='" + title + '\'' +
                            ", status=" + status +
                            ", progress=" + progress +
                            ", joinCondition=" + joinCondition +
                            ", reward=" + reward +
                            ", date=" + date +
                            ", bizInfo=" + bizInfo +
                            '}';
                }

                /**
                 * Returns this card itself as the item.
                 */
                @Override
                public Object getItem() {
                    return this;
                }

                /**
                 * View-type code 9, distinct from the codes of the other three LocationProvider
                 * types in this file.
                 */
                @Override
                public int getViewType() {
                    return 9;
                }

                /**
                 * Card status from status_info: display text plus a raw value string. Its STATUS_*
                 * constants use the same numbers as CardGroup's but are separate declarations.
                 * Unlike CardGroup, the mapping is recomputed on every call rather than cached.
                 */
                public static final class Status {

                    /**
                     * ing gives 1, pre gives 2, anything else gives 0. For the first sample's
                     * cards, ing yields STATUS_ONGOING, pre yields STATUS_PRE, and end yields
                     * STATUS_NONE. A missing value (null) also yields STATUS_NONE.
                     */
                    public int getStatusValue() {
                        return ONGOING_VALUE.equals(type) ? STATUS_ONGOING : PRE_VALUE.equals(type) ? STATUS_PRE :
                                STATUS_NONE;
                    }

                    /**
                     * Display text, used as sent and not derived from value.
                     */
                    @SerializedName("text")
                    public String text;

                    /**
                     * Raw value string. It is private, so only getStatusValue and the equality and
                     * debug methods read it.
                     */
                    @SerializedName("value")
                    private String type;

                    /**
                     * 已结束或其他状态
                     */
                    public static final int STATUS_NONE = 0;

                    /**
                     * 已经开始
                     */
                    public static final int STATUS_ONGOING = 1;

                    /**
                     * 即将开始
                     */
                    public static final int STATUS_PRE = 2;

                    private static final String END_VALUE = "end";
                    private static final String ONGOING_VALUE = "ing";
                    private static final String PRE_VALUE = "pre";

                    /**
                     * Compares the raw strings, not the mapped ints. So end and an unknown value
                     * are not equal, even though both map to STATUS_NONE.
                     */
                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (!(o instanceof Status)) return false;
                        Status status = (Status) o;
                        return Objects.equals(text, status.text) &&
                                Objects.equals(type, status.type);
                    }

                    @Override
                    public int hashCode() {
                        return Objects.hash(text, type);
                    }

                    @Override
                    public String toString() {
                        return "Status{" +
                                "text='" + text + '\'' +
                                ", type='" + type + '\'' +
                                '}';
                    }
                }

                /**
                 * Progress block from progress_data, with a template string, free text lines and a
                 * list of dated entries. getTplType chooses between the two templates. Nothing
                 * here checks that dates or texts is present for the chosen template, and either
                 * can be null.
                 */
                public static final class Progress {

                    /**
                     * One dated entry: a text label and an int status.
                     */
                    public static final class ProgressDate {

                        @SerializedName("text")
                        public String text;

                        /**
                         * Maps the JSON status number. A missing key leaves 0, which equals
                         * STATUS_PENDING, so an absent status and a pending one cannot be told
                         * apart. Values outside 0 to 2 are stored unchanged.
                         */
                        @SerializedName("status")
                        public int type;

                        /**
                         * Known status numbers. The samples use only 0 and 1.
                         */
                        public static final int STATUS_PENDING = 0;
                        public static final int STATUS_DONE = 1;
                        public static final int STATUS_MISSED = 2;

                        /**
                         * Compares the status number and the label together. In the samples,
                         * entries sharing the same label but with different statuses are therefore
                         * not equal.
                         */
                        @Override
                        public boolean equals(Object o) {
                            if (this == o) return true;
                            if (!(o instanceof ProgressDate)) return false;
                            ProgressDate date = (ProgressDate) o;
                            return type == date.type &&
                                    Objects.equals(text, date.text);
                        }

                        @Override
                        public int hashCode() {
                            return Objects.hash(type, text);
                        }

                        @Override
                        public String toString() {
                            return "Date{" +
                                    "type=" + type +
                                    ", text='" + text + '\'' +
                                    '}';
                        }
                    }

                    /**
                     * sign_in gives TYPE_SIGN_IN (2); texts, null or anything else gives
                     * TYPE_TEXTS (1). Example: in the samples the second card's tpl of texts
                     * yields 1, and every other card that has progress_data yields 2. The result
                     * is not cached.
                     */
                    public int getTplType() {
                        return SIGN_IN_TPL.equals(type) ? TYPE_SIGN_IN : TYPE_TEXTS;
                    }

                    /**
                     * Raw tpl string. It is private and is compared only to the sign_in constant.
                     */
                    @SerializedName("tpl")
                    private String type;

                    /**
                     * Free text lines from texts, or null when the key is absent.
                     */
                    @SerializedName("texts")
                    public List<String> texts;

                    /**
                     * Dated entries from dates, in JSON order. The sample lists hold between 2 and
                     * 8 entries.
                     */
                    @SerializedName("dates")
                    public List<ProgressDate> dates;

                    /**
                     * Return values of getTplType. They share their numbers with CardItem's
                     * TYPE_DEFAULT and TYPE_SIGN_IN but are separate constants.
                     */
                    public static final int TYPE_TEXTS = 1;
                    public static final int TYPE_SIGN_IN = 2;

                    private static final String TEXTS_TPL = "texts";
                    private static final String SIGN_IN_TPL = "sign_in";

                    /**
                     * Compares the raw tpl string and both lists. The lists compare element by
                     * element through ProgressDate.equals, so entry order matters.
                     */
                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (!(o instanceof Progress)) return false;
                        Progress progress = (Progress) o;
                        return Objects.equals(type, progress.type) &&
                                Objects.equals(texts, progress.texts) &&
                                Objects.equals(dates, progress.dates);
                    }

                    @Override
                    public int hashCode() {
                        return Objects.hash(type, texts, dates);
                    }

                    @Override
                    public String toString() {
                        return "Progress{" +
                                "type='" + type + '\'' +
                                ", texts=" + texts +
                                ", dates=" + dates +
                                '}';
                    }
                }

                /**
                 * Eligibility flag plus display text from join_condition.
                 */
                public static final class JoinCondition {

                    /**
                     * Maps status. The constants below define 0 as not joinable and 1 as joinable.
                     * A missing key leaves 0, so an absent status reads as not joinable.
                     */
                    @SerializedName("status")
                    public int type;

                    @SerializedName("text")
                    public String text;

                    public static final int STATUS_NOT_JOINABLE = 0;
                    public static final int STATUS_JOINABLE = 1;

                    /**
                     * Equality on both the status number and the text.
                     */
                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (!(o instanceof JoinCondition)) return false;
                        JoinCondition condition = (JoinCondition) o;
                        return type == condition.type &&
                                Objects.equals(text, condition.text);
                    }

                    @Override
                    public int hashCode() {
                        return Objects.hash(type, text);
                    }

                    @Override
                    public String toString() {
                        return "JoinCondition{" +
                                "type=" + type +
                                ", text='" + text + '\'' +
                                '}';
                    }
                }

                /**
                 * Reward shown on a card: raw type, icon, description, amount and unit text, all
                 * held as strings. The amount stays a string such as 60.2 and is not parsed into a
                 * number here.
                 */
                public static final class Reward {

                    /**
                     * cash gives TYPE_CASH (1); point, null and any other value give TYPE_POINT
                     * (0). In the samples, the second card's point reward yields 0 and every other
                     * reward yields 1. The result is not cached.
                     */
                    public int getRewardType() {
                        return CASH_TYPE.equals(type) ? TYPE_CASH : TYPE_POINT;
                    }

                    /**
                     * Raw type string. It is private, and only the cash value is tested against
                     * it.
                     */
                    @SerializedName("type")
                    private String type;

                    @SerializedName("icon_url")
                    public String iconUrl;

                    @SerializedName("desc")
                    public String desc;

                    /**
                     * Amount kept as text exactly as sent, so its formatting, decimals included,
                     * reaches readers without any rounding.
                     */
                    @SerializedName("amount")
                    public String value;

                    /**
                     * Unit label from unit_text. No check ties it to type, so a cash reward with a
                     * point unit would be kept as sent.
                     */
                    @SerializedName("unit_text")
                    public String valueUnit;

                    public static final int TYPE_POINT = 0;
                    public static final int TYPE_CASH = 1;

                    private static final String CASH_TYPE = "cash";
                    private static final String POINT_TYPE = "point";

                    /**
                     * Compares the raw type string. Two unknown types with different strings are
                     * therefore not equal, even though both map to TYPE_POINT.
                     */
                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (!(o instanceof Reward)) return false;
                        Reward reward = (Reward) o;
                        return Objects.equals(type, reward.type) &&
                                Objects.equals(iconUrl, reward.iconUrl) &&
                                Objects.equals(desc, reward.desc) &&
                                Objects.equals(value, reward.value) &&
                                Objects.equals(valueUnit, reward.valueUnit);
                    }

                    @Override
                    public int hashCode() {
                        return Objects.hash(type, iconUrl, desc, value, valueUnit);
                    }

                    @Override
                    public String toString() {
                        return "Reward{" +
                                "type='" + type + '\'' +
                                ", iconUrl='" + iconUrl + '\'' +
                                ", desc='" + desc + '\'' +
                                ", value='" + value + '\'' +
                                ", valueUnit='" + valueUnit + '\'' +
                                '}';
                    }
                }

                /**
                 * Two time texts from time_info, both kept as given with no parsing.
                 */
                public static final class DateInfo {

                    /**
                     * Maps full_time_text, the long activity-period text in the samples.
                     */
                    @SerializedName("full_time_text")
                    public String activityTime;

                    /**
                     * Maps short_time_text. The Java name differs from the key, so follow the
                     * annotation when tracing it.
                     */
                    @SerializedName("short_time_text")
                    public String activityStatusTime;

                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (!(o instanceof DateInfo)) return false;
                        DateInfo dateInfo = (DateInfo) o;
                        return Objects.equals(activityTime, dateInfo.activityTime) &&
                                Objects.equals(activityStatusTime, dateInfo.activityStatusTime);
                    }

                    @Override
                    public int hashCode() {
                        return Objects.hash(activityTime, activityStatusTime);
                    }

                    @Override
                    public String toString() {
                        return "Date{" +
                                "activityTime='" + activityTime + '\'' +
                                ", activityStatusTime='" + activityStatusTime + '\'' +
                                '}';
                    }
                }

                /**
                 * Extra business fields from biz_external. Equality and hashing use only jumpUrl
                 * and finishIconUrl. The three reservation fields are parsed but do not affect
                 * equals, hashCode or toString.
                 */
                public static final class BizInfo {

                    /**
                     * Three plain nullable strings, each mapped from the key with the same name.
                     */
                    @SerializedName("reservation_background")
                    public String reservation_background;
                    @SerializedName("title_icon")
                    public String title_icon;
                    @SerializedName("reservation_tag")
                    public String reservation_tag;

                    /**
                     * Maps jump_url, which CardItem.getJumpUrl reads.
                     */
                    @SerializedName("jump_url")
                    public String jumpUrl;

                    /**
                     * Maps finish_pic_url. The samples send either an image URL or an empty
                     * string, and an empty string is kept as it is, not turned into null.
                     */
                    @SerializedName("finish_pic_url")
                    public String finishIconUrl;

                    /**
                     * Equality over jumpUrl and finishIconUrl only, so two BizInfo objects whose
                     * reservation values differ still compare equal.
                     */
                    @Override
                    public boolean equals(Object o) {
                        if (this == o) return true;
                        if (!(o instanceof BizInfo)) return false;
                        BizInfo bizInfo = (BizInfo) o;
                        return Objects.equals(jumpUrl, bizInfo.jumpUrl) &&
                                Objects.equals(finishIconUrl, bizInfo.finishIconUrl);
                    }

                    @Override
                    public int hashCode() {
                        return Objects.hash(jumpUrl, finishIconUrl);
                    }

                    @Override
                    public String toString() {
                        return "BizInfo{" +
                                "jumpUrl='" + jumpUrl + '\'' +
                                ", finishIconUrl='" + finishIconUrl + '\'' +
                                '}';
                    }
                }

            }

            /**
             * Compares title, the raw type and the card list; the cached state is left out, so the
             * result does not depend on whether getState has run. normalize can write title, so a
             * group compared before and after normalizing may differ.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof CardGroup)) return false;
                CardGroup group = (CardGroup) o;
                return Objects.equals(title, group.title) &&
                        Objects.equals(type, group.type) &&
                        Objects.equals(list, group.list);
            }

            /**
             * Hashes the same three fields that equals compares.
             */
            @Override
            public int hashCode() {
                return Objects.hash(title, type, list);
            }

            /**
             * Prints the cached state under the label bizState. It shows -1 until getState has
             * been called.
             */
            @Override
            public String toString() {
                return "Group{" +
                        "title='" + title + '\'' +
                        ", type='" + type + '\'' +
                        ", list=" + list +
                        ", bizState=" + cachedState +
                        '}';
            }
        }

        /**
         * Section made of an optional Head and a list of RewardCard. isEmpty reports whether there
         * are any cards, and fillDefaults supplies header text from fixed literals rather than
         * resources. The same type is used for newcommer_activity and for each element of h5_card.
         */
        public static final class NewDriverActivity {


            /**
             * Maps the JSON head key onto a Head, the same class as the top header.
             */
            @SerializedName("head")
            public Head header;

            /**
             * Cards from cards_list. Both null and empty count as empty in isEmpty.
             */
            @SerializedName("cards_list")
            public List<RewardCard> cards;

            /**
             * Null-safe comparison of header and card list. RewardCard does not override equals,
             * so its cards compare by identity, and two sections parsed separately are equal only
             * if their headers are equal and neither has any cards.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof NewDriverActivity)) return false;
                NewDriverActivity activity = (NewDriverActivity) o;
                return Objects.equals(header, activity.header) &&
                        Objects.equals(cards, activity.cards);
            }

            @Override
            public int hashCode() {
                return Objects.hash(header, cards);
            }

            @Override
            public String toString() {
                return "NewDriverActivity{" +
                        "header=" + header +
                        ", cards=" + cards +
                        '}';
            }

            /**
             * Looks only at cards. A section that has a header but no cards still counts as empty.
             */
            public boolean isEmpty() {
                return cards == null || cards.isEmpty();
            }

            /**
             * Mutates this section in place and returns nothing. Afterwards the header is non-null
             * with a non-empty title, and a jump text is added only when there is a link to go
             * with it. Cards are not touched, so call isEmpty separately. Example: a null header
             * becomes a new Head with the default title, and because its jumpUrl is null, jumpText
             * stays null.
             */
            public void fillDefaults() {
                // A fresh Head starts with every field null, so the title step below always fills
                // it.
                if (header == null) {
                    header = new Head();
                }
                // A fixed literal is used here, unlike Head.withDefaults, which reads a string
                // resource.
                if (TextUtil.isEmpty((CharSequence) header.title)) {
                    header.title = "新人活动";
                }

                // Both conditions matter: no default jump text is added without a jump URL, and an
                // existing jump text is never overwritten.
                if (!TextUtil.isEmpty((CharSequence) header.jumpUrl)
                        && TextUtil.isEmpty((CharSequence) header.jumpText)) {
                    header.jumpText = "全部";
                }
            }

        }

        /**
         * Card defined by a content URL and a float card_ratio. As a LocationProvider it has view
         * type 10 and returns itself as the item.
         */
        public static final class RewardCard implements LocationProvider {

            public static final String MARK_R = "r";
            public static final String MARK_U = "u";

            /**
             * The two getters return the public fields unchanged.
             */
            public String getContentUrl() {
                return contentUrl;
            }

            public float getCardRatio() {
                return cardRatio;
            }

            /**
             * Maps content_url, or null when the key is absent.
             */
            @SerializedName("content_url")
            public String contentUrl;

            /**
             * Maps card_ratio. A missing key leaves 0.0f, and the value is returned as-is with no
             * range check, so callers that divide or scale by it must handle 0.
             */
            @SerializedName("card_ratio")
            public float cardRatio;

            public long reserved;


            /**
             * 注意：内容地址为空时返回 true。
             */
            public boolean hasContentUrl() {
                // The result is TextUtil.isEmpty applied to contentUrl, so callers that need a URL
                // present must negate this call.
                return TextUtil.isEmpty((CharSequence) contentUrl);
            }

            /**
             * Returns this card itself as the item.
             */
            @Override
            public Object getItem() {
                return this;
            }

            /**
             * View-type code 10, the last of the four distinct codes used in this file.
             */
            @Override
            public int getViewType() {
                return 10;
            }
        }
    }
}
