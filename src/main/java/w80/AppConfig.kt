/*
 * Exposes build- and runtime configuration as read-only properties that are recomputed on every
 * access, with nothing cached. Most properties read Android resources through AppContext's
 * context. Several first try a value from PassportConfig or AppInfoProvider and fall back to a
 * resource when that value is empty, null or zero. appName and companyId also use the
 * PassportConfig value only after the privacy agreement is accepted. The Int properties parse
 * their String counterparts, so a non-numeric source throws NumberFormatException at the caller.
 */
package w80

import annotations.AnnotationMarker
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.AppInfoProvider
import com.didi.sdk.foundation.passport.PassportConfig
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.R
import com.peltelin.driver.other.privacy.PrivacyPermisUtil
import vp.WeChatConstants

/**
 * 应用参数配置
 */
object AppConfig {

    /**
     * Package name that isDriverApp compares the running package against.
     */
    const val KF_APP_NAME = "com.huaxiaozhu.driver"

    /**
     * Uses the context from AbTestConfig.getAppContext() rather than AppContext, and is true only
     * when that package name equals KF_APP_NAME exactly.
     */
    @JvmStatic
    @get:AnnotationMarker
    val isDriverApp: Boolean
            get() = TextUtil.isEqual(
                    AbTestConfig.getAppContext().packageName, KF_APP_NAME)

    /**
     * The flag comes from a boolean resource, so it is fixed per build variant; isTestEnv returns
     * this same value.
     */
    @JvmStatic
    @get:AnnotationMarker
    val isDebug: Boolean
        get() = AppContext.getContext().resources.getBoolean(R.bool.IS_DEBUG)

    /**
     * 打包时间
     */
    @JvmStatic
    @get:AnnotationMarker
    val buildDate: String
        get() = AppContext.getContext().getString(R.string.BUILD_DATE)

    /**
     * 打包类型
     */
    @JvmStatic
    @get:AnnotationMarker
    val buildType: String
        get() = AppContext.getContext().getString(R.string.BUILD_TYPE)

    /**
     * 优先使用配置中的微信号，为空时使用资源中的值
     */
    @JvmStatic
    @get:AnnotationMarker
    val wechatId: String
        get() = if (!TextUtils.isEmpty(AppInfoProvider.getInstance().getConfig().getWechatId())) {
            // getWechatId is called again after the emptiness check instead of reusing the checked
            // value; TextUtils.isEmpty treats null as empty, so null or "" both fall through to
            // the resource.
            AppInfoProvider.getInstance().getConfig().getWechatId()
        } else {
            // Resource default used when the provider config has no usable WeChat id.
            AppContext.getContext().getString(R.string.WECHAT_ID)
        }

    /**
     * 应用名称：已同意隐私协议且登录配置中有值时使用该值，否则使用资源中的名称
     */
    @JvmStatic
    @get:AnnotationMarker
    val appName: String
        get() = if (PrivacyPermisUtil.getInstance().isPrivacyAgreed() && !TextUtils.isEmpty(PassportConfig.getInstance().getAppName())) {
            // The !! depends on this second getAppName call still returning the non-empty value
            // just checked. Until privacy is agreed, the resource name is used even when
            // PassportConfig has a name.
            PassportConfig.getInstance().getAppName()!!
        } else AppContext.getContext().getString(R.string.hh_app_name)

    /**
     * 隐私政策网址
     */
    @JvmStatic
    @get:AnnotationMarker
    val privacyPolicyProtocolUrl: String
        get() = AppContext.getContext().getString(R.string.PRIVACY_POLICY_PROTOCOL_URL)

    /**
     * 隐私协议网址
     */
    @JvmStatic
    @get:AnnotationMarker
    val privacyProtocolUrl: String
        get() = AppContext.getContext().getString(R.string.PRIVACY_PROTOCOL_URL)

    /**
     * 司机隐私网页地址
     */
    @JvmStatic
    @get:AnnotationMarker
    val driverPrivacyWebUrl: String
        get() = AppContext.getContext().getString(R.string.driver_privacy_web_url)

    /**
     * 客服协议
     */
    @JvmStatic
    @get:AnnotationMarker
    val customerServiceProtocolUrl: String
        get() = AppContext.getContext().getString(R.string.CUSTOMER_SERVICE_PROTOCOL_URL)

    /**
     * 页面跳转 scheme
     */
    @JvmStatic
    @get:AnnotationMarker
    val pageJumpUriScheme: String
        get() = AppContext.getContext().getString(R.string.PAGE_JUMP_URI_SCHEME)

    /**
     * 页面跳转 scheme（内部）
     */
    @JvmStatic
    @get:AnnotationMarker
    val pageJumpUriSchemeInternal: String
        get() = AppContext.getContext().getString(R.string.PAGE_JUMP_URI_SCHEME_INTERNAL)

    @JvmStatic
    @get:AnnotationMarker
    val locAppKey: String
        get() = AppContext.getContext().getString(R.string.LOC_APP_KEY)

    /**
     * AKey 登录用的 Secret
     */
    @JvmStatic
    @get:AnnotationMarker
    val akeyLoginSecret: String
        get() = AppContext.getContext().getString(R.string.AKEY_LOGIN_SECRET)

    @JvmStatic
    @get:AnnotationMarker
    val hhCmi: String
        get() = AppContext.getContext().getString(R.string.HH_CMI)

    /**
     * 日志根目录
     */
    @JvmStatic
    @get:AnnotationMarker
    val logRootDir: String
        get() = AppContext.getContext().getString(R.string.LOG_ROOT_DIR)

    /**
     * 默认渠道
     */
    @JvmStatic
    @get:AnnotationMarker
    val defaultMarketChannel: String
        get() = AppContext.getContext().getString(R.string.DEFAULT_MARKET_CHANNEL)

    /**
     * 关于我们的图标，未配置时为空字符串
     */
    @JvmStatic
    @get:AnnotationMarker
    val aboutUsIcon: String
        get() = if (!TextUtils.isEmpty(PassportConfig.getInstance()
                                .getAboutUsIcon2X())) {
            // An unset icon yields an empty String rather than null, so callers always get a
            // non-null value and must test for emptiness themselves.
            PassportConfig.getInstance().getAboutUsIcon2X()!!
        } else {
            ""
        }

    /**
     * 悬浮窗的LOGO
     */
    @JvmStatic
    @get:AnnotationMarker
    val floatWindowLogo: String
        get() = if (!TextUtils.isEmpty(PassportConfig.getInstance()
                                .getFloatWindowLogo2X())) {
            // As with aboutUsIcon: a null or empty PassportConfig logo becomes "", and a present
            // one is read a second time for the return value.
            PassportConfig.getInstance().getFloatWindowLogo2X()!!
        } else {
            ""
        }

    /**
     * 本地渠道目录
     */
    @JvmStatic
    @get:AnnotationMarker
    val localChannelDir: String
        get() = AppContext.getContext().getString(R.string.LOCAL_CHANNEL_DIR)

    /**
     * 主题色
     */
    @JvmStatic
    @get:AnnotationMarker
    val mainColor: String
        get() = AppContext.getContext().getString(R.string.MAIN_COLOR)
    /**
     * ContextCompat.getColor resolves the color resource to a packed ARGB int; firstColorName
     * reads a separate string resource, and nothing in this code ties the two together.
     */
    @JvmStatic
    @get:AnnotationMarker
    val firstColor: Int
        get() = ContextCompat.getColor(AppContext.getContext(), R.color.first_color)
    /**
     * Integer form of the main color taken from R.color.main_color, while mainColor reads a
     * different string resource; keep both resources consistent when changing the theme.
     */
    @JvmStatic
    @get:AnnotationMarker
    val mainColorInt: Int
        get() = ContextCompat.getColor(AppContext.getContext(), R.color.main_color)

    /**
     * Color name string read from its own resource, independent of the int returned by firstColor.
     */
    @JvmStatic
    @get:AnnotationMarker
    val firstColorName: String
        get() = AppContext.getContext().getString(R.string.FIRST_COLOR)

    /**
     * Flavor name baked into resources at build time.
     */
    @JvmStatic
    @get:AnnotationMarker
    val flavor: String
        get() = AppContext.getContext().getString(R.string.FLAVOR)

    /**
     * bizType，登录配置中为 0 时使用资源中的值
     */
    @JvmStatic
    @get:AnnotationMarker
    val bizType: String
        get() = if (PassportConfig.getInstance().getBizType() != 0 && !TextUtils.isEmpty(java.lang.String.valueOf(PassportConfig.getInstance().getBizType()))) {
            // Any non-zero int from getBizType wins, including negatives: for example 5 becomes
            // "5", while 0 falls back to the resource; bizTypeInt then parses this string.
            java.lang.String.valueOf(PassportConfig.getInstance().getBizType())
        } else {
            // Resource default used when PassportConfig reports bizType 0.
            AppContext.getContext().getString(R.string.BIZ_TYPE)
        }

    /**
     * 额外日志根目录
     */
    @JvmStatic
    @get:AnnotationMarker
    val extraLogRootDir: String
        get() = AppContext.getContext().getString(R.string.EXTRA_LOG_ROOT_DIR)

    /**
     * 企业id：已同意隐私协议且登录配置中有值时使用该值，否则使用资源中的值
     */
    @JvmStatic
    @get:AnnotationMarker
    val companyId: String
        get() = if (PrivacyPermisUtil.getInstance().isPrivacyAgreed() && !TextUtils.isEmpty(PassportConfig.getInstance().getCompanyId())) {
            // Same privacy-gated pattern as appName: before agreement, the COMPANY_ID resource is
            // always returned, and companyIdInt parses whichever string this yields.
            PassportConfig.getInstance().getCompanyId()!!
        } else {
            AppContext.getContext().getString(R.string.COMPANY_ID)
        }

    /**
     * Parses appId each time, so "130" gives 130, and a non-numeric id from either source throws
     * NumberFormatException here.
     */
    @JvmStatic
    @get:AnnotationMarker
    val appIdInt: Int
        get() = Integer.parseInt(appId)
    /**
     * Unlike appName and companyId, there is no privacy-agreement gate here, so a PassportConfig
     * app id is used as soon as it is non-empty; appIdString returns this same value.
     */
    @JvmStatic
    @get:AnnotationMarker
    val appId: String
        get() = if (!TextUtils.isEmpty(PassportConfig.getInstance().getAppId())) {
            // Re-reads the app id after the check; the !! assumes it is still non-empty.
            PassportConfig.getInstance().getAppId()!!
        } else {
            // APP_ID resource fallback when PassportConfig has no app id.
            AppContext.getContext().getString(R.string.APP_ID)
        }

    /**
     * biztype 的整数值
     */
    @JvmStatic
    @get:AnnotationMarker
    val bizTypeInt: Int
        get() = Integer.parseInt(bizType)

    /**
     * 企业id 的整数值
     */
    @JvmStatic
    @get:AnnotationMarker
    val companyIdInt: Int
        get() = Integer.parseInt(companyId)

    /**
     * 消息网关app_type
     */
    @JvmStatic
    @get:AnnotationMarker
    val msgGateAppType: String
        get() = AppContext.getContext().getString(R.string.MSG_GATE_APP_TYPE)

    /**
     * 消息网关app_type
     */
    @JvmStatic
    @get:AnnotationMarker
    val msgGateAppTypeInt: Int
        get() = Integer.parseInt(msgGateAppType)

    /**
     * The app id as a string, as appId gives it.
     */
    @JvmStatic
    @get:AnnotationMarker
    val appIdString: String
        get() = appId

    /**
     * 平台类型：Android 为 2，与 SensorCollector.getPlatformType 一致
     */
    @JvmStatic
    @get:AnnotationMarker
    val platformTypeInt: Int
        get() = 2

    /**
     * 微信开放平台的 key（分享与支付用的 app id）
     */
    @JvmStatic
    @get:AnnotationMarker
    val wxKey: String
        get() = WeChatConstants.WECHAT_PLATFORM_ID

    /**
     * 业务包名：运行中的应用包名
     */
    @JvmStatic
    @get:AnnotationMarker
    val bizPackageName: String
        get() = AppContext.getContext().packageName

    /**
     * 发布渠道：打包时的默认渠道
     */
    @JvmStatic
    @get:AnnotationMarker
    val releaseChannel: String
        get() = defaultMarketChannel

    /**
     * 消息网关类型，即 msgGateAppType
     */
    @JvmStatic
    @get:AnnotationMarker
    val msgGateType: String
        get() = msgGateAppType

    /**
     * 关于我们网址
     */
    @JvmStatic
    @get:AnnotationMarker
    val aboutUrl: String
        get() = AppContext.getContext().getString(R.string.ABOUT_URL)

    /**
     * 终端 id
     */
    @JvmStatic
    @get:AnnotationMarker
    val terminalIdValue: String
        get() = AppContext.getContext().getString(R.string.TERMINAL_ID)

    /**
     * 测试环境：调试包即测试环境
     */
    @JvmStatic
    @get:AnnotationMarker
    val isTestEnv: Boolean
        get() = isDebug
}
