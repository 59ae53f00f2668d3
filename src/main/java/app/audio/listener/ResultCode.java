/*
 * Defines a fixed catalogue of outcome codes, each an immutable pair of an integer code and a
 * readable message, exposed as public static final instances. SUCCESS carries 100000 and DEGRADE
 * carries 800000. Every other constant carries a code between 700000 and 700363, grouped loosely
 * by feature: general capture and model failures, NFC card reading, face agreement and appeal,
 * device biometrics, and realtime upload. Callers pick a constant and read its code and message
 * fields directly.
 */
package app.audio.listener;

/**
 * Instances do not override equals or hashCode, so two objects with the same code are equal only
 * if they are the same object. When a value may come from the public constructor rather than a
 * constant, compare the code field instead. Declaration order is not numeric order. Several
 * constants share identical message text, for example USER_CANCEL, EID_USER_CANCEL and
 * GLOBAL_BIOMETRIC_CANCEL, or NET_EXCEPTION and EID_NET_EXCEPTION, so the message alone cannot
 * identify a code.
 */
public class ResultCode {

    /**
     * Final, so a constant's code cannot change after class initialisation, and it is the only
     * field that tells apart entries whose messages repeat.
     */
    public final  int    code;

    /**
     * Final like code; the text is Chinese for every constant except GLOBAL_BUSINESS_REDIRECT,
     * whose message is wholly English.
     */
    public final  String message;

    /**
     * 成功
     */
    public static final ResultCode SUCCESS = new ResultCode(100000, "成功");
    /**
     * 未知错误
     */
    public static final ResultCode UNKNOWN_EXCEPTION = new ResultCode(700000, "未知错误");
    /**
     * 主动退出
     */
    public static final ResultCode USER_CANCEL = new ResultCode(700001, "主动退出");
    /**
     * 未开启相机权限
     */
    public static final ResultCode CAMERA_UNAVAILABLE = new ResultCode(700002, "未开启相机权限");
    /**
     * 参数错误无法打开
     */
    public static final ResultCode INVALID_PARAM = new ResultCode(700003, "参数错误无法打开");
    /**
     * 网络不可用
     */
    public static final ResultCode NO_NET = new ResultCode(700004, "本机网络不可用");
    /**
     * 网络异常
     */
    public static final ResultCode NET_EXCEPTION = new ResultCode(700005, "网络异常");
    /**
     * 视频录制失败
     */
    public static final ResultCode VIDEO_EXCEPTION = new ResultCode(700006, "视频录制失败");
    /**
     * 解析失败无法打开
     */
    public static final ResultCode PARSE_JSON_EXCEPTION = new ResultCode(700007, "解析失败无法打开");
    /**
     * 坏帧比超过阈值
     */
    public static final ResultCode TOO_MUCH_BAD_FRAME = new ResultCode(700008, "坏帧比超过阈值");
    /**
     * 当前版本不支持该业务场景
     */
    public static final ResultCode NOT_SUPPORTED_BIZ = new ResultCode(700009, "当前版本不支持该业务场景");
    /**
     * 未调用init方法
     */
    public static final ResultCode NOT_INIT = new ResultCode(700010, "未调用init方法");
    /**
     * 拍屏帧缺失
     */
    public static final ResultCode LACK_SCREEN_FRAMES = new ResultCode(700011, "拍屏帧缺失");
    /**
     * 拍照异常
     */
    public static final ResultCode TAKE_PHOTO_EXCEPTION = new ResultCode(700012, "拍照异常");
    /**
     * 模型初始化异常
     */
    public static final ResultCode MODEL_INIT_EXCEPTION = new ResultCode(700013, "模型初始化异常");
    /**
     * 设备内存不足
     */
    public static final ResultCode MODEL_CACHE_EXCEPTION = new ResultCode(700017, "设备内存不足");

    /**
     * Model configuration, download and unzip failures take the consecutive codes 700018 to
     * 700020, directly after MODEL_CACHE_EXCEPTION at 700017.
     */
    public static final ResultCode MODEL_CONFIG_REQUEST_EXCEPTION = new ResultCode(700018, "模型配置接口异常");
    public static final ResultCode MODEL_DOWNLOAD_EXCEPTION = new ResultCode(700019, "模型文件下载异常");
    public static final ResultCode MODEL_UNZIP_EXCEPTION = new ResultCode(700020, "模型文件解压异常");

    /**
     * 模型ABI不支持
     */
    public static final ResultCode MODEL_ABI_NOT_SUPPORTED = new ResultCode(700023, "当前设备ABI不支持模型资源");
    /**
     * 业务主动取消OneSDK
     */
    public static final ResultCode BUSINESS_CANCEL_ACTIVELY = new ResultCode(700022, "业务主动取消OneSDK");
    /**
     * 重复进入OneSDK
     */
    public static final ResultCode REPEAT_ENTRY = new ResultCode(700015, "重复进入OneSDK");

    /**
     * 图片体积过大
     */
    public static final ResultCode ALBUM_PIC_TOO_LARGE = new ResultCode(700016, "图片体积过大，请压缩后上传");
    /**
     * The only code in the 800000 range, apart from SUCCESS at 100000 and the failures between
     * 700000 and 700363, so among these constants a range check on the code alone tells the three
     * kinds apart.
     */
    public static final ResultCode DEGRADE = new ResultCode(800000, "降级处理");

    /**
     * 状态异常
     */
    public static final ResultCode STATE_EXCEPTION = new ResultCode(700061, "状态异常");
    /**
     * 页面被回收
     */
    public static final ResultCode ACTIVITY_DESTROY = new ResultCode(700062, "页面被回收");

    /**
     * 算法异常
     */
    public static final ResultCode ALGO_EXCEPTION = new ResultCode(700063, "算法异常");

    /**
     * 读取失败
     */
    public static final ResultCode EID_NFC_ERROR = new ResultCode(700100, "读取失败");
    /**
     * 主动退出
     */
    public static final ResultCode EID_USER_CANCEL = new ResultCode(700101, "主动退出");
    /**
     * 设备不支持NFC
     */
    public static final ResultCode EID_NO_NFC = new ResultCode(700102, "设备不支持NFC");
    /**
     * 未开启NFC
     */
    public static final ResultCode EID_NFC_CLOSE = new ResultCode(700103, "未开启NFC");
    /**
     * 请贴放二代身份证原件
     */
    public static final ResultCode EID_WRONG_CARD = new ResultCode(700104, "请贴放二代身份证原件");
    /**
     * 请勿移动证件
     */
    public static final ResultCode EID_MOVE_CARD   = new ResultCode(700105, "请勿移动证件");
    /**
     * 网络异常
     */
    public static final ResultCode EID_NET_EXCEPTION = new ResultCode(700106, "网络异常");

    /**
     * 读取失败
     */
    public static final ResultCode EID_INIT_FAIL = new ResultCode(700110, "读取失败");
    /**
     * 操作超时
     */
    public static final ResultCode EID_USER_TIME_OUT = new ResultCode(700111, "操作超时");

    /**
     * 用户拒绝人脸验证协议
     */
    public static final ResultCode FACE_AGREEMENT_DENY = new ResultCode(700201, "用户拒绝人脸验证协议");

    /**
     * 申诉中
     */
    public static final ResultCode FACE_APPEAL_DOING = new ResultCode(700202, "申诉中");

    /**
     * 申诉审核失败
     */
    public static final ResultCode FACE_APPEAL_FAIL = new ResultCode(700203, "申诉审核失败");
    /**
     * 用户申诉主动取消
     */
    public static final ResultCode FACE_APPEAL_DENY = new ResultCode(700204, "用户申诉主动取消");
    /**
     * 申诉审核成功
     */
    public static final ResultCode FACE_APPEAL_SUS = new ResultCode(700205, "申诉审核成功");

    /**
     * 人脸检测超时
     */
    public static final ResultCode FACE_DETECT_TIMEOUT_FAIL = new ResultCode(700206, "人脸检测超时");

    /**
     * 动作检测超时
     */
    public static final ResultCode FACE_ACTION_TIMEOUT_FAIL = new ResultCode(700207, "动作检测超时");

    /**
     * 第三方授权失败
     */
    public static final ResultCode FACE_AUTHORIZE_FAIL = new ResultCode(700208, "第三方授权失败");

    /**
     * 人脸检测失败
     */
    public static final ResultCode FACE_ACTION_DETECT_FAIL = new ResultCode(700209, "人脸检测失败");

    /**
     * 生物认证不可用
     */
    public static final ResultCode GLOBAL_BIOMETRIC_NOT_SUPPORT = new ResultCode(700301, "生物认证不可用");

    /**
     * 未录入生物信息
     */
    public static final ResultCode GLOBAL_BIOMETRIC_NONE_ENROLLED = new ResultCode(700303, "未录入生物信息");

    /**
     * 生物认证已锁定
     */
    public static final ResultCode GLOBAL_BIOMETRIC_LOCKED = new ResultCode(700306, "生物认证已锁定");

    /**
     * 未开启锁屏密码
     */
    public static final ResultCode GLOBAL_BIOMETRIC_NO_CREDENTIAL =
            new ResultCode(700360, "未开启锁屏密码");

    /**
     * 生物信息变更
     */
    public static final ResultCode GLOBAL_BIOMETRIC_CHANGED = new ResultCode(700361, "生物信息变更");

    /**
     * 主动退出
     */
    public static final ResultCode GLOBAL_BIOMETRIC_CANCEL = new ResultCode(700362, "主动退出");

    /**
     * 生物识别失败
     */
    public static final ResultCode GLOBAL_BIOMETRIC_FAIL = new ResultCode(700363, "生物识别失败");

    /**
     * 视频2缺失
     */
    public static final ResultCode REALTIME_VIDEO2_MISSING = new ResultCode(700211, "视频2缺失");

    /**
     * 截取最佳图失败
     */
    public static final ResultCode REALTIME_IMAGE_CROP_FAIL = new ResultCode(700212, "截取最佳图失败");

    /**
     * 实时上传数据压缩失败
     */
    public static final ResultCode REALTIME_DATA_ZIP_EXCEPTION = new ResultCode(700213, "实时上传数据压缩失败");

    /**
     * Code 700065 sits numerically next to STATE_EXCEPTION, ACTIVITY_DESTROY and ALGO_EXCEPTION at
     * 700061 to 700063, although it is declared among the face and realtime codes.
     */
    public static final ResultCode GLOBAL_BUSINESS_REDIRECT = new ResultCode(700065, "Global OCR Business Redirect");

    /**
     * H5人脸异常
     */
    public static final ResultCode H5FACE_ERROR = new ResultCode(700214, "H5人脸异常");

    /**
     * Face++人脸异常
     */
    public static final ResultCode FACE_V5_ERROR = new ResultCode(700215, "Face++人脸异常");

    /**
     * Stores both arguments as given, with no check on range or null. Because the constructor is
     * public, callers can create codes outside this catalogue. For example, new ResultCode(100000,
     * m) shares the code of SUCCESS, yet it is a distinct object that equals does not match.
     */
    public ResultCode(int c, String m) {
        code = c;
        message = m;
    }
}
